/*
 * Enumerates the ten operator kinds, each carrying a short string code such as "gt" or "nin" that
 * getValue returns; ExpressionEvaluator keys its operator registry by these constants.
 */
package com.zeus.config.rule.operator;

public enum  OperatorType {

    /**
     * 包含
     */
    INCLUDE("include"),
    /**
     * 不包含
     */
    EXCLUDE("exclude"),


    IN("in"),

    NIN("nin"),


    /**
     * 等于
     */
    EQUAL("eq"),
    /**
     * 不等于
     */
    UNEQUAL("neq"),
    /**
     * 大于
     */
    GREATER_THAN("gt"),
    /**
     * 小于
     */
    LESS_THAN("lt"),
    /**
     * 大于等于
     */
    GREATER_THAN_EQUAL("ge"),
    /**
     * 小于等于
     */
    LESS_THAN_EQUAL("le");


    OperatorType(String value) {
        this.value = value;
    }

    String value;

    public String getValue() {
        return value;
    }
}
