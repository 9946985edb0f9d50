// Stand-in for the support library's LinearLayoutManager: a vertical list unless told otherwise.
package android.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;

    public LinearLayoutManager(Context context) {
        super(VERTICAL);
    }

    LinearLayoutManager(int orientation) {
        super(orientation);
    }
}
