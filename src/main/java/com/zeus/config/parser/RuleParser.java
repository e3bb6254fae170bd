/*
 * Contract for turning an expression string into a list of Rule subtypes.
 */
package com.zeus.config.parser;

import com.zeus.config.rule.Rule;

import java.util.List;

public interface RuleParser<T extends Rule> {

    List<T> parse(String exp);
}
