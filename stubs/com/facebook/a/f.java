// Stand-in for the Facebook SDK's app-events logger (an analytics service): it does nothing.
package com.facebook.a;

import android.app.Application;

public class f {
    public static void a(Application application) {
    }
}
