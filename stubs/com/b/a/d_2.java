// Stand-in for the image loader's load request (obfuscated name kept).
package com.b.a;

import android.content.Context;

public final class d_2 {
    /**
     * The context, the image's path or URI, and the manager that made the request.
     */
    public final Context a;
    public final String b;
    public final j_2 c;

    d_2(Context a, String b, j_2 c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
