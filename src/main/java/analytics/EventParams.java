/*
 * Wraps an event's Bundle; toBundle hands out a new Bundle copied from it.
 */
package analytics;

import android.os.Bundle;

/** An event's parameters. */
public final class EventParams {
    public final Bundle bundle;

    public EventParams(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle toBundle() {
        return new Bundle(this.bundle);
    }
}
