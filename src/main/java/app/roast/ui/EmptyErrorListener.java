package app.roast.ui;

import com.tormelio.roastperfect.roast.RoastDetails;

import network.ApiRequest;
import network.ResponseError;

/**
 * Failures are dropped: no message is shown and no state changes.
 */
public class EmptyErrorListener implements ApiRequest.ErrorListener {
    public EmptyErrorListener(RoastDetails roastDetails) { }

    public void onErrorResponse(ResponseError error) {}
}
