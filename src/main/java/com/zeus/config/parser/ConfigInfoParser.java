/*
 * Contract for turning one raw ConfigInfo into a ConfigRule subtype.
 */
package com.zeus.config.parser;

import com.zeus.config.entity.ConfigInfo;
import com.zeus.config.rule.ConfigRule;

public interface ConfigInfoParser<T extends ConfigRule> {

    T parseConfigInfo(ConfigInfo configInfo);
    
}
