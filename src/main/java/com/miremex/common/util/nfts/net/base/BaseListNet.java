/*
 * Fetches one page of a list over HTTP. The URL is built from SEARCH_URL or BASE_URL, the
 * subclass's getApi() and the query string of params. Each request runs on a new thread that reads
 * the whole body and parses it with Gson into modelClass. The result or the exception message is
 * posted to the main looper, where pageIndex is advanced on success and the listener is called.
 * Subclasses fill params and then call beginRefresh or beginLoadMore. The isRefresh flag only
 * travels through to the listener.
 */
package com.miremex.common.util.nfts.net.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Paged list request: sends params to the server's address plus getApi() off the main thread and
 * hands the parsed page, or a failure message, to the listener on the main thread.
 */
public abstract class BaseListNet<T> {

    /**
     * The app's server and its search address; by default the stand-in on this machine.
     */
    public static String BASE_URL = "http://127.0.0.1:8080/";
    /**
     * Both addresses are static and shared by every instance, so GetInfoListTest reassigns them
     * before each test.
     */
    public static String SEARCH_URL = "http://127.0.0.1:8080/search/";

    public interface OnListListener<T> {
        void onSuccess(T model, boolean isRefresh);

        void onFailure(String message, boolean isRefresh);
    }

    protected Context mContext;
    /**
     * Raised by one after every successful answer, on the main thread. A failure leaves it
     * unchanged.
     */
    protected int pageIndex = 1;
    protected int pageSize = 10;
    /**
     * Read once, when request builds the URL on the caller's thread. Changes made afterwards do
     * not affect a request already running.
     */
    protected NftsRequestParams params = new NftsRequestParams();
    private final Class<T> modelClass;
    private boolean isSearchApi;
    private OnListListener<T> listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BaseListNet(Context mContext, Class<T> modelClass) {
        this.mContext = mContext;
        this.modelClass = modelClass;
    }

    protected abstract String getApi();

    public void setIsSearchApi(boolean isSearchApi) {
        this.isSearchApi = isSearchApi;
    }

    public void setListener(OnListListener<T> listener) {
        this.listener = listener;
    }

    protected void beginRefresh() {
        request(true);
    }

    protected void beginLoadMore() {
        request(false);
    }

    private void request(final boolean isRefresh) {
        // Example: with getApi() returning "X" and params pageIndex=1 and pageSize=10, the URL is
        // BASE_URL + "X?pageIndex=1&pageSize=10".
        final String url = (isSearchApi ? SEARCH_URL : BASE_URL) + getApi() + "?" + params;
        // Each call starts its own thread, and nothing cancels or orders them. Two overlapping
        // requests can answer in either order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    // HttpURLConnection throws here for an error status or a refused connection.
                    // Either way the catch below reports onFailure.
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            body.write(buffer, 0, n);
                        }
                    }
                    final T model = new Gson().fromJson(body.toString("UTF-8"), modelClass);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the main looper, so pageIndex is only written on that
                            // thread.
                            pageIndex++;
                            if (listener != null) {
                                listener.onSuccess(model, isRefresh);
                            }
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                // A null exception message arrives as the text "null".
                                listener.onFailure(String.valueOf(e.getMessage()), isRefresh);
                            }
                        }
                    });
                }
            }
        }).start();
    }
}
