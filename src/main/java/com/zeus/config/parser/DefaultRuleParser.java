/*
 * Turns a text expression into a list of Rule objects. parse cuts the expression at each " && ",
 * then parseRule handles each piece: findSeparator picks a space-padded operator and the piece is
 * split around it. The left side is mapped to an Element by findElement, the symbol to an
 * OperatorType by findOperator, and the right side is kept as the trimmed comparison value. Pieces
 * that fail a step are logged with LogUtils.w and skipped. The only state is the constant log tag.
 */
package com.zeus.config.parser;

import android.text.TextUtils;

import com.zeus.config.rule.Element;
import com.zeus.config.rule.Rule;
import com.zeus.config.rule.operator.OperatorType;
import com.zeus.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class DefaultRuleParser implements RuleParser<Rule> {

    /**
     * Log tag for every warning below; it is the fully qualified class name.
     */
    private static final String TAG = "com.zeus.config.parser.DefaultRuleParser";

    /**
     * Exact, case-sensitive comparison against each key in turn; null, empty or unknown names give
     * null, e.g. "user.id" matches USER_ID but "User.id" does not.
     */
    private Element findElement(String element) {
        if (!TextUtils.isEmpty(element)) {
            if (element.equals(Element.USER_LIST.getKey())) {
                return Element.USER_LIST;
            }
            if (element.equals(Element.USER_ID.getKey())) {
                return Element.USER_ID;
            }
            if (element.equals(Element.POSITION.getKey())) {
                return Element.POSITION;
            }
            if (element.equals(Element.CHANNEL.getKey())) {
                return Element.CHANNEL;
            }
            if (element.equals(Element.PAY_AMOUNT.getKey())) {
                return Element.PAY_AMOUNT;
            }
            if (element.equals(Element.PLAY_DURATION.getKey())) {
                return Element.PLAY_DURATION;
            }
            if (element.equals(Element.APP_VERSION.getKey())) {
                return Element.APP_VERSION;
            }
            if (element.equals(Element.AD_PLATFORM.getKey())) {
                return Element.AD_PLATFORM;
            }
            if (element.equals(Element.GAME_NAME.getKey())) {
                return Element.GAME_NAME;
            }
            if (element.equals(Element.DATE_YEAR.getKey())) {
                return Element.DATE_YEAR;
            }
            if (element.equals(Element.DATE_MONTH.getKey())) {
                return Element.DATE_MONTH;
            }
            if (element.equals(Element.DATE_DAY.getKey())) {
                return Element.DATE_DAY;
            }
            if (element.equals(Element.DATE_HOUR.getKey())) {
                return Element.DATE_HOUR;
            }
            if (element.equals(Element.DATE_MINUTE.getKey())) {
                return Element.DATE_MINUTE;
            }
            if (element.equals(Element.DATE_WEEK.getKey())) {
                return Element.DATE_WEEK;
            }
        }
        return null;
    }

    /**
     * Expects the bare symbol with its padding already trimmed; null, empty or unmatched input
     * gives null.
     */
    private OperatorType findOperator(String operator) {
        if (!TextUtils.isEmpty(operator)) {
            if (operator.equals(OperatorType.INCLUDE.getValue())) {
                return OperatorType.INCLUDE;
            }
            if (operator.equals(OperatorType.EXCLUDE.getValue())) {
                return OperatorType.EXCLUDE;
            }
            if (operator.equals(OperatorType.IN.getValue())) {
                return OperatorType.IN;
            }
            if (operator.equals(OperatorType.NIN.getValue())) {
                return OperatorType.NIN;
            }
            if (operator.equals(OperatorType.EQUAL.getValue())) {
                return OperatorType.EQUAL;
            }
            if (operator.equals(OperatorType.UNEQUAL.getValue())) {
                return OperatorType.UNEQUAL;
            }
            if (operator.equals(OperatorType.GREATER_THAN.getValue())) {
                return OperatorType.GREATER_THAN;
            }
            if (operator.equals(OperatorType.LESS_THAN.getValue())) {
                return OperatorType.LESS_THAN;
            }
            if (operator.equals(OperatorType.GREATER_THAN_EQUAL.getValue())) {
                return OperatorType.GREATER_THAN_EQUAL;
            }
            if (operator.equals(OperatorType.LESS_THAN_EQUAL.getValue())) {
                return OperatorType.LESS_THAN_EQUAL;
            }
        }
        return null;
    }

    /**
     * Returns the first operator, in this fixed order, whose value surrounded by single spaces
     * occurs anywhere in the piece, padding included so the split also removes the spaces. Order,
     * not position in the text, decides when two padded operators both occur. A symbol without a
     * space on both sides is not found, so the result is null.
     */
    private String findSeparator(String oneExp) {
        if (!TextUtils.isEmpty(oneExp)) {
            if (oneExp.contains(" " + OperatorType.INCLUDE.getValue() + " ")) {
                return " " + OperatorType.INCLUDE.getValue() + " ";
            }
            if (oneExp.contains(" " + OperatorType.EXCLUDE.getValue() + " ")) {
                return " " + OperatorType.EXCLUDE.getValue() + " ";
            }
            if (oneExp.contains(" " + OperatorType.IN.getValue() + " ")) {
                return " " + OperatorType.IN.getValue() + " ";
            }
            if (oneExp.contains(" " + OperatorType.NIN.getValue() + " ")) {
                return " " + OperatorType.NIN.getValue() + " ";
            }
            if (oneExp.contains(" " + OperatorType.EQUAL.getValue() + " ")) {
                return " " + OperatorType.EQUAL.getValue() + " ";
            }
            if (oneExp.contains(" " + OperatorType.UNEQUAL.getValue() + " ")) {
                return " " + OperatorType.UNEQUAL.getValue() + " ";
            }
            if (oneExp.contains(" " + OperatorType.GREATER_THAN.getValue() + " ")) {
                return " " + OperatorType.GREATER_THAN.getValue() + " ";
            }
            if (oneExp.contains(" " + OperatorType.LESS_THAN.getValue() + " ")) {
                return " " + OperatorType.LESS_THAN.getValue() + " ";
            }
            if (oneExp.contains(" " + OperatorType.GREATER_THAN_EQUAL.getValue() + " ")) {
                return " " + OperatorType.GREATER_THAN_EQUAL.getValue() + " ";
            }
            if (oneExp.contains(" " + OperatorType.LESS_THAN_EQUAL.getValue() + " ")) {
                return " " + OperatorType.LESS_THAN_EQUAL.getValue() + " ";
            }
        }
        return null;
    }

    /**
     * 解析单个表达式，格式为：元素 符号 值（以空格分隔）
     */
    private Rule parseRule(String oneExp) {
        // Without an operator the piece cannot be split, so it is logged and dropped.
        String separator = findSeparator(oneExp);
        if (TextUtils.isEmpty(separator)) {
            LogUtils.w(TAG, "[condition format error] " + oneExp);
            return null;
        }
        // String.split treats the separator as a regular expression. Exactly two parts are
        // required: an operator appearing twice gives three or more. An empty right side is
        // dropped by split as a trailing empty string, giving one part, so it is rejected too.
        String[] dataArr = oneExp.split(separator);
        if (dataArr.length != 2) {
            LogUtils.w(TAG, "[condition format error] " + oneExp);
            return null;
        }
        // The left side is trimmed, so extra spaces around the element name are tolerated.
        String element = dataArr[0].trim();
        Element ele = parseElement(element);
        if (ele == null) {
            LogUtils.w(TAG, "[don't support element] " + element);
            return null;
        }
        Rule rule = new Rule();
        rule.setElement(ele);
        String symbol = separator.trim();
        OperatorType operator = parseOperator(symbol);
        // If the lookup fails, the rule is still returned with only its element set, so its
        // getOperate() is null.
        if (operator == null) {
            LogUtils.w(TAG, "[don't support symbol] " + separator);
        } else {
            Rule.Operate operate = new Rule.Operate();
            operate.setSymbol(operator);
            // The value stays as trimmed text; no type conversion happens here.
            operate.setValue(dataArr[1].trim());
            rule.setOperate(operate);
        }

        return rule;
    }

    /**
     * 解析元素
     */
    private Element parseElement(String element) {
        // Empty names give null without a lookup.
        Element ele = null;
        if (!TextUtils.isEmpty(element)) {
            ele = findElement(element);
        }
        return ele;
    }

    /**
     * 解析操作
     */
    private OperatorType parseOperator(String operator) {
        OperatorType operate = null;
        if (!TextUtils.isEmpty(operator)) {
            operate = findOperator(operator);
        }

        return operate;
    }

    @Override
    public List<Rule> parse(String exp) {
        // A null or empty expression gives null rather than an empty list. A non-empty one always
        // gives a list, which is empty when every piece is rejected.
        if (!TextUtils.isEmpty(exp)) {
            // Pieces are separated only by " && " with one space on each side: "a && b&&c" yields
            // the pieces "a" and "b&&c". Pieces are not trimmed before parseRule.
            String[] ruleArr = exp.split(" && ");
            List<Rule> rules = new ArrayList<>();
            for (String oneExp : ruleArr) {
                Rule rule = parseRule(oneExp);
                if (rule != null) {
                    rules.add(rule);
                }
            }
            return rules;
        }
        return null;
    }
}
