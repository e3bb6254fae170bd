/*
 * Contract for checking a condition's rules against supplied parameters and producing a Result.
 */
package com.zeus.config.rule.matcher;

import com.zeus.config.rule.Condition;
import com.zeus.config.rule.ConditionParams;
import com.zeus.config.rule.Result;

public interface ConditionMatcher {
    public Result match(ConditionParams params , Condition condition);
}
