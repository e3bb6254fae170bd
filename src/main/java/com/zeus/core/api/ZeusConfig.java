/*
 * Answers lookups from the rule list that the config plugin installs through setRules. getString
 * scans the rules in order and stops at the first whose key matches; for that rule it builds one
 * snapshot of the app's state and tries each condition against it in list order. getBoolean reads
 * the resulting text as a boolean. The ad platform is set from outside and stays null until then.
 */
package com.zeus.core.api;

import com.prirara.sdk.util.AppUtils;
import com.zeus.config.rule.Condition;
import com.zeus.config.rule.ConditionParams;
import com.zeus.config.rule.ConfigRule;
import com.zeus.config.rule.Element;
import com.zeus.config.rule.Result;
import com.zeus.config.rule.matcher.ConditionMatcher;
import com.zeus.config.rule.matcher.DefaultConditionMatcher;
import com.zeus.core.ZeusSDK;
import com.zeus.core.login.LoginManager;
import com.zeus.sdk.ad.AresAdSdk;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Remote switches and values: the first condition of a rule that matches the app's state gives
 * the answer, else the rule's own value; an unknown key gives null (false).
 */
public class ZeusConfig {
    private static ZeusConfig instance;

    private final ConditionMatcher matcher = new DefaultConditionMatcher();
    /**
     * Replaced as a whole by setRules and never edited here; it starts empty, so a lookup before
     * loading returns null.
     */
    private List<ConfigRule> rules = new ArrayList<>();
    private String adPlatform;

    public static synchronized ZeusConfig getInstance() {
        if (instance == null) {
            instance = new ZeusConfig();
        }
        return instance;
    }

    public void setRules(List<ConfigRule> rules) {
        this.rules = rules;
    }

    public void setAdPlatform(String adPlatform) {
        this.adPlatform = adPlatform;
    }

    public String getString(String key) {
        for (ConfigRule rule : rules) {
            // Only the first rule with a given key counts, so a later rule with the same key is
            // never reached.
            if (rule.getKey().equals(key)) {
                if (rule.getConditions() != null) {
                    // Built only when the key matches and the rule has conditions, and once per
                    // lookup, so every condition tried sees the same date and user values.
                    ConditionParams params = buildParams();
                    for (Condition condition : rule.getConditions()) {
                        Result result = matcher.match(params, condition);
                        // A failed match falls through to the next condition; with condition A
                        // failing and B matching, the answer is B's message.
                        if (result.success) {
                            return result.message;
                        }
                    }
                }
                // Reached when the conditions are null or empty, or when none of them matched.
                return rule.getValue();
            }
        }
        return null;
    }

    public boolean getBoolean(String key) {
        // parseBoolean is true only for "true", in any letter case; null, "1" and "yes" all give
        // false.
        return Boolean.parseBoolean(getString(key));
    }

    private ConditionParams buildParams() {
        ConditionParams params = new ConditionParams();
        params.put(Element.CHANNEL, ZeusSDK.getInstance().getChannelName());
        params.put(Element.APP_VERSION, ZeusSDK.getInstance().getAppVersionName());
        params.put(Element.AD_PLATFORM, adPlatform);
        // When no one is logged in, both the user id and the user list parameters are null.
        String userId = LoginManager.isLoggedIn() ? String.valueOf(LoginManager.getCurrentLogin().getUserId()) : null;
        params.put(Element.USER_ID, userId);
        params.put(Element.USER_LIST, userId);
        params.put(Element.PAY_AMOUNT, AresAdSdk.getInstance().getPayAmount());
        params.put(Element.GAME_NAME, AppUtils.getAppLabel(ZeusSDK.getInstance().getContext()));
        Calendar now = Calendar.getInstance();
        params.put(Element.DATE_YEAR, now.get(Calendar.YEAR));
        // Calendar counts months from 0, so adding 1 gives 1 for January through 12 for December.
        params.put(Element.DATE_MONTH, now.get(Calendar.MONTH) + 1);
        params.put(Element.DATE_DAY, now.get(Calendar.DAY_OF_MONTH));
        // HOUR_OF_DAY runs from 0 to 23 in the device's default time zone.
        params.put(Element.DATE_HOUR, now.get(Calendar.HOUR_OF_DAY));
        params.put(Element.DATE_MINUTE, now.get(Calendar.MINUTE));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, not from Monday.
        params.put(Element.DATE_WEEK, now.get(Calendar.DAY_OF_WEEK));
        return params;
    }
}
