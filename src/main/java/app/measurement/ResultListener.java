package app.measurement;

/** Receives the result of a Callable. */
public interface ResultListener {
    /**
     * DeliverTask calls this with the result it was built with, null included.
     */
    void onResult(Object result);
}
