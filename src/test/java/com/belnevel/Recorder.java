package com.belnevel;

import java.util.ArrayList;
import java.util.List;

/** Records what a repository reports: each success value, and each error as "error: message". */
public class Recorder implements core.ResultCallback2<Object>, app.valuation3.ResultCallback2<Object> {
    public final List<Object> events = new ArrayList<>();

    @Override public void onSuccess(Object result) { events.add(result); }
    @Override public void onError(String message) { events.add("error: " + message); }
    @Override public void onCancelled() {}
    @Override public void onProgress(int progress) {}
    @Override public void onComplete() {}
    @Override public void onTypeCode(int code) {}
}
