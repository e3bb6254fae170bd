/*
 * Parsed form of one configuration entry: a trimmed key and value plus its Conditions. conditions
 * is null when the source listed none, and an empty list when every listed condition failed to
 * parse.
 */
package com.zeus.config.rule;

import java.util.List;

/**
 * 功能规则
 */
public class ConfigRule {

    private String key;

    private String value;

    private List<Condition> conditions;

    public List<Condition> getConditions() {
        return conditions;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setConditions(List<Condition> conditions) {
        this.conditions = conditions;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
