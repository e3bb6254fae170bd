/*
 * Lazily created singleton that forms the SDK's public entry point. It checks the init arguments
 * and hands init, extra parameters and exit to the SdkContext singleton.
 */
package com.prirara.sdk.api;

import android.content.Context;

import com.prirara.sdk.core.SdkContext;

public class MagicSDK {

	private static final Object lock = new Object();
	private static MagicSDK instance;

	private MagicSDK() {
	}

	/**
	 * Double-checked locking: the outer null test avoids locking after the first creation, and the
	 * inner test stops two threads that both saw null from each creating an instance.
	 */
	public static MagicSDK getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new MagicSDK();
				}
			}
		}
		return instance;
	}

	/**
	 * 初始化。
	 */
	public void init(Context context, MagicSDKParams magicSDKParams) {
		// Checks run in order, so a null params object is reported before its appId is looked at.
		// Only appId is required; appKey and the other fields may stay unset.
		if (context == null) {
			throw new NullPointerException("context is null.");
		}
		if (magicSDKParams == null) {
			throw new NullPointerException("magicSDKParams is null.");
		}
		if (magicSDKParams.appId == null) {
			throw new NullPointerException("appId is null.");
		}
		SdkContext.getInstance().init(context, magicSDKParams);
	}

	/**
	 * 设置可选参数
	 */
	public void setMagicExtraParams(MagicExtraParams magicExtraParams) {
		SdkContext.getInstance().setExtraParams(magicExtraParams);
	}

	/**
	 * 退出sdk。
	 */
	public void exit() {
		SdkContext.getInstance().destroy();
	}

}
