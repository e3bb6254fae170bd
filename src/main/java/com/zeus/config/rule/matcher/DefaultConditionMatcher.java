/*
 * Matches a condition by checking its rules in list order against parameter values with an
 * ExpressionEvaluator; match copies the rules and matchFrom walks them recursively, stopping at
 * the first rule that fails.
 */
package com.zeus.config.rule.matcher;

import android.text.TextUtils;

import com.zeus.config.rule.Condition;
import com.zeus.config.rule.ConditionParams;
import com.zeus.config.rule.Result;
import com.zeus.config.rule.Rule;

import java.util.List;
import java.util.Vector;

public class DefaultConditionMatcher implements ConditionMatcher{

    private ElementEvaluator<Rule> evaluator;

    public DefaultConditionMatcher() {
        evaluator = new ExpressionEvaluator();
    }

    /**
     * One recursion level per rule; result.success ends as the outcome of the last rule actually
     * evaluated, e.g. rules passing, empty, failing in that order give false.
     */
    private void matchFrom(ConditionParams params, Vector<Rule> rules, Result result){
        if(rules.size() == 0){
            return;
        }
        Rule rule = rules.get(0);
        if(null != evaluator){

            String val = params.get(rule.getElement());
            // an empty element value skips the rule and keeps the previous result
            if(TextUtils.isEmpty(val) || (result.success = evaluator.evaluate(val, rule))){
                rules.remove(0);
                matchFrom(params, rules, result);
            } else{
                return;
            }

        }
    }

    @Override
    public Result match(ConditionParams params, Condition condition) {
        Result result = new Result();
        List<Rule> rules = condition.getRules();
        if(rules!= null && rules.size() > 0){
            // A copy, because matchFrom removes rules as it goes.
            matchFrom (params, new Vector<>(rules), result);
        }

        result.message = result.success ? condition.getConditionValue() : null;

        return result;
    }
}
