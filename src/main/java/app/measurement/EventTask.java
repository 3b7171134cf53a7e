/*
 * Wraps one of several measurement jobs in a Runnable, picked by an integer type, with three
 * untyped slots (context, payload, extra) whose meaning depends on that type. Type 0 runs a
 * Callable and posts its result to a Handler, and type 1 normalizes default event parameters and
 * saves them to the database. Types 2 to 5 forward conditional properties, events and user
 * properties to the measurement service, with type 4 first passing events through an EES step.
 * Type 6 performs an HTTP request and hands the outcome to the scheduler, types 7 and 8 fetch the
 * app instance id, type 9 sends default event parameters to a client, and any other type finishes
 * a job. The caller must fill the slots with the classes the chosen branch casts to, or run throws
 * ClassCastException.
 */
package app.measurement;

import common.Checks;

import android.app.job.JobParameters;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.internal.measurement.K_2;
import com.google.android.gms.internal.measurement.S_2;
import com.google.android.gms.internal.measurement.Y0_2;
import com.google.android.gms.internal.measurement.Y_2;
import com.google.android.gms.internal.measurement.c_2;
import com.google.android.gms.internal.measurement.d_2;
import com.google.android.gms.internal.measurement.l1_2;
import com.google.android.gms.internal.measurement.m1_2;
import com.google.android.gms.internal.measurement.o1_2;
import com.google.android.gms.internal.measurement.p1_2;
import com.google.android.gms.internal.measurement.w_2;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import analytics.AppInfo;
import analytics.ConditionalProperty;
import analytics.ConfigStore;
import analytics.ConsentType;
import analytics.DataStore;
import analytics.Event;
import analytics.EventConverter;
import analytics.EventNames;
import analytics.EventParams;
import analytics.JobCallback;
import analytics.JobRunner;
import analytics.LoggedId;
import analytics.Logger;
import analytics.MeasurementClient;
import analytics.MeasurementHost;
import analytics.MeasurementService;
import analytics.NetworkClient;
import analytics.ParamUtils;
import analytics.ResponseCallback;
import analytics.ResponseTask;
import analytics.Scheduler;
import analytics.ServiceBinder;
import analytics.ServiceConnector;
import analytics.UserProperty;

import collection.SimpleMap;

import dispatch.DeliverTask;

// Runnable whose work is selected by its type.
public final class EventTask implements Runnable {
    /**
     * Selects the branch in run(); fixed at construction, so one instance always does the same
     * kind of work.
     */
    public final int type;
    /**
     * Main input of the task, for example the Callable for type 0, the URL for type 6, the Event
     * for types 3 and 4, or the AtomicReference for type 8.
     */
    public Object payload;
    /**
     * Secondary input, often the AppInfo the work applies to, the result callback, or the Logger
     * for the default branch.
     */
    public Object extra;
    /**
     * Usually the object the work runs against: a Handler, ServiceBinder, ServiceConnector or
     * NetworkClient, or the JobParameters in the default branch.
     */
    public Object context;

    /**
     * Leaves payload, extra and context null, so any branch that casts them would fail unless they
     * are assigned before run().
     */
    public EventTask(int type) {
        this.type = type;
    }

    public EventTask(Object context, Object payload, Object extra, int type) {
        this.type = type;
        this.payload = payload;
        this.extra = extra;
        this.context = context;
    }

