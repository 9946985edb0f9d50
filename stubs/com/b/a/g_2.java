// Stand-in for the image loader's entry point (obfuscated name kept).
package com.b.a;

import android.content.Context;

public final class g_2 {

    /**
     * The request manager for this context.
     */
    public static j_2 a(Context context) {
        return new j_2(context);
    }
}
