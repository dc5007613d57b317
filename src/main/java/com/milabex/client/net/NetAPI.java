/*
 * Builds and sends the client's REST calls to the homework API through one OkHttpClient held by
 * the singleton. Each public method puts its values into the URL path or query, or into a JSON
 * body, then hands off to get or post. Those attach a freshly generated Authorization header and
 * enqueue the call asynchronously. callback reads the answer on OkHttp's thread and posts the
 * result to the Handler, so HttpListener methods run on the thread that created this object.
 * uploadImages chains a token request into Qiniu file uploads.
 */
package com.milabex.client.net;

import android.net.Uri;
import android.os.Handler;

import com.milabex.client.Main;
import com.milabex.client.config.Cache;
import com.milabex.client.model.ClassProfile;
import com.milabex.client.model.CreateFeed;
import com.milabex.client.model.Image;
import com.milabex.client.model.StampEnum;
import com.milabex.client.model.User;
import com.milabex.client.util.AuthHeader;
import com.milabex.client.util.ToastUtil;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.joey.library.util.LogUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Request methods return at once; every outcome arrives later through the HttpListener, never as a
 * return value or a thrown exception.
 */
public class NetAPI {

    /**
     * Content type for every post body; RequestBody.create encodes the string as UTF-8 because of
     * the charset given here.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Shared by all calls, so the connect timeout set in the constructor applies to each request.
     */
    private OkHttpClient client = new OkHttpClient();

    /**
     * Bound to the Looper of the constructing thread; each listener callback is delivered on that
     * thread.
     */
    private Handler handler;

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and the JVM's
     * class initialization makes that creation happen once.
     */
    private static class SingleTon{
        static NetAPI instance = new NetAPI();
    }

    public static NetAPI getInstance() {
        return NetAPI.SingleTon.instance;
    }
    /**
     * new Handler() with no argument needs a Looper on the calling thread and throws without one,
     * so the first getInstance call must come from the main thread or another Looper thread.
     */
    public NetAPI(){
        // Only the connect phase is limited to 5 seconds here; read and write timeouts keep the
        // client's defaults.
        client.setConnectTimeout(5, TimeUnit.SECONDS);
        handler = new Handler();
    }

