/*
 * Adapts the platform MeasurementManager, fetched once from the Context, to the
 * continuation-taking methods j, l and m overridden from f_2. Each of these wraps the continuation
 * in an h_2 and passes a j0.f_2 built around it to the platform as the result callback. It then
 * returns what r() gives, mapped as below. The deletion, web-source and web-trigger methods end in
 * a throw instead.
 */
package app.measurement;

import android.adservices.measurement.MeasurementManager;
import android.content.Context;
import android.net.Uri;
import android.view.InputEvent;

import h8.f_2;

import kf.h_2;

import l9.l_2;

import se.i_2;

/**
 * Continuation-based wrapper around the platform {@code MeasurementManager}.
 */
public final class MeasurementApiClient extends f_2 {

    public final MeasurementManager measurementManager;

    public MeasurementApiClient(Context context) {
        // getSystemService(Class) returns null when the service is unavailable on the device; the
        // value goes through f9.b_2.t before the cast.
        Object systemService = context.getSystemService(MeasurementManager.class);
        f9.b_2.t(systemService, "context.getSystemService\u2026:class.java\n            )");
        this.measurementManager = (MeasurementManager) systemService;
    }

    /**
     * Gets the status of the measurement API.
     */
    @Override
    public Object j(ve.e_2 continuation) {
        // s() is called before the platform request is made, and r() is read only after it.
        h_2 cancellable = new h_2(1, l_2.x(continuation));
        cancellable.s();
        // Unlike l and m, whatever r() returns is passed back unchanged.
        measurementManager.getMeasurementApiStatus(new m.a_2(4), new j0.f_2(cancellable));
        return cancellable.r();
    }

    /**
     * Requests to register a source.
     */
    @Override
    public Object l(Uri uri, InputEvent inputEvent, ve.e_2 continuation) {
        h_2 cancellable = new h_2(1, l_2.x(continuation));
        cancellable.s();
        measurementManager.registerSource(uri, inputEvent, new m.a_2(8), new j0.f_2(cancellable));
        Object result = cancellable.r();
        // When r() returns the marker we.a_2.COROUTINE_SUSPENDED, that marker is passed back as
        // is; any other result is replaced by i_2.a.
        if (result == we.a_2.COROUTINE_SUSPENDED) {
            return result;
        }
        return i_2.a;
    }

    /**
     * Requests to register a trigger.
     */
    @Override
    public Object m(Uri uri, ve.e_2 continuation) {
        h_2 cancellable = new h_2(1, l_2.x(continuation));
        cancellable.s();
        measurementManager.registerTrigger(uri, new m.a_2(5), new j0.f_2(cancellable));
        Object result = cancellable.r();
        // Same mapping as in l: either the suspension marker or i_2.a.
        if (result == we.a_2.COROUTINE_SUSPENDED) {
            return result;
        }
        return i_2.a;
    }

    // Not supported here: always throws.
    public Object deleteRegistrations(StringTable stringTable, ve.e_2 continuation) {
        new h_2(1, l_2.x(continuation)).s();
        SdkHelper.createDeletionRequestBuilder();
        // throw null raises a NullPointerException once the SdkHelper call returns.
        throw null;
    }

    // Not supported here: always throws.
    public Object registerWebSource(LoadGroupsTask loadGroupsTask, ve.e_2 continuation) {
        new h_2(1, l_2.x(continuation)).s();
        SdkHelper.onRegisterWebSource();
        throw null;
    }

    // Not supported here: always throws.
    public Object registerWebTrigger(ContactEntry contactEntry, ve.e_2 continuation) {
        new h_2(1, l_2.x(continuation)).s();
        SdkHelper.onRegisterWebTrigger();
        throw null;
    }
}
