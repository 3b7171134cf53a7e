package analytics;

import java.io.IOException;

/** Receives an HTTP response: its code and body, or the exception that ended the request. */
public interface ResponseCallback {
    /**
     * ResponseTask passes its code, exception and body fields unchanged.
     */
    void onResponse(int code, IOException exception, byte[] body);
}
