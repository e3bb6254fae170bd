/*
 * Global SDK parameters, built through Builder and passed to MagicSDK.init. Fields that are never
 * set keep Java defaults: null strings and listener, channelId 0, debug false.
 */
package com.prirara.sdk.api;

/**
 * sdk全局参数。
 *
 */
public final class MagicSDKParams {

	public String appId;
	public String appKey;
	public String channelName;
	public int channelId;
	public boolean debug;
	public IInitListener initListener;

	/**
	 * Copies every builder field, so build gives a snapshot and later builder calls do not change
	 * instances that were already built.
	 */
	private MagicSDKParams(Builder builder) {
		this.appId = builder.appId;
		this.appKey = builder.appKey;
		this.channelId = builder.channelId;
		this.channelName = builder.channelName;
		this.debug = builder.debug;
		this.initListener = builder.initListener;
	}

	public static class Builder {

		private String appId;

		private String appKey;

		private int channelId;

		private String channelName;

		private boolean debug;

		private IInitListener initListener;

		public MagicSDKParams build() {
			return new MagicSDKParams(this);
		}

		public Builder setAppId(String appId) {
			this.appId = appId;
			return this;
		}

		public Builder setAppKey(String appKey) {
			this.appKey = appKey;
			return this;
		}

		public Builder setChannelId(int channelId) {
			this.channelId = channelId;
			return this;
		}

		public Builder setChannelName(String channelName) {
			this.channelName = channelName;
			return this;
		}

		public Builder setDebug(boolean debug) {
			this.debug = debug;
			return this;
		}

		public Builder setInitListener(IInitListener initListener) {
			this.initListener = initListener;
			return this;
		}
	}

}
