/*
 * Compares the element value and the operate's value numerically, true when the element is greater
 * than or equal. Each side is parsed as a float if it holds a dot and passes
 * NumberUtils.isDecimal, else as a long if NumberUtils.isInteger accepts it; anything else gives
 * false.
 */
package com.zeus.config.rule.operator;

import android.text.TextUtils;

import com.zeus.config.rule.Rule.Operate;
import com.zeus.config.utils.NumberUtils;

public class GreaterThanEqualOperator implements Operator<Operate> {
    @Override
    public OperatorType getType() {
        return OperatorType.GREATER_THAN_EQUAL;
    }

    @Override
    public boolean evaluate(String elementValue, Operate operate) {
        if(null != operate){
            String val = operate.getValue();
            if(TextUtils.isEmpty(elementValue) || TextUtils.isEmpty(val)){
                return false;
            }
            // Mixed pairs widen the long to float: "2.5" against "2" compares 2.5f >= 2f and
            // returns true.
            if(elementValue.contains(".") && NumberUtils.isDecimal(elementValue)){
                float v1 = Float.valueOf(elementValue);
                if(val.contains(".") && NumberUtils.isDecimal(val)){
                    float v2 = Float.valueOf(val);
                    return v1 >= v2;
                } else if(NumberUtils.isInteger(val)){
                    long v2 = Long.valueOf(val);
                    return v1 >= v2;
                }

            } else if(NumberUtils.isInteger(elementValue)){
                long v1 = Long.valueOf(elementValue);
                if(val.contains(".") && NumberUtils.isDecimal(val)){
                    float v2 = Float.valueOf(val);
                    return v1 >= v2;
                } else if(NumberUtils.isInteger(val)){
                    long v2 = Long.valueOf(val);
                    return v1 >= v2;
                }
            }
        }
        // Reached for a null operate or any value that is neither form.
        return false;
    }
}
