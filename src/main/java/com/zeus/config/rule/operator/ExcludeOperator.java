/*
 * Passes when the element value contains none of the items of a bracketed, comma-separated list;
 * every other shape of input passes.
 */
package com.zeus.config.rule.operator;

import android.text.TextUtils;

import com.zeus.config.rule.Rule.Operate;

public class ExcludeOperator implements Operator<Operate> {
    @Override
    public OperatorType getType() {
        return OperatorType.EXCLUDE;
    }

    @Override
    public boolean evaluate(String elementValue, Operate operate) {
        // Empty element, null operate, empty value, a value without brackets, or "[]" all fall
        // through to true.
        if(!TextUtils.isEmpty(elementValue) && null != operate && !TextUtils.isEmpty(operate.getValue())){
            String val = operate.getValue();
            // 数组
            if(val.startsWith("[") && val.endsWith("]") && val.length()>2){
                val = val.substring(1, val.length() - 1);
                if(val.contains(",")){
                    // Items are not trimmed: "[ab,cd]" against "xcdx" fails on "cd", but "[ab,
                    // cd]" looks for " cd".
                    String[] values = val.split(",");
                    for(String s : values){
                        if(elementValue.contains(s)){
                            return false;
                        }
                    }
                    return true;
                } else{
                    return !elementValue.contains(val);
                }
            }

        }

        return true;
    }
}
