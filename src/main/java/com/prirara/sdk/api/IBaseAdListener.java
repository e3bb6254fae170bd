/*
 * Ad event callbacks that the banner and exit listeners share; onAdFailed carries a code and
 * message.
 */
package com.prirara.sdk.api;

public interface IBaseAdListener {

	void onAdClick();

	void onAdClose();

	void onAdFailed(int code,String msg);

	void onAdShow();

}
