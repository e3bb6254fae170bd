/*
 * Plain holder with public, mutable success flag and message fields.
 */
package com.zeus.config.rule;

/**
 * 规则判断结果
 */
public class Result {

    public boolean success;
    public String message;
}
