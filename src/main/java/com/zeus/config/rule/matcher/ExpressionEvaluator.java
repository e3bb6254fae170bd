/*
 * Evaluates a single rule by sending its operate to an Operator chosen from a registry keyed by
 * OperatorType. The constructor registers one operator for each of the ten OperatorType constants,
 * and registerOperator can add or replace entries later. evaluate delegates to evaluateTerm, which
 * does the lookup and logs the call, and turns any exception into false.
 */
package com.zeus.config.rule.matcher;

import android.text.TextUtils;

import com.zeus.config.rule.Rule;
import com.zeus.config.rule.Rule.Operate;
import com.zeus.config.rule.operator.EqualOperator;
import com.zeus.config.rule.operator.ExcludeOperator;
import com.zeus.config.rule.operator.GreaterThanEqualOperator;
import com.zeus.config.rule.operator.GreaterThanOperator;
import com.zeus.config.rule.operator.InOperator;
import com.zeus.config.rule.operator.IncludeOperator;
import com.zeus.config.rule.operator.LessThanEqualOperator;
import com.zeus.config.rule.operator.LessThanOperator;
import com.zeus.config.rule.operator.NotInOperator;
import com.zeus.config.rule.operator.Operator;
import com.zeus.config.rule.operator.OperatorType;
import com.zeus.config.rule.operator.UnequalOperator;
import com.zeus.core.utils.LogUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ExpressionEvaluator implements ElementEvaluator<Rule> {

    private static final String TAG = "com.zeus.config.rule.matcher.ExpressionEvaluator";

    /**
     * Holds at most one operator per type; a later registration for the same type replaces the
     * earlier one.
     */
    private Map<OperatorType, Operator<Operate>> operators = new ConcurrentHashMap<>();

    public ExpressionEvaluator() {
        this.registerOperator(new EqualOperator());
        this.registerOperator(new UnequalOperator());
        this.registerOperator(new IncludeOperator());
        this.registerOperator(new ExcludeOperator());
        this.registerOperator(new GreaterThanOperator());
        this.registerOperator(new GreaterThanEqualOperator());
        this.registerOperator(new LessThanOperator());
        this.registerOperator(new LessThanEqualOperator());
        this.registerOperator(new InOperator());
        this.registerOperator(new NotInOperator());
    }

    /**
     * Returns false without any lookup when the element value is empty or the operate is null, and
     * false with a warning when no operator is registered for the symbol.
     */
    private boolean evaluateTerm(String elementValue, Operate operate) {
        boolean result = false;
        if (!TextUtils.isEmpty(elementValue) && operate!=null) {
            Operator<Operate> op = operators.get(operate.getSymbol());
            if (op != null) {
                LogUtils.d(TAG, "[expression execute start] elementValue="+elementValue+",Symbol="+operate.getSymbol()
                        +",SymbolValue="+operate.getValue());

                result = op.evaluate(elementValue, operate);

                LogUtils.d(TAG, "[expression execute end] result="+result);
            } else {
                LogUtils.w(TAG, "[don't support symbol] " + operate.getSymbol());
            }
        }

        return result;
    }

    /**
     * 注册操作符
     *
     * @param operator 操作符
     */
    public void registerOperator(Operator<Operate> operator) {
        // Null operators and operators with no type are ignored silently.
        if(null != operator && null != operator.getType()) {
            operators.put(operator.getType(), operator);
        }
    }

    @Override
    public boolean evaluate(String elementValue, Rule rule) {
        // A null rule, or any runtime exception thrown by an operator such as a number-parsing
        // failure, is printed and reported as false.
        try {
            return this.evaluateTerm(elementValue, rule.getOperate());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
