/*
 * Reports the outcome of an operation as one of two callbacks.
 */
package com.bravovex.mainlibrary.listeners;

public interface StatusCallback {
    void onSuccess();
    void onFailure();
}
