/*
 * Builds the app's single Retrofit REST client and hands it out through getClientApi, which
 * returns null until init has run. init installs a new process-wide cookie store and replaces the
 * HTTP thread pool. It configures the adapter so String responses are read as raw text, other
 * types go through Jackson with unknown JSON fields ignored, and every Retrofit failure is logged
 * and turned into a BizException with code 0. Callbacks run on the request thread, and callers use
 * toBizException to unwrap their failures.
 */
package com.nd.hy.android.commune.data.base;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commune.data.exception.BizException;
import com.nd.hy.android.commune.data.protocol.ClientApi;
import com.nd.hy.android.hermes.frame.service.RequestManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.UrlConnectionClient;
import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.converter.JacksonConverter;
import retrofit.mime.MimeUtil;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * 网络请求：Retrofit RestAdapter（Jackson 与 String 转换、保留 Cookie、网络错误转为 BizException）
 */
public class AppRequestService {

    private static final String TAG = "AppRequestService";

    /** 网络请求失败时 BizException 的信息 */
    public static final String NETWORK_ERROR = "网络错误，请检查网络后重试";

    private static ExecutorService sHttpExecutor;
    private static ClientApi       sClientApi;

    public static RequestManager getRequestManager(Context context) {
        return new RequestManager(context);
    }

    /**
     * 创建 RestAdapter；每次调用都换上新的 Cookie 存储，上一次的会话不会带过来
     */
    public static void init() {
        // Setting the default handler makes HttpURLConnection, which UrlConnectionClient uses,
        // store and resend cookies; ACCEPT_ALL takes cookies from any host.
        CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
        if (sHttpExecutor != null) {
            // The old pool is shut down so its idle threads end; tasks it already accepted still
            // run to completion.
            sHttpExecutor.shutdown();
        }
        sHttpExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "Retrofit-" + count.incrementAndGet());
                // Daemon threads do not keep the JVM alive on their own.
                thread.setDaemon(true);
                return thread;
            }
        });
        ObjectMapper mapper = new ObjectMapper()
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Config.getServerUrl())
                .setClient(new UrlConnectionClient())
                // Callback 在请求线程上回调，由调用方决定切换到哪个线程
                .setExecutors(sHttpExecutor, new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        command.run();
                    }
                })
                .setConverter(new StringJacksonConverter(mapper))
                .setErrorHandler(new ErrorHandler() {
                    @Override
                    public Throwable handleError(RetrofitError cause) {
                        Log.w(TAG, cause.getKind() + " " + cause.getUrl(), cause);
                        // Network, HTTP-status and conversion failures all get the same message
                        // and code 0; the real cause is only in the log.
                        return new BizException(0, NETWORK_ERROR);
                    }
                })
                .build();
        sClientApi = restAdapter.create(ClientApi.class);
    }

    public static ClientApi getClientApi() {
        return sClientApi;
    }

    /**
     * 把 Callback 收到的失败转为 BizException：ErrorHandler 的结果包在 RetrofitError 里
     */
    public static BizException toBizException(Throwable error) {
        // Walks the cause chain and returns the first BizException. For example, a RetrofitError
        // wrapping BizException(0, NETWORK_ERROR) returns that inner exception. A null error, or a
        // chain without one, gives a new code-0 BizException.
        Throwable t = error;
        while (t != null) {
            if (t instanceof BizException) {
                return (BizException) t;
            }
            t = t.getCause();
        }
        return new BizException(0, NETWORK_ERROR);
    }

    /**
     * 返回类型为 String 时直接读出响应体文本，其它类型交给 Jackson
     */
    static class StringJacksonConverter implements Converter {

        private final JacksonConverter mJacksonConverter;

        StringJacksonConverter(ObjectMapper mapper) {
            mJacksonConverter = new JacksonConverter(mapper);
        }

        @Override
        public Object fromBody(TypedInput body, Type type) throws ConversionException {
            if (type == String.class) {
                String charset = "UTF-8";
                if (body.mimeType() != null) {
                    // Takes the charset parameter of the Content-Type, e.g. "text/plain;
                    // charset=ISO-8859-1" gives ISO-8859-1; with no parameter or no mime type,
                    // UTF-8 is used.
                    charset = MimeUtil.parseCharset(body.mimeType(), charset);
                }
                try {
                    InputStream in = body.in();
                    try {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        int n;
                        // Reads the whole body into memory in 4096-byte chunks until read returns
                        // -1.
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                        return new String(out.toByteArray(), charset);
                    } finally {
                        // Closing in finally releases the stream even when reading or decoding
                        // throws.
                        in.close();
                    }
                } catch (IOException e) {
                    // Wrapping the failure as a ConversionException hands it to Retrofit as a
                    // conversion error.
                    throw new ConversionException(e);
                }
            }
            return mJacksonConverter.fromBody(body, type);
        }

        @Override
        public TypedOutput toBody(Object object) {
            return mJacksonConverter.toBody(object);
        }
    }
}
