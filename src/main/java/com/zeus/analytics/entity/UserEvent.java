/*
 * Holds one user event as a mutable bean with its type, user id and an optional detail.
 * UserEventTask adds the detail to the sent params only when it is non-empty.
 */
package com.zeus.analytics.entity;

/**
 * One user event (login and its outcomes) with the user id and a detail.
 */
public class UserEvent {

    public enum UserEventType {
        LOGIN, LOGOUT, LOGIN_SUCCESS, LOGIN_FAILED, LOGIN_CHANNEL_SUCCESS, LOGIN_CHANNEL_FAILED
    }

    private String userId;
    private UserEventType eventType;
    private String detail;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public UserEventType getEventType() {
        return eventType;
    }

    public void setEventType(UserEventType eventType) {
        this.eventType = eventType;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    @Override
    public String toString() {
        // Prints the type and then the user id, so LOGIN for "u1" gives "LOGIN u1". Unset fields
        // print as null.
        return eventType + " " + userId;
    }
}
