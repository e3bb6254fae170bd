/*
 * Gives the Unity side one entry point for ad configuration and device utilities. Ad settings are
 * read from the application's manifest meta-data on every call. GetAdAdType maps the integer
 * PlatformCode to a network name, and the ID getters use that name to choose which meta-data key
 * to fetch through GetValueForKey. The utility methods forward to the SystemFunction singleton and
 * do nothing or return a fixed default when it has not been created. Callers obtain the object
 * through getInstance, which builds it once from the first context passed.
 */
package com.common.android.ext;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class InternalInterfaceManager {


    /**
     * Stores the context later used for the package-manager lookups; getInstance is the usual way
     * to construct it.
     */
    public InternalInterfaceManager(Context context){
        this.context = context;

    }


    enum ADType{eAdmob, eBaidu}







    /**
     * Example: PlatformCode 101 gives "baidu" and 32 gives "admob". Any other value, including an
     * absent key (getInt returns 0), also gives "admob". If the meta-data bundle is missing or the
     * lookup throws, the exception is printed and the initial "admob" is returned.
     */
    public String GetAdAdType() {


        String adTypeStr = "admob";
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            int platform_code = info.metaData.getInt("PlatformCode");


            switch (platform_code) {
                case 32:
                    adTypeStr = "admob";
                    break;

                case 101:
                    adTypeStr = "baidu";
                    break;

                default:
                    adTypeStr = "admob";
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return adTypeStr;
    }

    /**
     * Calls GetAdAdType, which re-reads the manifest, to choose the key; for PlatformCode 101 this
     * fetches "Baidu AppID", otherwise "Admob AppID". Starts from an empty string when neither
     * branch is taken.
     */
    public String GetAdAppId(){

        String ad_app_id = "";
        if(GetAdAdType() == "admob"){
            ad_app_id = GetValueForKey("Admob AppID");
        }
        else if(GetAdAdType() == "baidu"){
            ad_app_id = GetValueForKey("Baidu AppID");
        }

        return ad_app_id;
    }

    /**
     * Same key selection as GetAdAppId, using the BannerID keys.
     */
    public String  GetAdBannerId(){
        String ad_banner_id = "";
        if(GetAdAdType() == "admob"){
            ad_banner_id = GetValueForKey("Admob BannerID");
        }
        else if(GetAdAdType() == "baidu"){
            ad_banner_id = GetValueForKey("Baidu BannerID");
        }

        return ad_banner_id;
    }

    /**
     * Same key selection as GetAdAppId, using the InterstitialID keys.
     */
    public String  GetAdInterstitialId(){
        String ad_interstital_id = "";
        if(GetAdAdType() == "admob"){
            ad_interstital_id = GetValueForKey("Admob InterstitialID");
        }
        else if(GetAdAdType() == "baidu"){
            ad_interstital_id = GetValueForKey("Baidu InterstitialID");
        }

        return ad_interstital_id;
    }

    /**
     * Bundle.getString returns null when the key is absent or not a string, so callers can get
     * null. If the package lookup throws, the empty initial value is returned instead.
     */
    public String GetValueForKey(String key){
        String value = "";
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            value = info.metaData.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }













    // --------------------------------SystemFunction-------------------------------

    public void popAlertDialog(final String text){
        // Like every forwarding method below, this checks SystemFunction.getInstance() first, so
        // calls made before SystemFunction exists are silently dropped.
        if(SystemFunction.getInstance() != null){
            SystemFunction.getInstance().popAlertDialog(text);
        }
    }


    public void rateUs(){
        if(SystemFunction.getInstance() != null){
            SystemFunction.getInstance().rateUs();
        }
    }

    public void setNeedRateUsDlg(boolean flags ){
        if(SystemFunction.getInstance() != null){
            SystemFunction.getInstance().setNeedRateUsDlg(flags);
        }
    }


    public void dissmissRateUs(){
        if(SystemFunction.getInstance() != null){
            SystemFunction.getInstance().dismissRateUs();
        }
    }

    /**
     * Empty body: calling it has no effect.
     */
    public void showMoreGame(){

    }

    public void doNewsBlast(){

    }

    public void openUrl(final String url){

        if(SystemFunction.getInstance() != null){
            SystemFunction.getInstance().openUrl(url);
        }


    }


    public void makeToast(final String text){
        if(SystemFunction.getInstance() != null){
            SystemFunction.getInstance().makeToast(text);
        }
    }


    /**
     * Returns -1 when SystemFunction is not available, otherwise whatever SystemFunction reports
     * for the asset path.
     */
    public int listAssetFiles(String path){
        int ret = -1;
        if(SystemFunction.getInstance() != null){
            ret = SystemFunction.getInstance().listAssetFiles(path);
        }
        return ret;
    }

    /**
     * Returns 0.0f when SystemFunction is not available, so callers scaling by this value get zero
     * sizes.
     */
    public float densityScale(){
        float ret = 0.0f;
        if(SystemFunction.getInstance() != null){
            ret = SystemFunction.getInstance().densityScale();
        }

        return ret;
    }

    public void go2MarketDetail(String appurl){

        if(SystemFunction.getInstance() != null){
            SystemFunction.getInstance().go2MarketDetail(appurl);
        }
    }

    public boolean isTablet(){
        boolean isTablet = false;
        if(SystemFunction.getInstance() != null){
            isTablet = SystemFunction.getInstance().isTablet();
        }
        return isTablet;
    }

    /**
     * Forwards to SystemFunction.isRate; false when SystemFunction is not available.
     */
    public boolean isRated(){
        boolean isRated = false;
        if(SystemFunction.getInstance() != null){
            isRated = SystemFunction.getInstance().isRate();
        }
        return isRated;
    }




    public void refreshDCIM(String path){
        if(SystemFunction.getInstance() != null){
            SystemFunction.getInstance().refreshDCIM(path);
        }
    }

    /**
     * Set by setGameObjectName and returned by getGameObjectName; only stored here.
     */
    private String gameObjectName;


    public String getGameObjectName() {
        return gameObjectName;
    }


    /**
     * Only stored and logged here; no method of this class reads it back.
     */
    private String gameObjectNameForVideo;


    public void setGameObjectNameForVideo(String goName){
        Log.i("InternalInterface", "setGameObjectNameForVideo" + goName);
        gameObjectNameForVideo = goName;
    }

    public void setGameObjectName(String goName){
        gameObjectName = goName;
    }



    /**
     * Defaults to false when SystemFunction is not available, so no network is assumed.
     */
    public boolean checkNetworkAvailable(){
        boolean bNetWorkAvailiable = false;
        if(SystemFunction.getInstance() != null){
            bNetWorkAvailiable = SystemFunction.getInstance().checkNetworkAvailable();
        }
        return bNetWorkAvailiable;
    }


    public void endSession() {
        if(SystemFunction.getInstance() != null){
            SystemFunction.getInstance().endSession();
        }
    }


    public void sendMailByIntent(String mail, String mailSubject){
        if(SystemFunction.getInstance() != null){
            SystemFunction.getInstance().sendMailByIntent(mail, mailSubject);
        }
    }

    /**
     * Null when SystemFunction is not available.
     */
    public String getSdCardPath() {
        if (SystemFunction.getInstance() != null) {
            return SystemFunction.getInstance().getSdCardPath();
        }
        return null;
    }

    public void sendImageToMessage(String msg, byte[] data){
        if(SystemFunction.getInstance() != null){
            SystemFunction.getInstance().sendImageToMessage(msg , data);
        }
    }

    public void sendVideoToMessage(String msg, String path){
        if(SystemFunction.getInstance() != null){
            SystemFunction.getInstance().sendVideoToMessage(msg , path);
        }
    }

    public void sendImageToTwitter(String msg, byte[] data){
        if(SystemFunction.getInstance() != null){
            SystemFunction.getInstance().sendImageToTwitter(msg , data);
        }
    }

    public void sendImageToInstagram(String msg, byte[] data){
        if(SystemFunction.getInstance() != null){
            SystemFunction.getInstance().sendImageToInstagram(msg , data);
        }
    }


    public void sendImageToFacebook(String msg, byte[] data){
        if(SystemFunction.getInstance() != null){
            SystemFunction.getInstance().sendImageToFacebook(msg , data);
        }
    }

    public void sendVideoToFacebook(String msg, String path){
        if(SystemFunction.getInstance() != null){
            SystemFunction.getInstance().sendVideoToFacebook(msg , path);
        }
    }



    /**
     * The log reads imgData.length before the guard, so a null array throws NullPointerException
     * even when SystemFunction is absent. Forwards to the byte-array overload of
     * SystemFunction.sendEmailAndFilePic.
     */
    public void sendEmailAndPicData(final String receiver, final String subject, final byte[] imgData){
        android.util.Log.e("InternalInterface", "sendEmailAndFilePic with imgData" + imgData.length);
        if(SystemFunction.getInstance() != null){
            SystemFunction.getInstance().sendEmailAndFilePic(receiver, subject, imgData);
        }
    }

    /**
     * Forwards to the file-name overload of SystemFunction.sendEmailAndFilePic.
     */
    public void sendEmailAndFilePic(final String receiver, final String subject, final String fileName){
        android.util.Log.e("InternalInterface", "sendEmailAndFilePic with fileName");
        if(SystemFunction.getInstance() != null){
            SystemFunction.getInstance().sendEmailAndFilePic(receiver, subject, fileName);
        }
    }


    public void sendEmailAndAssetPic(String receiver, String subject, String fileName){
        if(SystemFunction.getInstance() != null){
            SystemFunction.getInstance().sendEmailAndAssetPic(receiver, subject, fileName);
        }
    }

    /**
     * Only logs the flag; no flash state is changed here.
     */
    public void openCameraFlash(boolean flag){

        android.util.Log.e("InternalInterface", "openCameraFlash " + flag);
    }




























    // --------------------------------SystemFunction-------------------------------




















    // --------------------------------HandleActivityResult-------------------------------

    public void handleActivityResult(int requestCode, int resultCode, Intent data){

    }

    // --------------------------------HandleActivityResult-------------------------------














    // --------------------------------Singleton-------------------------------
    private Context context;
    /**
     * Holds the object built by getInstance; because it is public, it can also be read or replaced
     * directly.
     */
    public static InternalInterfaceManager instance;
    private static final String Tag = "UnityInternalManager";

    /**
     * getVersion prefixes this with "InternalSDK:".
     */
    private static final String SDK_VERSION = "internal_sdk-android-lib-v1.0.3";

    /**
     * Creates the object only when instance is null. Later calls return it and ignore their
     * context argument, so the first context passed is the one kept.
     */
    public static InternalInterfaceManager getInstance(Context context){
        if(instance == null){
            instance = new InternalInterfaceManager(context);
        }
        return instance;
    }

    public static String getVersion(){
        return ("InternalSDK:" + SDK_VERSION);
    }

    /**
     * True when SDK_INT is 23 or higher: 22 gives false, 23 gives true.
     */
    private boolean isLOLLIPOP(){
        if (android.os.Build.VERSION.SDK_INT < 23) {
            return false;
        }
        else{
            return true;
        }
    }

}
