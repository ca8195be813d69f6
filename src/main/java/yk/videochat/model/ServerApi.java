package yk.videochat.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import yk.videochat.baserx.ServerException;
import yk.videochat.utils.HttpUtils;
import yk.videochat.utils.UserUtils;

/**
 * Turns one server call into an Observable: the request runs on io, the result comes on the main thread.
 * The server answers {"code":0,"msg":"","data":...}; another code becomes a ServerException with
 * the server's message.
 */
public class ServerApi {
    private static final Gson GSON = new Gson();

    /** Calls /api/{name} with the params given as name, value, name, value, ... */
    public static <T> Observable<T> call(final String name, final Type type, Object... nameValues) {
        final Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i < nameValues.length; i += 2) {
            params.put((String) nameValues[i], String.valueOf(nameValues[i + 1]));
        }
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                JsonObject reply = JsonParser.parseString(
                        HttpUtils.post(UserUtils.BASE_URL + "/api/" + name, params)).getAsJsonObject();
                if (reply.get("code").getAsInt() != 0) {
                    throw new ServerException(reply.get("msg").getAsString());
                }
                return GSON.fromJson(reply.get("data"), type);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
