package dispatch;

import app.measurement.ResultListener;

/** Hands a result to its listener; type is the kind of delivery (2: a result, the only kind). */
public final class DeliverTask implements Runnable {
    private final ResultListener listener;
    private final Object result;

    /**
     * type is not stored; only listener and result affect run.
     */
    public DeliverTask(ResultListener listener, int type, Object result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run() {
        this.listener.onResult(this.result);
    }
}
