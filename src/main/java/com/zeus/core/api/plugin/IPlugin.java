package com.zeus.core.api.plugin;

import android.content.Context;

/**
 * A module that PluginManager creates by class name.
 */
public interface IPlugin {

    /**
     * The context to start with; destroy ends what init began.
     */
    void init(Context context);

    void destroy();
}
