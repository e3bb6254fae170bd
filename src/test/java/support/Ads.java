package support;

import com.prirara.sdk.ad.AdChannel;
import com.prirara.sdk.ad.AdType;
import com.prirara.sdk.ad.LoadParams;
import com.prirara.sdk.api.MagicExtraParams;
import com.prirara.sdk.api.MagicSDK;
import com.prirara.sdk.core.SdkContext;
import com.prirara.sdk.network.AdFetcher;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives the ad SDK the stand-in's hosts, header and addresses, as the Hermes adapter does from the
 * Zeus entry; fetch() also fills the ad list cache that splash ads read.
 */
public class Ads {

    /**
     * Points the ad SDK at the local server on port 18080, the one Server.start opens.
     */
    public static void extraParams() {
        Map<String, String> header = new HashMap<>();
        header.put("App-Key", "kidsworldmap");
        Map<String, String> url = new HashMap<>();
        url.put("load_hermes_ad", "http://127.0.0.1:18080/api/load_hermes_ad");
        url.put("upload_hermes_ad_event", "http://127.0.0.1:18080/api/upload_hermes_ad_event");
        MagicSDK.getInstance().setMagicExtraParams(new MagicExtraParams.Builder().setBaseHost("127.0.0.1:18080")
                .setImageHost("127.0.0.1:18080").setHeader(header).setUrl(url).build());
    }

    public static void fetch() {
        // The params are set first because the load reads its hosts and header from them.
        extraParams();
        AdFetcher.loadAdData(SdkContext.getInstance().getContext(), new LoadParams.LoadParamsBuilder()
                .setAdType(AdType.BANNER).setAdChannel(AdChannel.MAGIC).setSlotId("111").build());
    }
}
