/*
 * Numeric less-than-or-equal test between the element value and the operate's value. A side with a
 * dot that NumberUtils.isDecimal accepts is read as float, otherwise one that
 * NumberUtils.isInteger accepts is read as long; empty or unparseable sides give false.
 */
package com.zeus.config.rule.operator;

import android.text.TextUtils;

import com.zeus.config.rule.Rule.Operate;
import com.zeus.config.utils.NumberUtils;

public class LessThanEqualOperator implements Operator<Operate> {
    @Override
    public OperatorType getType() {
        return OperatorType.LESS_THAN_EQUAL;
    }

    @Override
    public boolean evaluate(String elementValue, Operate operate) {
        if(null != operate){
            String val = operate.getValue();
            if(TextUtils.isEmpty(elementValue) || TextUtils.isEmpty(val)){
                return false;
            }
            // Example: "3" against "3.0" reads 3 as long and 3.0 as float, widens 3 to 3.0f and
            // returns true.
            if(elementValue.contains(".") && NumberUtils.isDecimal(elementValue)){
                float v1 = Float.valueOf(elementValue);
                if(val.contains(".") && NumberUtils.isDecimal(val)){
                    float v2 = Float.valueOf(val);
                    return v1 <= v2;
                } else if(NumberUtils.isInteger(val)){
                    long v2 = Long.valueOf(val);
                    return v1 <= v2;
                }

            } else if(NumberUtils.isInteger(elementValue)){
                long v1 = Long.valueOf(elementValue);
                if(val.contains(".") && NumberUtils.isDecimal(val)){
                    float v2 = Float.valueOf(val);
                    return v1 <= v2;
                } else if(NumberUtils.isInteger(val)){
                    long v2 = Long.valueOf(val);
                    return v1 <= v2;
                }
            }
        }
        // Also the result for a null operate.
        return false;
    }
}