    /**
     * user
     * */
    public void userSearch(String phone,HttpListener listener){
        String url = "http://api.homework.example/v1/user/_search";

        // The phone is appended as given, without URL encoding, so it must already be safe to
        // place in a query string.
        url+="?";
        url+="phone="+phone;
        get(url,listener);
    }
    public void login(String loginType,String identifier,String password,HttpListener listener){
        String url = "http://api.homework.example/v1/user/login";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("loginType",loginType);
            jsonObject.put("identifier",identifier);
            jsonObject.put("password",password);
            // The push client id and a fixed device type go along with the credentials, tying the
            // login to this device.
            jsonObject.put("clientIdentifier", PushManager.getInstance().getClientid(Main.getInstance().getApplicationContext()));
            jsonObject.put("deviceType","ANDROID");
            post(url,jsonObject.toString(),listener);
        }catch (Exception e){
            // If building the JSON throws, the error is only printed: no request is sent and the
            // listener gets no callback, so onFinish never runs. The other JSON builders below
            // behave the same way.
            e.printStackTrace();
        }
    }
    public void userUpdate(User user,HttpListener listener){
        // The user id goes into the path, and Gson serializes the whole User object as the body.
        String url = "http://api.homework.example/v1/user/" + user.getUserId();
        post(url,new Gson().toJson(user),listener);

    }
    public void registerCode(String phone,HttpListener listener){
        String url = "http://api.homework.example/v1/user/signup/code";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone",phone);
            post(url,jsonObject.toString(),listener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void code(String phone,HttpListener listener){
        String url = "http://api.homework.example/v1/user/code";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone",phone);
            post(url,jsonObject.toString(),listener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void verifyCode(String phone,int verificationCode,HttpListener listener){
        String url = "http://api.homework.example/v1/user/verify";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone",phone);
            jsonObject.put("verificationCode",verificationCode);
            post(url,jsonObject.toString(),listener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Registration sends the code from the earlier code request together with the password and the
     * same device fields that login sends.
     */
    public void user(String phone,String password,int verificationCode,HttpListener listener){
        String url = "http://api.homework.example/v1/user";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone",phone);
            jsonObject.put("password",password);
            jsonObject.put("verificationCode",verificationCode);
            jsonObject.put("clientIdentifier",PushManager.getInstance().getClientid(Main.getInstance().getApplicationContext()));
            jsonObject.put("deviceType","ANDROID");
            post(url,jsonObject.toString(),listener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void resetPassword(String phone,String password,HttpListener listener){
        String url = "http://api.homework.example/v1/user/resetpassword";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone",phone);
            jsonObject.put("password",password);
            post(url,jsonObject.toString(),listener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * feed
     * */
    public void feedSearchByUserId(long userId,int page,HttpListener listener){
        String url = "http://api.homework.example/v1/feed/_search";
        url+="?";
        url+="userId="+userId;
        url+="&page="+page;
        get(url,listener);

    }
    public void feedSearchByTeacherId(long publisher,int page,HttpListener listener){
        String url = "http://api.homework.example/v1/feed/_search";
        url+="?";
        url+="publisherId="+publisher;
        url+="&page="+page;
        get(url,listener);
    }
    /**
     * The String overload sends classIds to the _search query, while the long overload below calls
     * a separate byclass endpoint.
     */
    public void feedSearchByClassId(String classIds,int page,HttpListener listener){
        String url = "http://api.homework.example/v1/feed/_search";
        url+="?";
        url+="classId="+classIds;
        url+="&page="+page;
        get(url,listener);
    }
    public void feedSearchByClassId(long classId,int page,HttpListener listener){
        String url = "http://api.homework.example/v1/feed/byclass/";
        url+=classId;
        url+="?";
        // Role and user id come from the cached user, so a user must be cached before this call or
        // the chained getter call throws.
        url+="role="+ Cache.getUser().getRole();
        url+="&userId="+Cache.getUser().getUserId();
        url+="&page="+page;
        get(url,listener);
    }
    /**
     * Fetches one feed, passing the cached user's role and id the same way
     * feedSearchByClassId(long, ...) does.
     */
    public void feedSearchByFeedId(long feedId,HttpListener listener){
        String url = "http://api.homework.example/v1/feed/";
        url+=feedId;
        url+="?";
        url+="role="+ Cache.getUser().getRole();
        url+="&userId="+Cache.getUser().getUserId();
        get(url,listener);

    }
    /**
     * increment is required; decrement may be null, for example when the user had no previous
     * stamp to withdraw.
     */
    public void vote(long userId,long feedId,StampEnum increment,StampEnum decrement,HttpListener listener){
        String url = "http://api.homework.example/v1/feed/vote";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId",userId);
            jsonObject.put("feedId",feedId);
            jsonObject.put("increment",increment);
            // When decrement is null the key is left out of the body entirely rather than sent as
            // null.
            if(decrement!=null){
                jsonObject.put("decrement",decrement);
            }
            post(url,jsonObject.toString(),listener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void voteDetail(long feedId,HttpListener listener){
        String url = "http://api.homework.example/v1/feed/vote/" + feedId;
        get(url,listener);
    }
    public void createFeed(CreateFeed createFeed,HttpListener listener){
        String url = "http://api.homework.example/v1/feed";
        post(url,new Gson().toJson(createFeed),listener);
    }

    /**
     * class
     * */
    public void joinClass(long userId,String classCode,HttpListener listener){
        String url = "http://api.homework.example/v1/class/join";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId",userId);
            jsonObject.put("classCode",classCode);
            post(url,jsonObject.toString(),listener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void createClass(ClassProfile classProfile,HttpListener listener){
        String url = "http://api.homework.example/v1/class";
        post(url,new Gson().toJson(classProfile),listener);
    }
    public void searchClassByTeacherId(long teacherId,HttpListener listener){
        String url = "http://api.homework.example/v1/class/_search";
        url+="?";
        url+="teacherId="+teacherId;
        get(url,listener);
    }
    public void searchClassByUserId(long userId,HttpListener listener){
        String url = "http://api.homework.example/v1/class/_search";
        url+="?";
        url+="userId="+userId;
        get(url,listener);
    }
    public void searchClassByClassId(long classId,HttpListener listener){
        String url = "http://api.homework.example/v1/class/_search";
        url+="?";
        url+="classId="+classId;
        get(url,listener);
    }
    public void searchClassByClassCode(String classCode,HttpListener listener){
        String url = "http://api.homework.example/v1/class/_search";
        url+="?";
        // Only this query value is percent-encoded; with Uri.encode, a code like "a b" is sent as
        // "a%20b".
        url+="classCode="+ Uri.encode(classCode);
        get(url,listener);
    }
    public void searchUsers(long classId,HttpListener listener){
        String url = "http://api.homework.example/v1/class/users/";
        url+=classId;
        get(url,listener);
    }
    public void quitClass(long classId,HttpListener listener){
        String url = "http://api.homework.example/v1/class/quit";
        try {
            JSONObject jsonObject = new JSONObject();
            // The user id is taken from the cache, not passed in, so this always acts for the
            // cached user.
            jsonObject.put("userId", Cache.getUser().getUserId());
            jsonObject.put("classId",classId);
            post(url,jsonObject.toString(),listener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void dissolveClass(long classId,HttpListener listener){
        // The class id travels in the path, and the body is an empty JSON-typed string.
        String url = "http://api.homework.example/v1/class/dissolve/" + classId;
        post(url,"",listener);
    }

    /**
     * app
     * */
    public void getIcon(String type,HttpListener listener){
        String url = "http://api.homework.example/v1/app/icon/";
        url+=type;
        get(url,listener);
    }
    public void getQiNiuToken(HttpListener listener){
        String url = "http://api.homework.example/v1/app/token/qiniu/bubu";
        get(url,listener);
    }
    /**
     * No listener is taken: the caller learns nothing about upload success, and a failed token
     * request falls back to the default HttpListener handlers.
     */
    public void uploadImages(final List<Image> images){
        getQiNiuToken(new HttpListener() {
            @Override
            public void onSuccess(NetResult result) {
                // The images list is read only when the token answer arrives, so any changes made
                // to it before then are seen here.
                if(result.isCreated()) {
                    String token = result.getResult().getUploadToken();
                    // One UploadManager and one token serve every image in the list.
                    UploadManager uploadManager = new UploadManager();
                    for(final Image image:images){
                        // Each file at image.getPath() is stored under image.getName() as its key;
                        // null options mean the default upload settings, and the empty completion
                        // handler ignores each upload's result.
                        uploadManager.put(image.getPath(), image.getName(), token,
                                new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, JSONObject res) {
                                    }
                                }, null);
                    }
                }else {
                    ToastUtil.errorToast("认证失败");
                }
            }

            // Nothing to clean up here; the inherited onNetError and onFailure still end by
            // calling this.
            @Override
            public void onFinish() {

            }
        });
    }
    public void getVersion(HttpListener listener){
        String url = "http://api.homework.example/v1/app/version/ANDROID";
        get(url,listener);
    }
    /**
     * http post
     * */
    private void post(final String url,final String json,final HttpListener listener){

        // the body may carry passwords, so only the url is logged
        LogUtil.e("request", url);
        // The JSON string is taken as given; callers that build it with JSONObject or Gson send
        // well-formed JSON.
        RequestBody body  = RequestBody.create(JSON,json);
        Request request = new Request.Builder()
                .header("Authorization", AuthHeader.generateHeader())
                .url(url)
                .post(body)
                .build();
        // enqueue returns immediately, and OkHttp runs the call on its own worker thread.
        client.newCall(request).enqueue(callback(listener));
    }
    /**
     * http get
     * */
    private void get(final String url, final HttpListener listener){

        // The full URL is logged, including query values such as phone numbers and ids.
        LogUtil.e("request", url);
        Request request = new Request.Builder()
                .header("Authorization", AuthHeader.generateHeader())
                .url(url)
                .get()
                .build();
        client.newCall(request).enqueue(callback(listener));
    }
    /**
     * http answer, handed to the listener on the main thread
     * */
    private Callback callback(final HttpListener listener){
        // A new Callback is made for each request so it carries that request's listener.
        return new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Transport failures arrive on OkHttp's thread and are moved to the Handler thread
                // before the listener runs.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            listener.onNetError();
                        }catch (Exception e1){
                            e1.printStackTrace();
                        }
                    }
                });
            }
            @Override
            public void onResponse(final Response response) throws IOException {
                // The body is read here, off the main thread, where Android allows network reads.
                final String resultJson;
                try {
                    // string() reads the whole body into memory; any read error is routed to the
                    // same path as a transport failure.
                    resultJson = response.body().string();
                } catch (IOException e) {
                    onFailure(response.request(), e);
                    // Returning here keeps a failed read from also posting a result to the
                    // listener.
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LogUtil.e("result", resultJson);
                            // A malformed body makes Gson throw, which lands in the catch below;
                            // an empty body gives a null result, so a 200 passes null to
                            // onSuccess, while other statuses throw on getError and also reach the
                            // catch.
                            NetResult result = new Gson().fromJson(resultJson, NetResult.class);
                            // Routing uses the HTTP status, not the parsed content: for example, a
                            // 201 with an error field still goes to onSuccess.
                            switch (response.code()) {
                                case 200:
                                    listener.onSuccess(result);
                                    break;
                                case 201:
                                    listener.onSuccess(result);
                                    break;
                                // The 500 label falls through to default, so it takes the same
                                // path as every other status, including 4xx.
                                case 500:
                                default:
                                    listener.onFailure(result.getError());
                                    break;
                            }
                            // Reached only when the chosen branch did not throw; otherwise the
                            // catch below takes over.
                            listener.onFinish();
                        }catch (Exception e){
                            // The outer onFailure posts yet another Runnable, so onNetError runs
                            // on a later turn of the Handler's loop.
                            e.printStackTrace();
                            // An answer that cannot be read or handled ends as a network error.
                            onFailure(response.request(), new IOException(e));
                        }
                    }
                });
            }
        };
    }
}
