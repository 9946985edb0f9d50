// Stand-in for the support library's AlertDialog (obfuscated names kept); hands on to android.app.AlertDialog.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {

    /**
     * Collects the dialog's texts and buttons; a() builds the framework dialog from them.
     */
    public static class Builder {
        public final Params a;
        private CharSequence message;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;

        public Builder(Context context) {
            this.a = new Params(context);
        }

        /**
         * Sets the message.
         */
        public Builder b(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * Sets the positive button.
         */
        public Builder a(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Sets the negative button, which only closes the dialog.
         */
        public Builder c(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        /**
         * Creates the dialog; the caller shows it.
         */
        public android.app.AlertDialog a() {
            return new android.app.AlertDialog.Builder(a.a).setTitle(a.f).setMessage(message)
                    .setPositiveButton(positiveText, positiveListener).setNegativeButton(negativeText, null).create();
        }
    }

    /**
     * The builder's context (a) and title (f).
     */
    public static final class Params {
        public final Context a;
        public CharSequence f;

        Params(Context context) {
            this.a = context;
        }
    }
}
