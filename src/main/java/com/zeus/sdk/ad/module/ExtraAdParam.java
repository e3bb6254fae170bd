package com.zeus.sdk.ad.module;

import java.util.List;

/**
 * Ad params that the remote config gives a channel ("extra_ad_params").
 */
public class ExtraAdParam {

    private String channel;
    /**
     * One channel may carry several param sets. The list is null when it was never set.
     */
    private List<AdParam.Param> params;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public List<AdParam.Param> getParams() {
        return params;
    }

    public void setParams(List<AdParam.Param> params) {
        this.params = params;
    }
}
