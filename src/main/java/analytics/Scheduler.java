/*
 * A daemon thread named "Measurement Worker" that starts itself when constructed and runs posted
 * Runnables one at a time, first in first out, from an unbounded queue. checkThread lets code
 * confirm that it runs on this thread.
 */
package analytics;

import java.util.concurrent.LinkedBlockingQueue;

/** The measurement worker: one thread running posted tasks in order. */
public final class Scheduler extends Thread {
    private final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();

    Scheduler() {
        super("Measurement Worker");
        setDaemon(true);
        start();
    }

    public void post(Runnable task) {
        this.queue.add(task);
    }

    public void checkThread() {
        if (Thread.currentThread() != this) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    @Override
    public void run() {
        try {
            while (true) {
                // take blocks while the queue is empty. An interrupt ends the loop quietly, and an
                // exception thrown by a task also ends the thread.
                this.queue.take().run();
            }
        } catch (InterruptedException e) {
        }
    }
}
