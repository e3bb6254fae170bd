/*
 * Returns true only when the element value is numerically greater than the operate's value, with
 * both strings parsed by the same dot-and-NumberUtils rules as the other comparison operators;
 * empty, null or non-numeric input gives false.
 */
package com.zeus.config.rule.operator;

import android.text.TextUtils;

import com.zeus.config.rule.Rule.Operate;
import com.zeus.config.utils.NumberUtils;

public class GreaterThanOperator implements Operator<Operate> {
    @Override
    public OperatorType getType() {
        return OperatorType.GREATER_THAN;
    }

    @Override
    public boolean evaluate(String elementValue, Operate operate) {
        if(null != operate){
            String val = operate.getValue();
            if(TextUtils.isEmpty(elementValue) || TextUtils.isEmpty(val)){
                return false;
            }
            if(elementValue.contains(".") && NumberUtils.isDecimal(elementValue)){
                float v1 = Float.valueOf(elementValue);
                if(val.contains(".") && NumberUtils.isDecimal(val)){
                    float v2 = Float.valueOf(val);
                    return v1 > v2;
                } else if(NumberUtils.isInteger(val)){
                    long v2 = Long.valueOf(val);
                    return v1 > v2;
                }

            } else if(NumberUtils.isInteger(elementValue)){
                // When both sides are integers they stay as long, so "10" against "9" compares 10
                // > 9 exactly.
                long v1 = Long.valueOf(elementValue);
                // Mixed with a decimal, the long is widened to float, which keeps only 24 bits of
                // precision.
                if(val.contains(".") && NumberUtils.isDecimal(val)){
                    float v2 = Float.valueOf(val);
                    return v1 > v2;
                } else if(NumberUtils.isInteger(val)){
                    long v2 = Long.valueOf(val);
                    return v1 > v2;
                }
            }
        }
        return false;
    }
}
