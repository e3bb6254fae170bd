/*
 * Callbacks the purchase code reports to the game: a product id or message for single purchase and
 * restore events, and product id lists for queries and restores.
 */
package com.common.android.iap;

import java.util.List;

/**
 * Purchase, query and restore results for the game.
 */
public interface UnityIAPListener {

    void OnPurchaseSuccess(String productId);

    void OnPurchaseFailed(String msg);

    void OnQuerySuccess(List<String> productIds);

    void OnRestoreQuerrySuccess(List<String> productIds);

    void OnNoRestore(String msg);

    void OnRestoreFailed(String msg);

    void OnRestoreSuccess(String productId);
}
