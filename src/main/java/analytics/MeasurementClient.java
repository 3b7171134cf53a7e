package analytics;

import android.os.Bundle;
import android.os.RemoteException;

/** The measurement service as its clients call it. */
public interface MeasurementClient {
    /**
     * ServiceBinder answers with a per-package id made on first request.
     */
    String getAppInstanceId(AppInfo info) throws RemoteException;

    void setDefaultEventParameters(Bundle params, AppInfo info) throws RemoteException;
}
