/*
 * Holds one parsed comparison: the Element on the left and an Operate pairing an OperatorType with
 * the right-hand value. DefaultRuleParser fills both, but leaves operate null when the symbol
 * cannot be mapped, so callers must check getOperate() before use.
 */
package com.zeus.config.rule;

import com.zeus.config.rule.operator.OperatorType;

/**
 * 最细粒度的规则，匹配一个值用于判断
 */
public class Rule {

    private Element element; // 判断的元素，即什么类型的值

    private Operate operate; // 对这个值的操作，比如等于、包含

    public Element getElement() {
        return element;
    }

    public void setElement(Element element) {
        this.element = element;
    }

    public void setOperate(Operate operate) {
        this.operate = operate;
    }

    public Operate getOperate() {
        return operate;
    }

    @Override
    public String toString() {
        return "Rule{" +
                "element=" + element +
                ", operate=" + operate +
                '}';
    }

    /**
     * The value is the trimmed right-hand text, left unconverted.
     */
    public static class Operate {
        private OperatorType symbol;  // 操作的符号，比如等于、包含、!=
        private String value; // 以字符串表示的比较值

        public OperatorType getSymbol() {
            return symbol;
        }

        public void setSymbol(OperatorType symbol) {
            this.symbol = symbol;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return "Operate{" +
                    "symbol=" + symbol +
                    ", value='" + value + '\'' +
                    '}';
        }
    }
}
