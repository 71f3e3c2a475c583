// Stand-in for the host SDK (com.lanvelor.fnsdk): result callback type of SsjjFNSpecialAdapter.invoke.
package com.lanvelor.fnsdk.core;

public interface SsjjFNListener {
}
