// Stand-in for the Facebook SDK's initializer (a sign-in and analytics service): it does nothing.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
