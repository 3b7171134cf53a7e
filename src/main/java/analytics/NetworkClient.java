package analytics;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/** Makes HTTP requests for the host; results come back on its scheduler. */
public final class NetworkClient {
    public final MeasurementHost host;

    public NetworkClient(MeasurementHost host) {
        this.host = host;
    }

    public Scheduler getScheduler() {
        return this.host.scheduler;
    }

    /** Reads the whole body, from the error stream when the status is an error. */
    public static byte[] readBody(HttpURLConnection connection) throws IOException {
        // Codes of 400 and above read the error stream; getResponseCode itself may throw
        // IOException.
        InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
        if (in == null) {
            // A missing stream gives an empty body instead of an exception.
            return new byte[0];
        }
        try (in) {
            return in.readAllBytes();
        }
    }
}
