package com.zeus.core.internal.login.entity;

/**
 * The third-party account a login is bound to.
 */
public class ExtendInfo {

    /**
     * Boxed, so it stays null when the server sends no account.
     */
    private Long accountId;

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }
}
