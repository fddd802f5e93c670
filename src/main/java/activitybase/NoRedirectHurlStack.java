/*
 * Volley HTTP stack that opens each connection with automatic redirect following turned off, so
 * 3xx replies reach Volley instead of being followed. The application argument is not stored.
 */
package activitybase;

import com.tormelio.roastperfect.common.CRPapplication;

import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class NoRedirectHurlStack extends HurlStack {

    public NoRedirectHurlStack(CRPapplication application) {}

    @Override
    public HttpURLConnection createConnection(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
        // This second call wins, so the per-connection setting is false whatever the global
        // default is.
        connection.setInstanceFollowRedirects(false);
        return connection;
    }
}
