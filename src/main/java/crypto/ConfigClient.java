package crypto;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A small asynchronous HTTP client: get() runs the request on its own thread and hands the
 * result to the handler on the main looper.
 */
public class ConfigClient {

    public static final Logger logger = new Logger();

    private static final int TIMEOUT_MS = 10000;

    public void get(final String url, final ConfigResponseHandler handler) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int statusCode = 0;
                ResponseHeader[] headers = null;
                String body = null;
                Throwable error = null;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    statusCode = connection.getResponseCode();
                    headers = readHeaders(connection);
                    InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
                    body = readBody(in);
                } catch (IOException e) {
                    statusCode = 0;
                    headers = null;
                    error = e;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                final int finalStatus = statusCode;
                final ResponseHeader[] finalHeaders = headers;
                final String finalBody = body;
                final Throwable finalError = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.deliver(finalStatus, finalHeaders, finalBody, finalError);
                    }
                });
            }
        }).start();
    }

    private static ResponseHeader[] readHeaders(HttpURLConnection connection) {
        List<ResponseHeader> headers = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
            // The status line comes under a null name.
            if (entry.getKey() == null) {
                continue;
            }
            for (String value : entry.getValue()) {
                headers.add(new ResponseHeader(entry.getKey(), value));
            }
        }
        return headers.toArray(new ResponseHeader[headers.size()]);
    }

    private static String readBody(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * The client's log, written to the Android log.
     */
    public static class Logger {
        public void error(String tag, String msg, Throwable throwable) {
            Log.e(tag, msg, throwable);
        }
    }
}
