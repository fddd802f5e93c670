/*
 * Inherits run unchanged from CutImageDownloader and differs only in taking its screen from a
 * roasts listener.
 */
package activitybase;

import com.tormelio.roastperfect.common.RoastsResponseListener;

/**
 * Downloads the home slide image at imageUrl into the listener's screen (imageBytes), as
 * CutImageDownloader does.
 */
public class RoastImageDownloader extends CutImageDownloader {
    public RoastImageDownloader(RoastsResponseListener holder, String imageUrl) {
        super(holder.screen, imageUrl);
    }
}
