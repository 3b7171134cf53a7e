package app.measurement;

/** Work whose result goes to a ResultListener. */
public interface ResultCallable {
    Object call() throws Exception;
}
