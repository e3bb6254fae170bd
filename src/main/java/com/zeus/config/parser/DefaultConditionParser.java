/*
 * Converts one raw condition into a Condition by handing its trimmed expression to a RuleParser
 * and copying its trimmed value. A null ruleParser argument falls back to DefaultRuleParser, so
 * the field is never null.
 */
package com.zeus.config.parser;

import android.text.TextUtils;

import com.zeus.config.entity.ConfigInfo;
import com.zeus.config.rule.Condition;
import com.zeus.config.rule.Rule;

import java.util.List;

public class DefaultConditionParser implements ConditionParser<Condition> {

    private RuleParser<Rule> ruleParser;

    public DefaultConditionParser() {
        this(null);
    }

    public DefaultConditionParser(RuleParser<Rule> ruleParser) {
        this.ruleParser = ruleParser == null ? new DefaultRuleParser() : ruleParser;
    }

    @Override
    public Condition parseCondition(ConfigInfo.Condition condition) {
        // A missing condition, or an empty expression or value, yields null. Whitespace-only text
        // still passes: an exp of "  " trims to "", and the default rule parser then returns null
        // rules.
        if (condition == null || TextUtils.isEmpty(condition.getExp()) || TextUtils.isEmpty(condition.getValue())) {
            return null;
        }
        Condition resultCondition = new Condition();
        List<Rule> rules = ruleParser.parse(condition.getExp().trim());
        resultCondition.setRules(rules);
        resultCondition.setConditionValue(condition.getValue().trim());
        return resultCondition;
    }
}
