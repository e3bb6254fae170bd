package com.zeus.sdk.param;

/**
 * A login's result for the game: success, the user's id and name, and the session token.
 */
public class AresToken {

    /**
     * false until set.
     */
    private boolean suc;
    /**
     * Boxed, so null when no id was set.
     */
    private Long userID;
    private String userName;
    private String token;

    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public Long getUserID() {
        return userID;
    }

    public void setUserID(Long userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
