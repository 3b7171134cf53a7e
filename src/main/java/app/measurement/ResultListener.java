package app.measurement;

/** Receives the result of a ResultCallable. */
public interface ResultListener {
    void onResult(Object result);
}
