package activity;

import android.window.OnBackInvokedDispatcher;

/** Runs its back handling when a window it observes gets a back press. */
public final class BackDispatcher {
    private final Runnable onBack;

    public BackDispatcher(Runnable onBack) {
        this.onBack = onBack;
    }

    public void observe(OnBackInvokedDispatcher dispatcher) {
        // Registered at default priority; onBack runs for every back press this dispatcher
        // reports.
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, this.onBack::run);
    }
}
