/*
 * Tests case-sensitive exact equality of the element value with the operate's value; a null
 * operate or null value gives false.
 */
package com.zeus.config.rule.operator;

import com.zeus.config.rule.Rule.Operate;

public class EqualOperator implements Operator<Operate> {
    @Override
    public OperatorType getType() {
        return OperatorType.EQUAL;
    }

    @Override
    public boolean evaluate(String elementValue, Operate operate) {
        return null != operate && operate.getValue() != null && operate.getValue() .equals(elementValue);
    }
}
