/*
 * Each loadData run rebuilds the whole rule list from the entry's "configs" array and hands it to
 * ZeusConfig in one setRules call. Entries the parser returns null for are dropped, and a missing
 * array yields an empty list, which clears every rule.
 */
package com.zeus.config;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.zeus.config.entity.ConfigInfo;
import com.zeus.config.parser.DefaultConfigInfoParser;
import com.zeus.config.rule.ConfigRule;
import com.zeus.core.api.ZeusConfig;
import com.zeus.core.api.plugin.ILoadData;
import com.zeus.core.api.plugin.IPlugin;
import com.zeus.core.net.HttpHelper;
import com.zeus.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The remote config plugin: turns the Zeus entry's config list into the rules ZeusConfig answers
 * from, at init and again whenever the entry or the user changes.
 */
public class Impl implements IPlugin, ILoadData {
    private static final String TAG = "com.zeus.config.Impl";

    @Override
    public void init(Context context) {
        loadData();
    }

    @Override
    public void loadData() {
        List<ConfigRule> rules = new ArrayList<>();
        JSONArray list = HttpHelper.getEntry().getJSONArray("configs");
        if (list != null) {
            DefaultConfigInfoParser parser = new DefaultConfigInfoParser();
            // toJavaList maps each JSON object onto ConfigInfo by field name, and fastjson ignores
            // fields the bean does not have.
            for (ConfigInfo info : list.toJavaList(ConfigInfo.class)) {
                ConfigRule rule = parser.parseConfigInfo(info);
                if (rule != null) {
                    rules.add(rule);
                }
            }
        }
        // The new list replaces the old one in a single assignment, so a lookup uses either the
        // old rules or the new ones, never a partly built list.
        ZeusConfig.getInstance().setRules(rules);
        LogUtils.d(TAG, "remote config loaded, rules:" + rules.size());
    }

    @Override
    public void destroy() {
        // Sets an empty list rather than null, so ZeusConfig.getString can still loop and return
        // null for every key.
        ZeusConfig.getInstance().setRules(new ArrayList<ConfigRule>());
    }
}
