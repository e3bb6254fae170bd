/*
 * Contract for testing one element value against a single rule.
 */
package com.zeus.config.rule.matcher;

import com.zeus.config.rule.Rule;

public interface ElementEvaluator<T extends Rule> {
    /**
     * 计算原子表达式
     */
    public boolean evaluate(String elementValue, T rule);
}
