/*
 * Checks PayParams against ordered rules and stops at the first failure after passing a message to
 * InnerTools.tip. If all rules pass, pay reports code 10 and callback params built from the same
 * PayParams to the AresSDK singleton, with no external payment step. checkPay answers a non-null
 * listener at once with code 10 and "1".
 */
package com.zeus.sdk.plugin.impl;

import android.text.TextUtils;

import com.zeus.sdk.AresSDK;
import com.zeus.sdk.base.AresPayListener;
import com.zeus.sdk.param.PayParams;
import com.zeus.sdk.plugin.ifc.IPay;
import com.zeus.sdk.tools.InnerTools;

/**
 *  支付默认实现类
 *
 */
public class DefaultPay implements IPay {

    public DefaultPay() {
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Returns true for every name, so nothing is reported as unsupported.
        return true;
    }

    @Override
    public void pay(PayParams payParams) {
        // isEmpty treats null as empty, so the later matches call never sees a null productId.
        if (TextUtils.isEmpty(payParams.getProductId())) {
            InnerTools.tip("支付参数错误，productId不可为空，请修改！！！");
            return;
        }
        if(!payParams.getProductId().matches("[0-9]+")){
            InnerTools.tip("支付参数错误，productId非纯数字，请修改！！！");
            return;
        }
        if (TextUtils.isEmpty(payParams.getProductName())) {
            InnerTools.tip("支付参数错误，productName不可为空，请修改！！！");
            return;
        }
        // The surrounding .* lets one listed character anywhere reject the name, for example the
        // space in "Gold Pack".
        if (payParams.getProductName().matches(".*[\\#\\'\\&\\/\\?\\$\\^\\*\\:\\）\\（\\<\\>\\,\\\\\\|\\%\\+\\!\\-\\=\\)\\(\\@\\`\\·\\、\\.\\;\\}\\{\\[\\]\\ ]+.*")) {
            InnerTools.tip("支付参数错误，productName包含特殊字符，请修改！！！");
            return;
        }
        if (TextUtils.isEmpty(payParams.getProductDesc())) {
            InnerTools.tip("支付参数错误，productDesc不可为空，请修改！！！");
            return;
        }
        if (payParams.getProductDesc().matches(".*[\\#\\'\\&\\/\\?\\$\\^\\*\\:\\）\\（\\<\\>\\,\\\\\\|\\%\\+\\!\\-\\=\\)\\(\\@\\`\\·\\、\\.\\;\\}\\{\\[\\]\\ ]+.*")) {
            InnerTools.tip("支付参数错误，productDesc包含特殊字符，请修改！！！");
            return;
        }
        if(payParams.getBuyNum() != 1){
            InnerTools.tip("支付参数错误，buyNum固定为1，请修改！！！");
            return;
        }
        if(payParams.getPrice() <= 0){
            InnerTools.tip("支付参数错误，price必须大于0，请修改！！！");
            return;
        }
        // orderID is optional: null or empty skips the check, otherwise "order_01" passes and
        // "order-01" fails.
        if(!TextUtils.isEmpty(payParams.getOrderID())&&!payParams.getOrderID().matches("[0-9a-zA-Z_]+")){
            InnerTools.tip("支付参数错误，orderID只可以包含数字和字母，请修改！！！（单机游戏不需要传此字段）");
            return;
        }
        InnerTools.tip("支付接口调用成功，未打渠道包的情况下默认返回支付成功，确认可以收到支付成功的回调，并且游戏可以正常发货。");
        AresSDK.getInstance().onResult(10,InnerTools.getCallbackParams(payParams));
    }

    @Override
    public void checkPay(AresPayListener listener) {
        if (listener == null) {
            InnerTools.tip("checkPay接口参数错误，AresPayListener对象不可以传null，请修改！！！");
            return;
        }
        InnerTools.tip("checkPay接口调用成功，未打渠道包的情况下默认返回成功，并返回productId，值固定为1，确认可以收到成功的回调，并且游戏可以正常发货。");
        // The value is fixed whatever any earlier pay call received.
        listener.onResult(10,"1");
    }

}
