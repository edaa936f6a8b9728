// Stand-in for the ActiveAndroid library: its Application base class. The app keeps no ActiveAndroid
// database, so there is nothing to set up.
package com.activeandroid.app;

public class Application extends android.app.Application {
}
