// Stand-in for the maker's core library (com.fineboost), which can't be had: its main-thread handler.
package com.fineboost.core.plugin;

import android.os.Handler;
import android.os.Looper;

public class BaseAgent {
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());
}
