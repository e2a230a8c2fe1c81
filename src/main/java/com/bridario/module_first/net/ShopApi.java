/*
 * Runs each GET on a pooled thread and hands the whole response body to onReply, or any IO or JSON
 * error to onFailure. Both callbacks run on that worker thread, so callers must post results to
 * the main thread.
 */
package com.bridario.module_first.net;

import android.content.Context;

import com.bridario.module_first.R;

import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Asks the shop server, at the address of the setting shop_server_url, off the main thread.
 */
public class ShopApi {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public interface Callback {
        void onReply(String body) throws JSONException;

        void onFailure(Exception e);
    }

    public static void get(Context context, String path, Callback callback) {
        // The path is appended to the configured base as is, with no separator added.
        String url = context.getString(R.string.shop_server_url) + path;
        EXECUTOR.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Connecting and each read give up after 5000 ms, with an IOException that reaches
                // onFailure.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                // For a status of 400 or more, getInputStream throws IOException, so error replies
                // also go to onFailure.
                try (InputStream in = connection.getInputStream()) {
                    // The \A delimiter matches only at the start of input, so next() returns the
                    // whole body as one token.
                    callback.onReply(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                }
            } catch (IOException | JSONException e) {
                callback.onFailure(e);
            }
        });
    }
}
