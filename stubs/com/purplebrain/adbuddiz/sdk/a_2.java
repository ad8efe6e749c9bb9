// Stand-in for the AdBuddiz call that shows a cached ad; with no ad server nothing is cached,
// so b(Activity) shows nothing.
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;

public class a_2 {
    public static void b(Activity activity) {
    }
}
