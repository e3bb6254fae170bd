/*
 * Tests for the config rule engine. A rule built from one condition expression is parsed by
 * DefaultConfigInfoParser, and DefaultConditionMatcher then tests that condition against
 * ConditionParams. One expression joins every comparison operator with && and must match as a
 * whole. A single false clause or an out-of-range number makes the match fail. The rule parser
 * returns an empty result for a wrong operator, a chained comparison or an unknown field.
 */
package com.zeus.config;

import com.zeus.config.entity.ConfigInfo;
import com.zeus.config.parser.DefaultConfigInfoParser;
import com.zeus.config.parser.DefaultRuleParser;
import com.zeus.config.rule.ConditionParams;
import com.zeus.config.rule.ConfigRule;
import com.zeus.config.rule.Element;
import com.zeus.config.rule.Result;
import com.zeus.config.rule.matcher.DefaultConditionMatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RuleEngineTest {

    /**
     * A rule keyed by its expression: "on" where the expression matches, else "off".
     */
    public static ConfigRule rule(String exp) {
        ConfigInfo.Condition condition = new ConfigInfo.Condition();
        condition.setExp(exp);
        condition.setValue("on");
        ConfigInfo info = new ConfigInfo();
        info.setKey(exp);
        info.setValue("off");
        info.setConditions(Collections.singletonList(condition));
        return new DefaultConfigInfoParser().parseConfigInfo(info);
    }

    /**
     * Matches the rule's only condition; on success Result.message holds the condition value "on",
     * and on failure it is null.
     */
    private static Result match(String exp, ConditionParams params) {
        return new DefaultConditionMatcher().match(params, rule(exp).getConditions().get(0));
    }

    @Test
    public void operatorFamiliesJoinedByAnd() {
        ConditionParams params = new ConditionParams();
        params.put(Element.CHANNEL, "huawei");
        params.put(Element.AD_PLATFORM, "hermes");
        params.put(Element.APP_VERSION, "hw_1");
        // DATE_HOUR is an int and PAY_AMOUNT a float, which gt, ge, lt and le compare with the
        // numbers in the expression.
        params.put(Element.DATE_HOUR, 11);
        params.put(Element.PAY_AMOUNT, 2.5f);

        // Every clause holds for these params: hour 11 is greater than 10, at least 11 and below
        // 12; pay 2.5 is at most 2.5; version hw_1 includes hw and excludes x and y.
        Result ok = match("app.channel eq huawei && app.adplatform neq gdt && app.version include [hw]"
                + " && app.version exclude [x,y] && app.channel in [oppo, huawei] && app.adplatform nin [gdt,csj]"
                + " && date.hour gt 10 && date.hour ge 11 && date.hour lt 12 && user.payamount le 2.5", params);
        assertTrue(ok.success);
        assertEquals("on", ok.message);

        // Hour 11 is not greater than 11, so the whole expression fails although the channel
        // clause matches.
        Result failed = match("app.channel eq huawei && date.hour gt 11", params);
        assertFalse(failed.success);
        assertNull(failed.message);
        // The literal is beyond the long range, and the matcher reports no match rather than
        // throwing.
        assertFalse(match("date.hour lt 99999999999999999999", params).success);
    }

    @Test
    public void malformedExpressionsAreRejected() {
        DefaultRuleParser parser = new DefaultRuleParser();
        // Each case breaks one rule: == is not an operator, a comparison cannot be chained, and
        // app.unknown is not a known field.
        assertTrue(parser.parse("app.channel == huawei").isEmpty());
        assertTrue(parser.parse("app.channel eq a eq b").isEmpty());
        assertTrue(parser.parse("app.unknown eq a").isEmpty());
    }
}
