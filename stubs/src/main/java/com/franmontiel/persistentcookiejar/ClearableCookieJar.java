// Stand-in for the PersistentCookieJar library: the cookie jar type the app holds.
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {
}
