// Stand-in for androidx's FragmentActivity: the app's host activity.
package androidx.fragment.app;

import activity.HostActivity;

public class M extends HostActivity {
}
