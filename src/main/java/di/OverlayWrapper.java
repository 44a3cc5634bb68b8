/*
 * Wraps one target object whose type depends on the constructor: a TaskSource, an AppContext, a
 * ViewGroupOverlay, a LocalCache, any given object, or the value derived from a context and
 * string. Each method casts target to the type it expects, so a method only works on an instance
 * built with the matching constructor. The wrapper picks analytics loggers by level, removes
 * overlay views, reports elapsed durations, sends a callback binder to a remote service, and
 * forwards start and stop to the app's delegate. Every host getter throws NullPointerException.
 */
package di;

import android.content.Context;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

import java.util.List;
import java.util.Objects;

import a0.ImageLoader;
import k9.Listener;
import o8.Metrics;
import q9.Store;
import ra.AppContext;
import ra.Analytics;
import ra.Callbacks;
import ra.Holder;
import ra.Logger;
import ra.TaskRunner;
import ads.core.ServiceHost;
import wa.TaskCallback;
import wa.TaskSource;
import z9.ServiceDescriptor;
import z9.ServiceProxy;
import z9.ServiceRequest;
import z9.ServiceStub;

import app.base.LocalCache;

public class OverlayWrapper implements ServiceHost, Listener, Callbacks {
    
    public final Object target;
    
    public OverlayWrapper(Object value) {
        target = value;
    }
    
    public void resetAnimator() {
        TaskSource source = (TaskSource) target;
        // Completes the source's task with a null result.
        source.task.setResult(null);
    }
    
    /**
     * Levels map as follows: 1 is debug, 2 is error, 4 is verbose, 5 is warn, and anything else,
     * including 3, is info. For error and warn, monitored takes priority; without it, baseLevel
     * false picks the not-monitored logger and true picks the plain one. Example: level 5 with
     * monitored false and baseLevel true logs to warn.
     */
    public void logWithParams(int level, String message, List args, boolean monitored, boolean baseLevel) {
        Object logger;
        // Subtracting 1 makes case 0 match level 1, and so on.
        switch (level - 1) {
            case 0 : {
                logger = ((AppContext) ((Holder) this.target).app).getAnalytics().debug;
                break;
            }
            case 1 : {
                logger = monitored ? ((AppContext) ((Holder) this.target).app).getAnalytics().errorMonitored :
                        (!baseLevel ? ((AppContext) ((Holder) this.target).app).getAnalytics().errorNotMonitored :
                                ((AppContext) ((Holder) this.target).app).getAnalytics().error);
                break;
            }
            case 3 : {
                logger = ((AppContext) ((Holder) this.target).app).getAnalytics().verbose;
                break;
            }
            case 4 : {
                if (monitored) {
                    logger = ((AppContext) ((Holder) this.target).app).getAnalytics().warnMonitored;
                } else if (!baseLevel) {
                    logger = ((AppContext) ((Holder) this.target).app).getAnalytics().warnNotMonitored;
                } else {
                    logger = ((AppContext) ((Holder) this.target).app).getAnalytics().warn;
                }
                break;
            }
            default: {
                logger = ((AppContext) ((Holder) this.target).app).getAnalytics().info;
                break;
            }
        }
        // Up to three arguments are passed separately; with zero or more than three, only the
        // message is logged and the arguments are dropped.
        switch (args.size()) {
            case 1 : {
                ((Logger) logger).log(message, args.get(0));
                break;
            }
            case 2 : {
                ((Logger) logger).log(message, args.get(0), args.get(1));
                break;
            }
            case 3 : {
                ((Logger) logger).log(message, args.get(0), args.get(1),
                        args.get(2));
                break;
            }
            default: {
                ((Logger) logger).log(message);
            }
        }
    }
    
    public void removeOverlayView(View view) {
        ((ViewGroupOverlay) this.target).remove(view);
    }
    
    /**
     * The duration is the current wall-clock time minus startMillis, so a start time in the future
     * gives a negative value.
     */
    @Override
    public void recordElapsed(int code, long startMillis) {
        ((Metrics) this.target).tracker.reportDuration(code, System.currentTimeMillis() - startMillis);
    }
    
    @Override
    public void recordElapsedWithName(int code, long startMillis, String name) {
        ((Metrics) this.target).tracker.reportDurationWithName(code, System.currentTimeMillis() - startMillis, null, null, name);
    }
    
    /**
     * Writes the interface token and a stub wrapping the callback, then makes one transaction with
     * code 1; flags 0 makes the call wait for the reply.
     */
    @Override
    public void transactBinder(Object client, Object callback) {
        try {
            ServiceRequest request = (ServiceRequest) client;
            TaskCallback taskCallback = (TaskCallback) callback;
            ServiceProxy proxy = (ServiceProxy) request.getService();
            ServiceStub stub = new ServiceStub(taskCallback);
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken(proxy.descriptor);
            int flag = ServiceDescriptor.flag;
            data.writeStrongBinder(stub);
            Parcel reply = Parcel.obtain();
            
            try {
                proxy.remote.transact(1, data, reply, 0);
                // Rethrows any exception that the remote side wrote into the reply.
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable thrown) {
            // Any failure, checked or not, reaches the caller unchanged even though no throws
            // clause declares it.
            throw sneakyThrow(thrown);
        }
    }
    
    public OverlayWrapper(LocalCache cache) {
        target = cache;
    }
    
    public OverlayWrapper(AppContext app) {
        // A null app fails here with a NullPointerException whose message is "null reference".
        Objects.requireNonNull(app, "null reference");
        target = app;
    }
    
    public OverlayWrapper(ViewGroup group) {
        // Stores the group's overlay rather than the group, which removeOverlayView and
        // OverlayTransition rely on.
        target = group.getOverlay();
    }
    
    public OverlayWrapper(Context context, String value) {
        target = com.facebook.appevents.m_2.i(context, value);
    }
    
    public OverlayWrapper() {
        // Creates a fresh source, whose task resetAnimator later completes.
        target = new TaskSource();
    }
    
    public void onStart() {
        ((AppContext) target).getDelegate().onStart();
    }
    
    public void onStop() {
        ((AppContext) target).getDelegate().onStop();
    }
    
    @Override
    public Context getContext() {
        // Throwing null raises a NullPointerException, as each host getter below does.
        throw null;
    }
    
    @Override
    public Store getStore() {
        throw null;
    }
    
    @Override
    public ImageLoader getConfig() {
        throw null;
    }
    
    @Override
    public Analytics getAnalytics() {
        throw null;
    }
    
    @Override
    public TaskRunner getDelegate() {
        throw null;
    }
    
    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    
}
