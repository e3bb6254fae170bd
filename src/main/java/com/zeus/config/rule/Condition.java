/*
 * Pairs the Rules parsed from one expression with a trimmed conditionValue string.
 * DefaultConditionParser fills both fields. rules is null when the expression is blank after
 * trimming, and may be an empty list when every piece is rejected.
 */
package com.zeus.config.rule;

import java.util.List;

/**
 * 功能规则项
 */
public class Condition {

    private List<Rule> rules;

    private String conditionValue;

    private String description;

    public String getConditionValue() {
        return conditionValue;
    }

    public void setConditionValue(String conditionValue) {
        this.conditionValue = conditionValue;
    }

    public void setRules(List<Rule> rules) {
        this.rules = rules;
    }

    public List<Rule> getRules() {
        return rules;
    }

    @Override
    public String toString() {
        return "Condition{" +
                "rules=" + rules +
                ", conditionValue='" + conditionValue + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
