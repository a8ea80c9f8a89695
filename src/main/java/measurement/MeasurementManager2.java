package measurement;

import android.net.Uri;
import android.view.InputEvent;

import async.AsyncResult;

import coroutine.CoroutineScopes;

import dispatch.DispatcherProvider;

import measurementapi.DeletionRequest;
import app.measurement.MeasurementApiClient;
import measurementapi.WebSourceRequest;
import measurementapi.WebTriggerRequest;

import measurementbase.MeasurementService;

import util.ParamChecker;

/**
 * Turns a measurement service into future-style results. Each call that runs starts its work in a
 * new coroutine scope on the default dispatcher.
 */
public final class MeasurementManager2 {
    public final MeasurementService service;

    public MeasurementManager2(MeasurementApiClient client) {
        this.service = client;
    }

    public AsyncResult deleteRegistrations(DeletionRequest deletionRequest) {
        ParamChecker.checkNotNull(deletionRequest, "deletionRequest");
        throw null;
    }

    public AsyncResult getMeasurementApiStatus() {
        return ParamChecker.toFuture(CoroutineScopes.async(CoroutineScopes.newScope(DispatcherProvider.defaultDispatcher), new GetStatusCoroutine(this, null)));
    }

    public AsyncResult registerSource(Uri uri, InputEvent inputEvent) {
        ParamChecker.checkNotNull(uri, "attributionSource");
        // Only the uri is checked. inputEvent is passed to the coroutine as given and may be null.
        return ParamChecker.toFuture(CoroutineScopes.async(CoroutineScopes.newScope(DispatcherProvider.defaultDispatcher), new RegisterSourceCoroutine(this, uri, inputEvent, null)));
    }

    public AsyncResult registerTrigger(Uri uri) {
        // The error message names the argument "trigger", not "uri".
        ParamChecker.checkNotNull(uri, "trigger");
        return ParamChecker.toFuture(CoroutineScopes.async(CoroutineScopes.newScope(DispatcherProvider.defaultDispatcher), new RegisterTriggerCoroutine(this, uri, null)));
    }

    public AsyncResult registerWebSource(WebSourceRequest webSourceRequest) {
        ParamChecker.checkNotNull(webSourceRequest, "request");
        throw null;
    }

    public AsyncResult registerWebTrigger(WebTriggerRequest webTriggerRequest) {
        ParamChecker.checkNotNull(webTriggerRequest, "request");
        throw null;
    }
}
