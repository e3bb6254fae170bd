package com.zeus.sdk.base;

/**
 * The award for something the player did (such as rating the game).
 */
public interface AresAwardCallback {

    /**
     * msg names what earned the award; rating the game passes "rate".
     */
    void onAward(String msg);
}
