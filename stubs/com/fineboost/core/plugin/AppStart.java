// Stand-in for the maker's core library (com.fineboost), which can't be had: the app and the online parameters.
package com.fineboost.core.plugin;

import android.app.Application;
import android.os.Bundle;

public class AppStart {
    public static Application mApp;
    // Online parameters by name; getString gives null for an absent one.
    public static final Bundle cache = new Bundle();
}
