package me.weishu.reflection;

import android.content.Context;

/**
 * Stand-in for FreeReflection (not served): it lifts the hidden-API restrictions of newer Android versions.
 * Nothing is sealed on this host, so there is nothing to lift.
 */
public class Reflection {
    public static int unseal(Context context) {
        return 0;
    }
}
