/*
 * Negative error codes shared across the player; Utils.convertException compares against
 * timeoutErrorCode.
 */
package com.baijiahulian.player.utils;

public class ErrorCodes {
    public static int timeoutErrorCode = -1;
    public static int networkErrorCode = -2;
    public static int unknownErrorCode = -3;
}
