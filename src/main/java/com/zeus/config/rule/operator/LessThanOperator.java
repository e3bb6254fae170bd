/*
 * Strict numeric less-than test of the element value against the operate's value, using the same
 * float-or-long parsing as the other comparison operators; empty, null or non-numeric values yield
 * false rather than an exception.
 */
package com.zeus.config.rule.operator;

import android.text.TextUtils;

import com.zeus.config.rule.Rule.Operate;
import com.zeus.config.utils.NumberUtils;

public class LessThanOperator implements Operator<Operate> {
    @Override
    public OperatorType getType() {
        return OperatorType.LESS_THAN;
    }

    @Override
    public boolean evaluate(String elementValue, Operate operate) {
        if(null != operate){
            String val = operate.getValue();
            if(TextUtils.isEmpty(elementValue) || TextUtils.isEmpty(val)){
                return false;
            }
            // Example: "2.9" against "3" compares 2.9f < 3f and returns true; "3" against "3.0"
            // returns false.
            if(elementValue.contains(".") && NumberUtils.isDecimal(elementValue)){
                float v1 = Float.valueOf(elementValue);
                if(val.contains(".") && NumberUtils.isDecimal(val)){
                    float v2 = Float.valueOf(val);
                    return v1 < v2;
                } else if(NumberUtils.isInteger(val)){
                    long v2 = Long.valueOf(val);
                    return v1 < v2;
                }

            } else if(NumberUtils.isInteger(elementValue)){
                // Two integers compare as longs, avoiding float rounding of large values.
                long v1 = Long.valueOf(elementValue);
                if(val.contains(".") && NumberUtils.isDecimal(val)){
                    float v2 = Float.valueOf(val);
                    return v1 < v2;
                } else if(NumberUtils.isInteger(val)){
                    long v2 = Long.valueOf(val);
                    return v1 < v2;
                }
            }
        }
        return false;
    }
}
