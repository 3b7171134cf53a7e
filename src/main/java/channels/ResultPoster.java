/*
 * Wraps a ResultCallback so that calls to success and error are posted to a Handler on the main
 * Looper rather than delivered directly; each call returns at once.
 */
package channels;

import android.os.Handler;
import android.os.Looper;

import app.bridge.DispatchTask;
import app.bridge.ErrorEventTask;

import results.ResultCallback;

/** Hands results to the wrapped callback on the main thread. */
public final class ResultPoster implements ResultCallback {
    public final ResultCallback result;
    /**
     * Bound to the main looper at construction, so posted tasks run on the main thread in the
     * order they were posted.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ResultPoster(ResultCallback result) {
        this.result = result;
    }

    @Override
    public void success(Object value) {
        this.handler.post(new DispatchTask(this, 3, value));
    }

    @Override
    public void error(String code, String message, Object details) {
        this.handler.post(new ErrorEventTask(this, code, message, details, 1));
    }
}
