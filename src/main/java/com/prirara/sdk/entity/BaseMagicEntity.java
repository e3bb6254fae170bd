/*
 * Holds the success flag and message used by response entities; the fields are public, so
 * subclasses read them directly in toString.
 */
package com.prirara.sdk.entity;

public class BaseMagicEntity {
    public boolean success;
    public String message;

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
