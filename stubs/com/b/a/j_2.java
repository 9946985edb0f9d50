// Stand-in for the image loader's request manager (obfuscated name kept).
package com.b.a;

import android.content.Context;

public final class j_2 {
    private final Context context;

    j_2(Context context) {
        this.context = context;
    }

    /**
     * A request for the image at this path, file:// or content:// URI.
     */
    public d_2 a(String model) {
        return new d_2(context, model, this);
    }
}
