/*
 * A plain bean that fastjson fills from the entry's configs array; Impl passes each one to
 * DefaultConfigInfoParser to build the ConfigRule that ZeusConfig matches against.
 */
package com.zeus.config.entity;

import java.util.List;

/**
 * One remote config entry as the server sends it: {"key","value","conditions":[{"exp","value"}]}.
 */
public class ConfigInfo {

    private String key;
    private String value;
    /**
     * Null when the server omits the conditions array.
     */
    private List<Condition> conditions;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<Condition> getConditions() {
        return conditions;
    }

    public void setConditions(List<Condition> conditions) {
        this.conditions = conditions;
    }

    /**
     * Static, so fastjson can create a Condition without an enclosing ConfigInfo instance.
     */
    public static class Condition {

        private String exp;
        private String value;

        public String getExp() {
            return exp;
        }

        public void setExp(String exp) {
            this.exp = exp;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
