/*
 * Negation of EqualOperator: true unless the operate's value is non-null and exactly equals the
 * element value, so a null operate passes.
 */
package com.zeus.config.rule.operator;

import com.zeus.config.rule.Rule.Operate;

public class UnequalOperator implements Operator<Operate> {
    @Override
    public OperatorType getType() {
        return OperatorType.UNEQUAL;
    }

    @Override
    public boolean evaluate(String elementValue, Operate operate) {
        return null == operate || operate.getValue() == null || !operate.getValue().equals(elementValue);
    }
}
