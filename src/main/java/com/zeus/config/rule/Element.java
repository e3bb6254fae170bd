/*
 * Names an expression may use on the left of an operator; each key is the exact, case-sensitive
 * text DefaultRuleParser compares against. A new constant is only recognized once findElement
 * gains a branch for it.
 */
package com.zeus.config.rule;

public enum Element {
    USER_LIST("user.list"), // 用户列表
    USER_ID("user.id"), // 用户id
    POSITION("user.position"), // 用户地理位置
    CHANNEL("app.channel"), // 渠道号
    PAY_AMOUNT("user.payamount"), // 充值金额
    PLAY_DURATION("user.playduration"), // 游戏时长
    APP_VERSION("app.version"), // 应用版本
    AD_PLATFORM("app.adplatform"), // 广告平台
    GAME_NAME("app.gamename"), // 游戏名称
    DATE_YEAR("date.year"),
    DATE_MONTH("date.month"),
    DATE_DAY("date.day"),
    DATE_HOUR("date.hour"),
    DATE_MINUTE("date.minute"),
    DATE_WEEK("date.week");

    String key;

    Element(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
