/*
 * OkHttp interceptor that lets the request run first, then logs the method, URL, round-trip time,
 * request body and response body through Logger in one message. Reading the response body consumes
 * it, so the text is wrapped in a new body before the response is returned.
 */
package com.tools.pay;

import android.text.TextUtils;

import com.tools.pay.utils.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class LoggingInterceptor2 implements Interceptor {
    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        StringBuilder builder = new StringBuilder();
        builder.append("=====>").append("\n");
        builder.append(request.method()).append(" ")
                .append(request.url())
                .append(" (cost ").append(response.receivedResponseAtMillis() - response.sentRequestAtMillis()).append(")")
                .append("\n");

        RequestBody requestBody = request.body();
        if (requestBody != null)
            try {
                // The request body is written into a separate buffer so it can be read as UTF-8
                // text for the log.
                okio.Buffer buffer = new okio.Buffer();
                MediaType mediaType = requestBody.contentType();
                requestBody.writeTo(buffer);
                String body = buffer.readUtf8();
                if (!TextUtils.isEmpty(body)) {
                    builder.append("body").append(" : ").append(body).append("\n");

                    RequestBody build = RequestBody.create(mediaType, body);
                    request.newBuilder().header("Content-Length", String.valueOf(build.contentLength())).method(request.method(), build).build();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        try {
            ResponseBody body = response.body();
            if (body != null) {
                MediaType mediaType = body.contentType();
                // string() consumes the body, so a replacement with the same content type and text
                // is returned below. Without it, callers would find the body already consumed.
                String constant = body.string();
                builder.append("response").append(" : ").append(constant).append("\n");
                Logger.d(builder.toString());

                return response.newBuilder().body(
                        ResponseBody.create(mediaType, constant)
                ).build();
            }
        } catch (IOException e) {
            // A read failure still logs what was gathered, then rethrows.
            Logger.d(builder.toString());
            e.printStackTrace();
            throw e;
        }


        return response;


    }
}
