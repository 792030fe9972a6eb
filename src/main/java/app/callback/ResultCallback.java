/*
 * Receives a request's outcome: a result, where the request may be null, or a dismissal of a
 * non-null request.
 */
package app.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import request.Request;
import result.Result;

public interface ResultCallback {
    void handleResult(@Nullable Request request, @NonNull Result result);

    void handleDismiss(@NonNull Request request);
}
