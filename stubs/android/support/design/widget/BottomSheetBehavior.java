// Stand-in for the design library's BottomSheetBehavior (obfuscated names kept): shows or hides the sheet view.
package android.support.design.widget;

import android.view.View;

public class BottomSheetBehavior<V extends View> {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_HIDDEN = 5;
    /**
     * The current state.
     */
    public int d_3;
    /**
     * Told of every state change.
     */
    public BottomSheetCallback i;
    private final V view;

    private BottomSheetBehavior(V view) {
        this.view = view;
    }

    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        return new BottomSheetBehavior<V>(view);
    }

    /**
     * Sets the state: expanded shows the sheet, hidden hides it; then tells the callback.
     */
    public void a(int state) {
        d_3 = state;
        if (state == STATE_EXPANDED) {
            view.setVisibility(View.VISIBLE);
        } else if (state == STATE_HIDDEN) {
            view.setVisibility(View.GONE);
        }
        if (i != null) {
            i.a(state);
        }
    }

    public abstract static class BottomSheetCallback {
        public abstract void a(int newState);
    }
}
