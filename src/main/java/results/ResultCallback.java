package results;

/**
 * The answer to a method call from the app's Dart side; the host hands it in.
 */
public interface ResultCallback {
    void success(Object result);

    /**
     * ResultPoster forwards both calls to the main thread.
     */
    void error(String code, String message, Object details);
}
