// Stand-in for the ActiveAndroid library: the app keeps no ActiveAndroid database, so there is nothing to close.
package com.activeandroid;

public final class ActiveAndroid {

    public static void dispose() {
    }
}
