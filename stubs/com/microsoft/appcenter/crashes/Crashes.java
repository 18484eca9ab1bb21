/*
 * Stand-in for App Center Crashes: only named as a service to start; it reports nothing.
 */
package com.microsoft.appcenter.crashes;

public final class Crashes {
    private Crashes() {
    }
}
