// Stand-in for the support library's RecyclerView (obfuscated names kept): a LinearLayout that makes one row a position.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Lays out every row at once: setAdapter and the adapter's a.a() rebuild the children, one
 * holder from adapter.a(ViewGroup) and one onBindViewHolder for each position below adapter.a().
 */
public class RecyclerView extends LinearLayout {
    private Adapter adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.a.view = this;
        rebuild();
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        setOrientation(layoutManager.orientation);
    }

    public void setItemAnimator(ItemAnimator animator) {
    }

    /**
     * Every row exists at once, so the size never changes with the content.
     */
    public void setHasFixedSize(boolean fixed) {
    }

    final void rebuild() {
        removeAllViews();
        for (int i = 0; i < adapter.a(); i++) {
            ViewHolder holder = adapter.a(this);
            adapter.onBindViewHolder(holder, i);
            addView(holder.itemView);
        }
    }

    public abstract static class Adapter {
        public final DataObserver a = new DataObserver();

        public abstract ViewHolder a(android.view.ViewGroup parent);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract int a();
    }

    /**
     * a() tells the RecyclerView that the data changed.
     */
    public static final class DataObserver {
        RecyclerView view;

        public void a() {
            if (view != null) {
                view.rebuild();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        final int orientation;

        LayoutManager(int orientation) {
            this.orientation = orientation;
        }
    }

    public abstract static class ItemAnimator {
    }
}
