/*
 * Declares no methods; AdHelper implements it and stores one as its listener.
 */
package com.common.android.ad;

public interface UnityAdListener {

}
