/*
 * Prints messages to standard output only while enabled is true, which is off by default.
 */
package com.braberex.plugin;

public class DebugLog {
    public static boolean enabled = false;

    public static void log(String msg) {
        if (enabled) {
            System.out.println(msg);
        }
    }
}
