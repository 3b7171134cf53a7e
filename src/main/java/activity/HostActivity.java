package activity;

import android.app.Activity;

/** The app's activity. */
public class HostActivity extends Activity {
    /** Hands the activity's back dispatcher to the given dispatcher. */
    public static void _access$addObserverForBackInvoker(HostActivity activity, BackDispatcher dispatcher) {
        // The back callback registers with the window's dispatcher, not with the activity.
        dispatcher.observe(activity.getOnBackInvokedDispatcher());
    }
}
