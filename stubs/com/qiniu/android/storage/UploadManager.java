// Stands in for the Qiniu storage SDK's UploadManager: posts the file with key and token as a multipart form over OkHttp.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

public final class UploadManager {

    private static final String UPLOAD_URL = "http://upload.qiniu.com/";

    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The options argument is ignored in this stub, unlike the Qiniu SDK, where upload options
     * carry extra parameters, a MIME type, CRC checking, a progress handler and a cancellation
     * signal.
     */
    public void put(String filePath, final String key, String token, final UpCompletionHandler completionHandler, Object options) {
        RequestBody body = new MultipartBuilder()
                .type(MultipartBuilder.FORM)
                .addFormDataPart("key", key)
                .addFormDataPart("token", token)
                .addFormDataPart("file", key, RequestBody.create(MediaType.parse("application/octet-stream"), new File(filePath)))
                .build();
        Request request = new Request.Builder().url(UPLOAD_URL).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                deliver(-1, null);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                JSONObject json = null;
                try {
                    json = new JSONObject(response.body().string());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                deliver(response.code(), json);
            }

            private void deliver(final int statusCode, final JSONObject json) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        completionHandler.complete(key, new ResponseInfo(statusCode), json);
                    }
                });
            }
        });
    }
}
