// Stand-in for the support library's AppCompatActivity (obfuscated names kept); hands on to android.app.Activity.
package android.support.v7.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

/**
 * An Activity whose support action bar is the framework's own: setSupportActionBar hands the
 * toolbar to setActionBar, and d() gives the delegate that reaches it.
 */
public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public AppCompatDelegate d() {
        return new AppCompatDelegate();
    }

    public final class AppCompatDelegate {
        public ActionBar a() {
            return new ActionBar(getActionBar());
        }
    }

    /**
     * Wraps the framework action bar; a(true) shows the home-as-up arrow.
     */
    public static final class ActionBar {
        private final android.app.ActionBar bar;

        ActionBar(android.app.ActionBar bar) {
            this.bar = bar;
        }

        public void a(boolean showHomeAsUp) {
            bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        }

        /**
         * No caller shows what this does, so it does nothing.
         */
        public void a() {
        }

        /**
         * No caller shows what this does, so it does nothing.
         */
        public void b() {
        }
    }
}
