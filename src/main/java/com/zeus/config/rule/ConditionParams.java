/*
 * Holds a value for each Element in a HashMap, boxing numbers as Float, Integer or Long. get turns
 * a stored value into text with String.valueOf: put(PAY_AMOUNT, 6) then get gives "6", and 1.5f
 * gives "1.5". Absent or null values give null. put ignores a null element and replaces any
 * earlier value for the same element.
 */
package com.zeus.config.rule;

import java.util.HashMap;
import java.util.Map;

/**
 * 规则提供的参数
 */
public class ConditionParams {

    private Map<Element, Object> values;

    public ConditionParams() {
        values = new HashMap<>();
    }

    public String get(Element element) {
        Object object = values.get(element);
        if (object == null) {
            return null;
        }
        return String.valueOf(object);
    }

    public void put(Element element, float value) {
        if (element != null) {
            values.put(element, value);
        }
    }

    public void put(Element element, int value) {
        if (element != null) {
            values.put(element, value);
        }
    }

    public void put(Element element, long value) {
        if (element != null) {
            values.put(element, value);
        }
    }

    public void put(Element element, String value) {
        if (element != null) {
            values.put(element, value);
        }
    }
}
