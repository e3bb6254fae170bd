/*
 * Interface for the exit ad's lifecycle callbacks; it adds no methods to AdLifecycle.
 */
package com.prirara.sdk.exit.ui;

import com.prirara.sdk.ad.view.AdLifecycle;

public interface ExitAdCallback extends AdLifecycle {

}
