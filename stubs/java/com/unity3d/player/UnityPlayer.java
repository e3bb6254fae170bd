// Stand-in for Unity's UnityPlayer (the game engine, not rebuilt here): a plain view; a message
// to the game is one log line (tag "Unity") naming the object, the method and the argument; input
// and lifecycle calls do nothing.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(0xFF202830);
    }

    public static void UnitySendMessage(String objectName, String methodName, String arg) {
        Log.i("Unity", objectName + "." + methodName + "(" + arg + ")");
    }

    public boolean injectEvent(InputEvent event) {
        return false;
    }

    public void quit() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void lowMemory() {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }
}
