/*
 * Passes when the element value equals none of the items of a bracketed, comma-separated list; the
 * inverse of InOperator for bracketed values.
 */
package com.zeus.config.rule.operator;

import android.text.TextUtils;

import com.zeus.config.rule.Rule.Operate;

public class NotInOperator implements Operator<Operate> {
    @Override
    public OperatorType getType() {
        return OperatorType.NIN;
    }

    @Override
    public boolean evaluate(String elementValue, Operate operate) {
        if(!TextUtils.isEmpty(elementValue) && null != operate && !TextUtils.isEmpty(operate.getValue())){
            String val = operate.getValue();
            // 数组
            if(val.startsWith("[") && val.endsWith("]") && val.length()>2){
                val = val.substring(1, val.length() - 1);
                if(val.contains(",")){
                    // Items are trimmed, so "[cn, us]" rejects "us".
                    String[] values = val.split(",");
                    for(String s : values){
                        if(elementValue.equals(s.trim())){
                            return false;
                        }
                    }
                    return true;
                } else{
                    return !elementValue.equals(val);
                }
            }

        }

        // Unlike InOperator, empty inputs, a null operate and unbracketed values pass here.
        return true;
    }
}
