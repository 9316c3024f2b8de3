/*
 * Subclasses call postRequest or getRequest with a request code that is passed back to every
 * callback, so one screen can tell several requests apart. The call runs onRequestStart on the
 * caller's thread and shows a dialog. A new thread then performs the HTTP exchange and posts the
 * outcome back, where the dialog is dismissed and the success or failure callback runs. The body
 * is kept in one shared field, so with overlapping requests it holds whichever finished last.
 */
package lib.app.base.core.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A screen that asks the app's server. Each request runs off the main thread behind a progress
 * dialog, and its outcome comes back on the main thread through the callbacks below.
 */
public abstract class BaseActivity extends Activity {

    /**
     * Written only on the main thread, just before a success callback; a failed request leaves the
     * previous body in place.
     */
    private String response = "";

    public abstract void onRequestStart(int code);

    /** A POST was answered with HTTP 200; getResponse() holds the body. */
    public abstract void onRequestSucceed(int code);

    /** A GET was answered with HTTP 200; getResponse() holds the body. */
    public abstract void onLoadSucceed(int code);

    /** The connection failed or the status was not 200. */
    public abstract void onRequestFailed(int code);

    public String getResponse() {
        return response;
    }

    public void postRequest(int code, String url, String data, String message) {
        request(code, url, data, true, message);
    }

    public void getRequest(int code, String url, String message) {
        request(code, url, null, false, message);
    }

    private void request(final int code, final String url, final String data, final boolean post, String message) {
        onRequestStart(code);
        final ProgressDialog dialog = ProgressDialog.show(this, "", message);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // send blocks on the network, which is why it runs on this worker thread and not
                // the main one.
                final String body = send(url, data, post);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (body == null) {
                            onRequestFailed(code);
                            return;
                        }
                        response = body;
                        // The method, not the request code, picks the callback: POST results go to
                        // onRequestSucceed and GET results go to onLoadSucceed.
                        if (post) {
                            onRequestSucceed(code);
                        } else {
                            onLoadSucceed(code);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The body of an HTTP 200 answer, or null when the connection fails or the status differs.
     */
    private static String send(String url, String data, boolean post) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Timeouts are in milliseconds: 10 s to connect and 30 s between reads. Exceeding
            // either throws into the catch, so null is returned.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            if (post) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                // A null body still sends an empty POST that carries the JSON content type.
                if (data != null) {
                    out.write(data.getBytes("UTF-8"));
                }
                out.close();
            }
            // Any status other than 200, even another 2xx, counts as failure and the body is never
            // read; the tests' status 500 takes this path.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                conn.disconnect();
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads in 4096-byte chunks until read returns -1 at the end of the stream.
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            conn.disconnect();
            return bytes.toString("UTF-8");
        } catch (Exception e) {
            Log.v("test", "request fail " + e);
            return null;
        }
    }
}
