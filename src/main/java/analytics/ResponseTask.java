package analytics;

import java.io.IOException;

import app.measurement.EventTask;

/** Hands a request's result to the request's ResponseCallback. */
public final class ResponseTask implements Runnable {
    public EventTask request;
    public int responseCode;
    public IOException exception;
    public byte[] body;

    /** Type 0, a response, is the only kind. */
    public ResponseTask(int type) {
    }

    /**
     * The request's extra must be a ResponseCallback, or run throws ClassCastException.
     */
    @Override
    public void run() {
        ((ResponseCallback) this.request.extra).onResponse(this.responseCode, this.exception, this.body);
    }
}
