/*
 * Builds and holds a request payload that describes the host app, the device and the user, grouped
 * into nested App, Device, User and Adslots objects. The static create method gathers values from
 * NetworkUtils, DeviceInfoUtils, DisplayUtils, AppUtils and the SdkContext and Tracker singletons,
 * and fills the rest with fixed constants. The remaining members are getters, setters and toString
 * methods, which render nested objects by calling their own toString. create leaves adslots,
 * App.geo and Device.uuid unset, so a caller must supply ad slots after create before the payload
 * carries any.
 */
package com.prirara.sdk.entity;

import android.content.Context;

import com.prirara.sdk.core.SdkContext;
import com.prirara.sdk.network.Tracker;
import com.prirara.sdk.util.AppUtils;
import com.prirara.sdk.util.DeviceInfoUtils;
import com.prirara.sdk.util.DisplayUtils;
import com.prirara.sdk.util.NetworkUtils;

import java.util.List;

public class TTEntity {

    /**
     * string API版本
     */
    private String api_version;
    /**
     * object 对象 APP相关
     */
    private App app;
    /**
     * object 对象 设备相关
     */
    private Device device;
    /**
     * string  ip 地址
     */
    private String ip;
    /**
     * string 请求ID唯一id
     */
    private String request_id;
    /**
     * string 流量来源类型
     */
    private String source_type;
    /**
     * string UA
     */
    private String ua;
    /**
     * string API使用者的用户id
     */
    private String uid;
    /**
     * object 对象 用户相关
     */
    private User user;
    /**
     * array 对象数组 广告位数据
     */
    private List<Adslots> adslots;

    /**
     * Needs a Context because the IP, connection type, app info, device identifiers and screen
     * metrics are all read through it; each call returns a new object, with a request id taken
     * from Tracker's singleton at that moment.
     */
    public static TTEntity create(Context context) {

        TTEntity ttEntity = new TTEntity();

        // The API version is a fixed string here, not read from configuration, so changing it
        // means editing this line.
        ttEntity.setApi_version("1.9.4");
        ttEntity.setIp(NetworkUtils.getIpAddress(context));
        ttEntity.setSource_type("app");
        ttEntity.setRequest_id(Tracker.getInstance().newRequestId());
        // uid and ua are set to empty strings rather than left null, so toString shows them as ''
        // instead of null.
        ttEntity.setUid("");
        ttEntity.setUa("");

        // gender, age and keywords are constants, not read from the device; the only collected
        // value in User is the package list below.
        TTEntity.User user = new TTEntity.User();
        user.setGender(0);
        user.setAge(18);
        user.setKeywords("");
        // 注意隐私问题
        user.setApp_list(AppUtils.getInstalledUserPackages(context));
        ttEntity.setUser(user);

        TTEntity.App app = new TTEntity.App();
        // Depends on SdkContext already holding its SDK params when create runs.
        app.setAppid(SdkContext.getInstance().getSdkParams().appId);
        app.setPackage_name(AppUtils.getPackageName(context));
        app.setName(AppUtils.getAppLabel(context));
        // The numeric version code becomes a string, for example 42 becomes "42", because the
        // version field is a String.
        app.setVersion(String.valueOf(AppUtils.getVersionCode(context)));
        // Category and paid flag are fixed constants, the same for every host app.
        app.setApp_category(1003);
        app.setIs_paid_app(true);
        ttEntity.setApp(app);

        // 设备相关
        TTEntity.Device device = new TTEntity.Device();
        // did is always empty from create, and type and os below are fixed codes; the remaining
        // identifiers are whatever DeviceInfoUtils returns.
        device.setDid("");
        device.setImei(DeviceInfoUtils.getImei(context));
        device.setAndroid_id(DeviceInfoUtils.getAndroidId(context));
        device.setPhone_name(DeviceInfoUtils.getPhoneName());
        device.setImsi(DeviceInfoUtils.getImsi(context));
        device.setType(1);
        device.setOs(1);
        device.setOs_version(DeviceInfoUtils.getOsVersion());
        device.setVendor(DeviceInfoUtils.getVendor());
        device.setModel(DeviceInfoUtils.getModel());
        device.setLanguage(DeviceInfoUtils.getLanguage());
        // The connection type is an int code chosen by NetworkUtils from the context.
        device.setConn_type(NetworkUtils.getNetworkType(context));
        device.setMac(DeviceInfoUtils.getMac(context));

        // Screen size and orientation are read when create runs and then stored, so a payload
        // built before a rotation keeps the old values.
        device.setScreen_width(DisplayUtils.getScreenWidth(context));
        device.setScreen_height(DisplayUtils.getScreenHeight(context));
        device.setOrientation(DisplayUtils.getOrientation(context));
        ttEntity.setDevice(device);


        // adslots is still null here; the caller sets it with setAdslots.
        return ttEntity;


    }

