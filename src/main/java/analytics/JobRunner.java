package analytics;

import android.app.Service;

/** Runs an upload job for its service. */
public final class JobRunner {
    /**
     * UploadJobService passes itself as this service.
     */
    public final Service service;

    public JobRunner(Service service) {
        this.service = service;
    }
}
