/*
 * Passes when the element value contains every item of a bracketed, comma-separated list as a
 * substring; anything else fails.
 */
package com.zeus.config.rule.operator;

import android.text.TextUtils;

import com.zeus.config.rule.Rule.Operate;

public class IncludeOperator implements Operator<Operate> {
    @Override
    public OperatorType getType() {
        return OperatorType.INCLUDE;
    }

    @Override
    public boolean evaluate(String elementValue, Operate operate) {
        if(!TextUtils.isEmpty(elementValue) && null != operate && !TextUtils.isEmpty(operate.getValue())){
            String val = operate.getValue();
            // 数组
            if(val.startsWith("[") && val.endsWith("]") && val.length()>2){
                val = val.substring(1, val.length() - 1);
                if(val.contains(",")){
                    // Items are not trimmed; "[ab,cd]" passes for "xabcd" but fails for "abx"
                    // because "cd" is missing.
                    String[] values = val.split(",");
                    for(String s : values){
                        if(!elementValue.contains(s)){
                            return false;
                        }
                    }
                    return true;
                } else{
                    return elementValue.contains(val);
                }
            }

        }

        // Empty element or value, null operate, unbracketed value or "[]" end here.
        return false;
    }
}
