// Stand-in for the okhttputils library: one built request, run asynchronously by the client given to
// OkHttpUtils.initClient; onBefore runs at once, the rest of the callback on the main thread.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;
    private final int id;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    public void execute(final Callback callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        callback.onBefore(request, id);
        utils.mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFail(utils, call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The library also reports a call that was cancelled before its response
                    // arrived as a failure. This stub does not check isCanceled here.
                    if (!response.isSuccessful()) {
                        sendFail(utils, call, new IOException("request failed, response code: " + response.code()), callback);
                        return;
                    }
                    final Object result = callback.parseNetworkResponse(response, id);
                    utils.mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                            callback.onAfter(id);
                        }
                    });
                } catch (Exception e) {
                    sendFail(utils, call, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void sendFail(OkHttpUtils utils, final Call call, final Exception e, final Callback callback) {
        utils.mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }
}
