/*
 * Builds a ConfigRule from a raw ConfigInfo by trimming its key and value and passing each raw
 * condition through a ConditionParser. The ConditionParser defaults to DefaultConditionParser when
 * none is given.
 */
package com.zeus.config.parser;

import android.text.TextUtils;

import com.zeus.config.utils.CollectionUtils;
import com.zeus.config.entity.ConfigInfo;
import com.zeus.config.rule.Condition;
import com.zeus.config.rule.ConfigRule;

import java.util.ArrayList;
import java.util.List;

public class DefaultConfigInfoParser implements ConfigInfoParser<ConfigRule> {

    private ConditionParser<Condition> conditionParser;

    public DefaultConfigInfoParser() {
        this(null);
    }

    public DefaultConfigInfoParser(ConditionParser<Condition> conditionParser) {
        this.conditionParser = conditionParser == null ? new DefaultConditionParser() : conditionParser;
    }

    @Override
    public ConfigRule parseConfigInfo(ConfigInfo configInfo) {
        // Entries lacking a key or value give null. Whitespace-only text still passes here and is
        // trimmed to an empty string below.
        if (configInfo == null || TextUtils.isEmpty(configInfo.getKey()) || TextUtils.isEmpty(configInfo.getValue())) {
            return null;
        }
        List<ConfigInfo.Condition> conditions = configInfo.getConditions();
        List<Condition> resultConditions = null;
        // When there are no raw conditions, resultConditions stays null rather than empty.
        // Otherwise the list keeps only conditions that parsed: three raw conditions with one
        // rejected give two, and all rejected give an empty list.
        if (!CollectionUtils.isEmpty(conditions)) {
            resultConditions = new ArrayList<>();
            for (ConfigInfo.Condition condition : conditions) {
                if (conditionParser != null) {
                    Condition resultCondition = conditionParser.parseCondition(condition);
                    if (resultCondition != null) {
                        resultConditions.add(resultCondition);
                    }
                }
            }
        }
        ConfigRule configRule = new ConfigRule();
        configRule.setKey(configInfo.getKey().trim());
        configRule.setValue(configInfo.getValue().trim());
        configRule.setConditions(resultConditions);

        return configRule;
    }
}
