// Stand-in for the host SDK (com.lanvelor.fnsdk): error passed to host callbacks.
package com.lanvelor.fnsdk.core;

public class SsjjFNException extends Exception {
    public SsjjFNException(String message) {
        super(message);
    }
}
