// Stand-in for androidx's Fragment: only its enter transition callback.
package androidx.fragment.app;

import android.app.SharedElementCallback;

public class Fragment {
    public SharedElementCallback enterTransitionCallback;

    public SharedElementCallback getEnterTransitionCallback() {
        return this.enterTransitionCallback;
    }
}
