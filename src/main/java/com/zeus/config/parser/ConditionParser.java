/*
 * Contract for turning one raw ConfigInfo.Condition into a Condition subtype.
 */
package com.zeus.config.parser;

import com.zeus.config.entity.ConfigInfo;
import com.zeus.config.rule.Condition;

public interface ConditionParser<T extends Condition> {

    T parseCondition(ConfigInfo.Condition condition);
}
