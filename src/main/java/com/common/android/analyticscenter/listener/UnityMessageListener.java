package com.common.android.analyticscenter.listener;

/**
 * Sends a message to a method of a game object in Unity.
 */
public interface UnityMessageListener {

    /**
     * Object, method and argument are passed on as plain strings.
     */
    void sendMessage(String objectName, String methodName, String arg);
}
