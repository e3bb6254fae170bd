package com.zeus.config.rule.operator;

import com.zeus.config.rule.Rule.Operate;

/**
 * 逻辑操作符
 **/
public interface Operator<T extends Operate> {

    /**
     * 获取操作类型
     */
    public OperatorType getType();

    /**
     * 计算操作表达式
     *
     * @param elementValue  要校验的表达式参数值
     * @param operate       表达式
     */
    boolean evaluate(String elementValue, T operate);
}
