package analytics;

import java.util.EnumSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/** Stored settings: the consent given (all unless denied) and the app instance id. */
public final class Prefs {
    /**
     * An empty set means every type is granted.
     */
    public final Set<ConsentType> denied = EnumSet.noneOf(ConsentType.class);
    public final AtomicReference<String> appInstanceId = new AtomicReference<>();

    /** The consent state, held here. */
    public Prefs getConsent() {
        // The consent state lives on this object, so this returns itself.
        return this;
    }

    public boolean isGranted(ConsentType type) {
        return !this.denied.contains(type);
    }
}
