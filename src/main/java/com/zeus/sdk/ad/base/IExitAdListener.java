package com.zeus.sdk.ad.base;


/**
 * An exit ad's events; onExit() when the player chose to quit.
 */
public interface IExitAdListener extends com.prirara.sdk.api.exit.IExitAdListener {
}