    /**
     * Fixes the type at 6 for network requests; the name must be non-empty or the check rejects it
     * before payload and extra are set.
     */
    public EventTask(NetworkClient context, String name, URL payload, ResponseCallback extra) {
        this.type = 6;
        this.context = context;
        Checks.checkNotEmpty(name);
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Always called from the type 6 branch, success or failure, so the scheduler receives exactly
     * one ResponseTask per request carrying this task, the status code, any exception and the
     * body.
     */
    public void postResult(int code, IOException exception, byte[] body, Map headers) {
        Scheduler dispatcher = ((NetworkClient) this.context).getScheduler();
        ResponseTask task = new ResponseTask(0);
        task.request = this;
        task.responseCode = code;
        task.exception = exception;
        task.body = body;
        dispatcher.post(task);
    }

    @Override
    public final void run() {
        // Every case returns on its own, so no branch falls through into the next.
        switch (this.type) {
            case 0: {
                Object result = null;
                try {
                    // If the Callable throws, the exception is dropped and result stays null, so
                    // the listener still gets a delivery, with null as the value.
                    result = ((Callable) this.payload).call();
                } catch (Exception e) {
                }
                ResultListener callback = (ResultListener) this.extra;
                // The listener is invoked through a DeliverTask posted to the Handler, so the
                // result arrives on that Handler's thread rather than this one.
                DeliverTask message = new DeliverTask(callback, 2, result);
                ((Handler) this.context).post(message);
                return;
            }
            case 1: {
                DataStore service = ((ServiceBinder) this.payload).service.dataStore;
                // The registration, worker-thread and readiness checks run before any database
                // access, so a call from the wrong thread or before setup fails early.
                MeasurementService.checkRegistered(service);
                service.checkOnWorker();
                service.checkReady();
                String appId = (String) this.extra;
                Checks.checkNotEmpty(appId);
                Bundle params = (Bundle) this.context;
                MeasurementHost host = service.host;
                EventParams wrapper;
                if (params != null && !params.isEmpty()) {
                    // Works on a copy so the caller's Bundle is not altered while invalid entries
                    // are removed.
                    Bundle bundle = new Bundle(params);
                    Iterator<String> iterator = bundle.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        if (key == null) {
                            Logger logger = host.logger;
                            MeasurementHost.checkInitialized(logger);
                            logger.error.log("Param name can't be null");
                            // Removing through the key iterator drops the null-named entry from
                            // the copy without breaking the ongoing iteration.
                            iterator.remove();
                            continue;
                        }
                        ParamUtils valueConverter = host.paramUtils;
                        MeasurementHost.checkCreated(valueConverter);
                        // A value that normalizes to null is dropped with a warning; otherwise the
                        // normalized value replaces the original under the same key.
                        Object value = valueConverter.normalizeValue(bundle.get(key), key);
                        if (value == null) {
                            Logger logger = host.logger;
                            MeasurementHost.checkInitialized(logger);
                            String displayName = host.formatter.formatParam(key);
                            logger.warning.logArg(displayName, "Param value can't be null");
                            iterator.remove();
                            continue;
                        }
                        ParamUtils paramConverter = host.paramUtils;
                        MeasurementHost.checkCreated(paramConverter);
                        paramConverter.putValue(bundle, key, value);
                    }
                    wrapper = new EventParams(bundle);
                } else {
                    // A null or empty input still produces an EventParams, so the save below
                    // writes an empty parameter set, replacing any earlier row for this app.
                    Bundle bundle = new Bundle();
                    wrapper = new EventParams(bundle);
                }
                EventConverter builder = service.converter();
                l1_2 paramsBuilder = m1_2.C();
                paramsBuilder.c();
                m1_2.z(0L, (m1_2) paramsBuilder.l);
                BaseBundle keys = wrapper.bundle;
                // Each remaining key becomes one entry in the serialized message; values are
                // non-null here because null ones were removed above.
                for (String key : keys.keySet()) {
                    o1_2 entryBuilder = p1_2.D();
                    entryBuilder.f(key);
                    Object entryValue = keys.get(key);
                    Checks.checkNotNull(entryValue);
                    builder.setParamValue(entryBuilder, entryValue);
                    paramsBuilder.e(entryBuilder);
                }
                // The serialized byte array is what goes into the parameters column, and its
                // length is what the verbose log reports.
                byte[] bytes = ((m1_2) paramsBuilder.a()).c();
                Logger paramsLogger = service.logger();
                String sanitizedId = host.formatter.formatAppId(appId);
                paramsLogger.verbose.logArgs(sanitizedId, bytes.length, "Saving default event parameters, appId, data size");
                ContentValues values = new ContentValues();
                values.put("app_id", appId);
                values.put("parameters", bytes);
                try {
                    // CONFLICT_REPLACE keeps one row per app_id, so a new save overwrites the old
                    // parameters; a return of -1 means the insert failed without throwing.
                    if (service.getDatabase().insertWithOnConflict("default_event_params", null, values, SQLiteDatabase.CONFLICT_REPLACE) == -1L) {
                        service.logger().error.logArg(Logger.wrapId(appId), "Failed to insert default event parameters (got -1). appId");
                    }
                } catch (SQLiteException e) {
                    Logger errorLogger = service.logger();
                    LoggedId idInfo = Logger.wrapId(appId);
                    errorLogger.error.logArgs(idInfo, e, "Error storing default event parameters. appId");
                }
                return;
            }
            case 2: {
                ServiceBinder receiver = (ServiceBinder) this.context;
                receiver.service.ensureStarted();
                ConditionalProperty event = (ConditionalProperty) this.payload;
                Object current = event.property.getValue();
                AppInfo info = (AppInfo) this.extra;
                // A null property value means the conditional property is cleared; any non-null
                // value sets it.
                if (current == null) {
                    receiver.service.clearConditional(event, info);
                } else {
                    receiver.service.setConditional(event, info);
                }
                return;
            }
            case 3: {
                ServiceBinder receiver = (ServiceBinder) this.context;
                receiver.service.ensureStarted();
                receiver.service.logEventForApp((Event) this.payload, (String) this.extra);
                return;
            }
            case 4: {
                ServiceBinder receiver = (ServiceBinder) this.context;
                Event event = (Event) this.payload;
                // Only events named "_cmp" whose "_cis" parameter is "referrer broadcast" or
                // "referrer API" are renamed below; all others pass through unchanged.
                boolean isCmp = "_cmp".equals(event.name);
                MeasurementService app = receiver.service;
                if (isCmp) {
                    EventParams params = event.params;
                    if (params != null) {
                        BaseBundle bundle = params.bundle;
                        if (bundle.size() != 0) {
                            String source = bundle.getString("_cis");
                            if ("referrer broadcast".equals(source) || "referrer API".equals(source)) {
                                Logger logger = app.logger();
                                logger.info.logArg(event.toString(), "Event has been filtered ");
                                // The replacement keeps the original params, origin and timestamp
                                // and only changes the name to "_cmpx", so later steps see the
                                // renamed event.
                                event = new Event("_cmpx", params, event.origin, event.timestamp);
                            }
                        }
                    }
                }
                String eventName = event.name;
                ConfigStore configStore = app.configStore;
                EventConverter converter = app.converter;
                MeasurementService.checkRegistered(configStore);
                AppInfo info = (AppInfo) this.extra;
                String appId = info.packageName;
                // The EES step runs only when the package name is non-empty and a config with a
                // non-zero p() exists for it; in all other cases the event is handled as is at the
                // end.
                if (!TextUtils.isEmpty(appId)) {
                    SimpleMap configs = configStore.eesConfigs;
                    w_2 ees = null;
                    Y0_2 config = (Y0_2) configs.getOrDefault(appId, null);
                    if (config != null && config.p() != 0) {
                        String idName = info.packageName;
                        app.logger().verbose.logArg(idName, "EES config found for");
                        if (!TextUtils.isEmpty(idName)) {
                            ees = (w_2) configStore.eesCache.lookup(idName);
                        }
                        // Without a cached EES instance for the package, the original event is
                        // handled and the EES step is skipped.
                        if (ees == null) {
                            app.logger().verbose.logArg(idName, "EES not loaded for");
                            receiver.handleEvent(event, info);
                            return;
                        }
                        boolean applied;
                        try {
                            MeasurementService.checkRegistered(converter);
                            HashMap map = EventConverter.toMap(event.params.toBundle(), true);
                            // The name passed to ees.b is the translated one when
                            // EventNames.translate finds a match, else the event name itself, for
                            // example "x" stays "x" when translate returns null.
                            String s = EventNames.translate(eventName, EventNames.sourceNames, EventNames.targetNames);
                            String lookupName = s == null ? eventName : s;
                            applied = ees.b(new d_2(lookupName, event.timestamp, map));
                        } catch (K_2 e) {
                            Logger logger = app.logger();
                            logger.error.logArgs(info.appId, eventName, "EES error. appId, eventName");
                            applied = false;
                        }
                        if (!applied) {
                            app.logger().verbose.logArg(eventName, "EES was not applied to event");
                            receiver.handleEvent(event, info);
                            return;
                        }
                        c_2 eesState = ees.c;
                        // When eesState.b equals eesState.a, the untouched original event is
                        // handled; otherwise eesState.b is converted and handled in its place.
                        boolean unchanged = eesState.b.equals(eesState.a);
                        if (!unchanged) {
                            app.logger().verbose.logArg(eventName, "EES edited event");
                            MeasurementService.checkRegistered(converter);
                            receiver.handleEvent(EventConverter.toEvent(eesState.b), info);
                        } else {
                            receiver.handleEvent(event, info);
                        }
                        // Every entry in eesState.c is converted and handled after the main event,
                        // so one input can lead to several handled events.
                        if (!eesState.c.isEmpty()) {
                            for (d_2 created : (ArrayList<d_2>) eesState.c) {
                                Logger logger = app.logger();
                                String createdName = created.a;
                                logger.verbose.logArg(createdName, "EES logging created event");
                                MeasurementService.checkRegistered(converter);
                                receiver.handleEvent(EventConverter.toEvent(created), info);
                            }
                        }
                        return;
                    }
                }
                // Reached when the package name is empty or no usable EES config exists.
                receiver.handleEvent(event, info);
                return;
            }
            case 5: {
                ServiceBinder receiver = (ServiceBinder) this.context;
                receiver.service.ensureStarted();
                UserProperty event = (UserProperty) this.payload;
                // Same rule as conditional properties: a null value clears the user property by
                // name, any other value sets it.
                Object current = event.getValue();
                AppInfo info = (AppInfo) this.extra;
                if (current == null) {
                    receiver.service.clearUserProperty(event.name, info);
                } else {
                    receiver.service.setUserProperty(event, info);
                }
                return;
            }
            case 6: {
                Scheduler scheduler = ((MeasurementHost) ((NetworkClient) this.context).host).scheduler;
                MeasurementHost.checkInitialized(scheduler);
                // The check makes sure the request runs on the thread the scheduler expects before
                // any connection is opened.
                scheduler.checkThread();
                int code = 0;
                IOException exception = null;
                HttpURLConnection connection = null;
                byte[] body = null;
                Map<String, List<String>> headers = null;
                try {
                    URL url = (URL) this.payload;
                    synchronized (S_2.class) {
                    }
                    URLConnection urlConnection = url.openConnection();
                    if (!(urlConnection instanceof HttpURLConnection)) {
                        throw new IOException("Failed to obtain HTTP connection");
                    }
                    connection = (HttpURLConnection) urlConnection;
                    connection.setDefaultUseCaches(false);
                    // Waits 60 s to connect and 61 s to read before throwing, which the catch
                    // below records as the exception.
                    connection.setConnectTimeout(60000);
                    connection.setReadTimeout(61000);
                    // Redirects are not followed, so a 3xx status is reported as the response code
                    // instead of being resolved here.
                    connection.setInstanceFollowRedirects(false);
                    connection.setDoInput(true);
                    code = connection.getResponseCode();
                    headers = connection.getHeaderFields();
                    body = NetworkClient.readBody(connection);
                } catch (IOException e) {
                    exception = e;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    // Runs after disconnect on every path, so the result is posted even when
                    // opening, reading or casting the connection fails.
                    postResult(code, exception, body, headers);
                }
                return;
            }
            case 7: {
                AppInfo info = (AppInfo) this.payload;
                Y_2 callback = (Y_2) this.extra;
                ServiceConnector receiver = (ServiceConnector) this.context;
                String appId = null;
                try {
                    // Without analytics storage consent no id is requested, and the stored id is
                    // cleared in both identity and prefs.
                    if (receiver.prefs().getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                        MeasurementClient client = receiver.client;
                        if (client == null) {
                            receiver.logger().error.log("Failed to get app instance id");
                        } else {
                            // A non-null id is stored in identity and prefs; a null one leaves
                            // both unchanged.
                            appId = client.getAppInstanceId(info);
                            if (appId != null) {
                                receiver.identity().setAppInstanceId(appId);
                                receiver.prefs().appInstanceId.set(appId);
                            }
                            // Only runs after a client call that did not throw, since a
                            // RemoteException skips it.
                            receiver.afterServiceCall();
                        }
                    } else {
                        receiver.logger().notice.log("Analytics storage consent denied; will not get app instance id");
                        receiver.identity().setAppInstanceId(null);
                        receiver.prefs().appInstanceId.set(null);
                    }
                } catch (RemoteException e) {
                    receiver.logger().error.logArg(e, "Failed to get app instance id");
                } finally {
                    // Always delivers to the callback, with null when consent is denied, no client
                    // is bound, or the call threw.
                    receiver.results().deliverAppInstanceId(appId, callback);
                }
                return;
            }
            case 8: {
                AtomicReference holder = (AtomicReference) this.payload;
                ServiceConnector receiver = (ServiceConnector) this.context;
                // Holding the holder's lock while filling it lets a thread waiting on the same
                // object read the value once it is notified.
                synchronized (holder) {
                    try {
                        if (receiver.prefs().getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                            MeasurementClient client = receiver.client;
                            if (client == null) {
                                receiver.logger().error.log("Failed to get app instance id");
                            } else {
                                AppInfo info = (AppInfo) this.extra;
                                // When no client is bound or the call throws, the holder keeps
                                // whatever value it had before.
                                holder.set(client.getAppInstanceId(info));
                                String appId = (String) holder.get();
                                if (appId != null) {
                                    receiver.identity().setAppInstanceId(appId);
                                    receiver.prefs().appInstanceId.set(appId);
                                }
                                receiver.afterServiceCall();
                            }
                        } else {
                            receiver.logger().notice.log("Analytics storage consent denied; will not get app instance id");
                            receiver.identity().setAppInstanceId(null);
                            receiver.prefs().appInstanceId.set(null);
                            holder.set(null);
                        }
                    } catch (RemoteException e) {
                        receiver.logger().error.logArg(e, "Failed to get app instance id");
                    } finally {
                        // Notifies in finally so a waiting thread is woken on every path,
                        // including a RemoteException.
                        holder.notify();
                    }
                }
                return;
            }
            case 9: {
                AppInfo info = (AppInfo) this.payload;
                ServiceConnector receiver = (ServiceConnector) this.context;
                MeasurementClient client = receiver.client;
                // Without a bound client the parameters are not sent and only an error is logged;
                // a RemoteException is handled the same way.
                if (client == null) {
                    receiver.logger().error.log("Failed to send default event parameters to service");
                } else {
                    try {
                        client.setDefaultEventParameters((Bundle) this.extra, info);
                    } catch (RemoteException e) {
                        receiver.logger().error.logArg(e, "Failed to send default event parameters to service");
                    }
                }
                return;
            }
            default: {
                // Any type other than 0 to 9 ends up here, with payload as the JobRunner, extra as
                // the Logger and context as the JobParameters passed to onJobFinished.
                JobRunner task = (JobRunner) this.payload;
                ((Logger) this.extra).verbose.log("AppMeasurementJobService processed last upload request.");
                ((JobCallback) task.service).onJobFinished((JobParameters) this.context);
            }
        }
    }
}
