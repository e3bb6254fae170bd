// Stand-in for android.support.multidex.MultiDex (support library, not served): the runtime loads
// secondary dex files itself, so install does nothing.
package android.support.multidex;

import android.content.Context;

public class MultiDex {

    public static void install(Context context) {
    }
}