    /**
     * Returns null for an entity fresh from create until setAdslots is called.
     */
    public List<TTEntity.Adslots> getAdslots() {
        return adslots;
    }

    public String getApi_version() {
        return api_version;
    }

    public TTEntity.App getApp() {
        return app;
    }

    public TTEntity.Device getDevice() {
        return device;
    }

    public String getIp() {
        return ip;
    }

    public String getRequest_id() {
        return request_id;
    }

    public String getSource_type() {
        return source_type;
    }

    public String getUa() {
        return ua;
    }

    public String getUid() {
        return uid;
    }

    public TTEntity.User getUser() {
        return user;
    }

    /**
     * Stores the caller's list by reference; no copy is made and null is accepted.
     */
    public void setAdslots(List<TTEntity.Adslots> adslots) {
        this.adslots = adslots;
    }

    public void setApi_version(String api_version) {
        this.api_version = api_version;
    }

    public void setApp(TTEntity.App app) {
        this.app = app;
    }

    public void setDevice(TTEntity.Device device) {
        this.device = device;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public void setSource_type(String source_type) {
        this.source_type = source_type;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser(TTEntity.User user) {
        this.user = user;
    }

    /**
     * Nested objects print through their own toString, so a null app, device or user prints as
     * null, and adslots prints as null or as a bracketed list.
     */
    @Override
    public String toString() {
        return "TTEntity{" +
                "api_version='" + api_version + '\'' +
                ", app=" + app +
                ", device=" + device +
                ", ip='" + ip + '\'' +
                ", request_id='" + request_id + '\'' +
                ", source_type='" + source_type + '\'' +
                ", ua='" + ua + '\'' +
                ", uid='" + uid + '\'' +
                ", user=" + user +
                ", adslots=" + adslots +
                '}';
    }

    /**
     * One requested ad slot: ad_count starts at 1, while adtype, pos and id keep the Java defaults
     * of 0 and null, and accepted_size stays null, until set.
     */
    public static class Adslots {

        private int adtype;
        private String id;
        private int pos;
        /**
         * 返回广告的数量
         */
        private int ad_count = 1;
        private List<AcceptedSize> accepted_size;

        public List<AcceptedSize> getAccepted_size() {
            return accepted_size;
        }

        public int getAd_count() {
            return ad_count;
        }

        public int getAdtype() {
            return adtype;
        }

        public String getId() {
            return id;
        }

        public int getPos() {
            return pos;
        }

        public void setAccepted_size(List<AcceptedSize> accepted_size) {
            this.accepted_size = accepted_size;
        }

        /**
         * Overwrites the default of 1; any int, including 0 or a negative value, is stored as
         * given.
         */
        public void setAd_count(int ad_count) {
            this.ad_count = ad_count;
        }

        public void setAdtype(int adtype) {
            this.adtype = adtype;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }

        @Override
        public String toString() {
            return "Adslots{" +
                    "adtype=" + adtype +
                    ", id='" + id + '\'' +
                    ", pos=" + pos +
                    ", accepted_size=" + accepted_size +
                    ", ad_count=" + ad_count +
                    '}';
        }

        /**
         * A width and height pair, both defaulting to 0; toString prints height before width.
         */
        public static class AcceptedSize {

            private int width;
            private int height;

            public int getHeight() {
                return height;
            }

            public int getWidth() {
                return width;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            @Override
            public String toString() {
                return "AcceptedSize{" +
                        "height=" + height +
                        ", width=" + width +
                        '}';
            }
        }
    }

    /**
     * Plain values; create fills them with constants except app_list, which holds the strings
     * returned by AppUtils.getInstalledUserPackages.
     */
    public static class User {

        private int gender;
        private int age;
        private String keywords;
        private List<String> app_list;

        public int getAge() {
            return age;
        }

        public List<String> getApp_list() {
            return app_list;
        }

        public int getGender() {
            return gender;
        }

        public String getKeywords() {
            return keywords;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setApp_list(List<String> app_list) {
            this.app_list = app_list;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        @Override
        public String toString() {
            return "User{" +
                    "age=" + age +
                    ", gender=" + gender +
                    ", keywords='" + keywords + '\'' +
                    ", app_list=" + app_list +
                    '}';
        }
    }

    /**
     * Mixes identifier strings, int codes for type, os and connection, and screen metrics in
     * whatever units DisplayUtils returns; uuid has a setter, but create never calls it, so it
     * stays null there.
     */
    public static class Device {

        private String did;
        private String imei;
        private String android_id;
        private String phone_name;
        private String imsi;
        private int type;
        private int os;
        private String os_version;
        private String vendor;
        private String model;
        private String language;
        private int conn_type;
        private String mac;
        private int screen_width;
        private int screen_height;
        private int orientation;
        private String uuid;

        public String getAndroid_id() {
            return android_id;
        }

        public int getConn_type() {
            return conn_type;
        }

        public String getDid() {
            return did;
        }

        public String getImei() {
            return imei;
        }

        public String getImsi() {
            return imsi;
        }

        public String getLanguage() {
            return language;
        }

        public String getMac() {
            return mac;
        }

        public String getModel() {
            return model;
        }

        public int getOrientation() {
            return orientation;
        }

        public int getOs() {
            return os;
        }

        public String getOs_version() {
            return os_version;
        }

        public String getPhone_name() {
            return phone_name;
        }

        public int getScreen_height() {
            return screen_height;
        }

        public int getScreen_width() {
            return screen_width;
        }

        public int getType() {
            return type;
        }

        public String getUuid() {
            return uuid;
        }

        public String getVendor() {
            return vendor;
        }

        public void setAndroid_id(String android_id) {
            this.android_id = android_id;
        }

        public void setConn_type(int conn_type) {
            this.conn_type = conn_type;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setImsi(String imsi) {
            this.imsi = imsi;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }

        public void setOs(int os) {
            this.os = os;
        }

        public void setOs_version(String os_version) {
            this.os_version = os_version;
        }

        public void setPhone_name(String phone_name) {
            this.phone_name = phone_name;
        }

        public void setScreen_height(int screen_height) {
            this.screen_height = screen_height;
        }

        public void setScreen_width(int screen_width) {
            this.screen_width = screen_width;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public void setVendor(String vendor) {
            this.vendor = vendor;
        }

        @Override
        public String toString() {
            // Prints the fields in an order different from their declarations, with uuid placed
            // after vendor.
            return "Device{" +
                    "android_id='" + android_id + '\'' +
                    ", did='" + did + '\'' +
                    ", imei='" + imei + '\'' +
                    ", model='" + model + '\'' +
                    ", os=" + os +
                    ", os_version='" + os_version + '\'' +
                    ", phone_name='" + phone_name + '\'' +
                    ", screen_height=" + screen_height +
                    ", screen_width=" + screen_width +
                    ", type=" + type +
                    ", vendor='" + vendor + '\'' +
                    ", uuid='" + uuid + '\'' +
                    ", imsi='" + imsi + '\'' +
                    ", language='" + language + '\'' +
                    ", conn_type=" + conn_type +
                    ", mac='" + mac + '\'' +
                    ", orientation=" + orientation +
                    '}';
        }
    }

    /**
     * geo starts null and changes only through setGeo; create never sets it.
     */
    public static class App {

        private String appid;
        private String package_name;
        private String name;
        private String version;
        private int app_category;
        private TTEntity.App.Geo geo;
        private boolean is_paid_app;

        public int getApp_category() {
            return app_category;
        }

        public String getAppid() {
            return appid;
        }

        public TTEntity.App.Geo getGeo() {
            return geo;
        }

        public String getName() {
            return name;
        }

        public String getPackage_name() {
            return package_name;
        }

        public String getVersion() {
            return version;
        }

        public boolean isIs_paid_app() {
            return is_paid_app;
        }

        public void setApp_category(int app_category) {
            this.app_category = app_category;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setGeo(TTEntity.App.Geo geo) {
            this.geo = geo;
        }

        public void setIs_paid_app(boolean is_paid_app) {
            this.is_paid_app = is_paid_app;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        @Override
        public String toString() {
            // geo prints as null when unset, otherwise through Geo.toString.
            return "App{" +
                    "app_category=" + app_category +
                    ", appid='" + appid + '\'' +
                    ", name='" + name + '\'' +
                    ", package_name='" + package_name + '\'' +
                    ", version='" + version + '\'' +
                    ", geo=" + geo +
                    ", is_paid_app=" + is_paid_app +
                    '}';
        }

        /**
         * Coordinates are floats, which resolve a value near 116 only in steps of about 0.00001,
         * and city, province and district are free strings; every field defaults to 0 or null.
         */
        public static class Geo {

            private float latitude;
            private float longitude;
            private String city;
            private String province;
            private String district;

            public String getCity() {
                return city;
            }

            public String getDistrict() {
                return district;
            }

            public float getLatitude() {
                return latitude;
            }

            /**
             * Reads the longitude field, which setLongitde below writes.
             */
            public float getLongitde() {
                return longitude;
            }

            public String getProvince() {
                return province;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setDistrict(String district) {
                this.district = district;
            }

            public void setLatitude(float latitude) {
                this.latitude = latitude;
            }

            public void setLongitde(float longitude) {
                this.longitude = longitude;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            @Override
            public String toString() {
                return "Geo{" +
                        "latitude=" + latitude +
                        ", longitde=" + longitude +
                        ", city='" + city + '\'' +
                        ", province='" + province + '\'' +
                        ", district='" + district + '\'' +
                        '}';
            }
        }
    }
}
