package com.zeus.core;

/**
 * Which of the native library's keys ZeusSDK.decryption uses.
 */
public enum KeyType {
    /**
     * The only constant; decryption answers null whatever type it gets.
     */
    TYPE_B
}
