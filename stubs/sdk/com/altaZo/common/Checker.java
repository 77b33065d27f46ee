/*
 * Stand-in for the app maker's start-up check (com.altaZo.common.Checker), whose code no registry
 * here serves. It refuses: Check throws, so the caller never reaches Finished and never records the
 * check as passed. Nothing here lets a caller pass it.
 */
package com.altaZo.common;

public class Checker {

    private static boolean started;

    public static void Init() {
        started = true;
    }

    /** Refuses every key and package. */
    public static void Check(String key, String packageName) {
        if (!started) {
            throw new IllegalStateException("Checker.Init() was not called");
        }
        throw new SecurityException("start-up check refused for " + packageName);
    }

    public static void Finished() {
        if (!started) {
            throw new IllegalStateException("Checker.Init() was not called");
        }
        started = false;
    }
}
