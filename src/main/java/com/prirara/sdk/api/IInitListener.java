/*
 * Reports the result of SDK initialisation, giving an error code and message on failure.
 */
package com.prirara.sdk.api;

public interface IInitListener {

	void onSuccess();

	void onFailed(int code, String msg);

}
