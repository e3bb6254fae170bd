/*
 * Passes when the element value exactly equals one item of a bracketed, comma-separated list in
 * the operate's value; other forms fail.
 */
package com.zeus.config.rule.operator;

import android.text.TextUtils;

import com.zeus.config.rule.Rule.Operate;

public class InOperator implements Operator<Operate> {
    @Override
    public OperatorType getType() {
        return OperatorType.IN;
    }

    @Override
    public boolean evaluate(String elementValue, Operate operate) {
        if(!TextUtils.isEmpty(elementValue) && null != operate && !TextUtils.isEmpty(operate.getValue())){
            String val = operate.getValue();
            // 数组
            if(val.startsWith("[") && val.endsWith("]") && val.length()>2){
                val = val.substring(1, val.length() - 1);
                if(val.contains(",")){
                    // Items are trimmed here, so "[cn, us]" matches "us"; a single-item list such
                    // as "[us]" is compared untrimmed below.
                    String[] values = val.split(",");
                    for(String s : values){
                        if(elementValue.equals(s.trim())){
                            return true;
                        }
                    }
                    return false;
                } else{
                    return elementValue.equals(val);
                }
            }

        }

        // Empty inputs, a null operate or an unbracketed value land here.
        return false;
    }
}
