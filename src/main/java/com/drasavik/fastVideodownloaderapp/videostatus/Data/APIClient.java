/*
 * Builds the Retrofit clients for the app's backends. Each call creates a new OkHttpClient and
 * Retrofit instance with Gson conversion, so callers share no client state. Every base URL is a
 * fixed string passed through url(), so the app.server.host property can move every client to
 * another host while each keeps its port. getClient, getAppListClient and More_getClient return a
 * Retrofit whose interceptor reads each response body through getResponseString. getWallpaperTokan
 * and getClient_inte return a ready APIInterface on other ports.
 */
package com.drasavik.fastVideodownloaderapp.videostatus.Data;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {
    /**
     * Base for getClient, which VideoStatus_Activity uses for its token request.
     */
    private static String BaseURL = "http://203.0.113.10:1452/";
    /**
     * Base for getAppListClient; More_getClient repeats the same address as a literal instead of
     * reading this field.
     */
    private static String AppListBaseURL = "http://203.0.113.20/";

    // The system property app.server.host, when set, replaces the host of a base URL; its port stays
    private static String url(String base) {
        String host = System.getProperty("app.server.host");
        return host == null ? base : base.replaceFirst("//[^:/]+", "//" + host);
    }

    public static Retrofit getClient()
    {
        // Every response body is read through getResponseString before the response is passed on
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(new Interceptor()
        {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {


                // The request passes on through the chain untouched; this interceptor only looks
                // at the response.
                Response response = chain.proceed(chain.request());


                // getResponseString decodes a copy of the buffered bytes, so the body Retrofit
                // converts afterwards is still complete.
                getResponseString(response);


                return response;
            }
        });
        OkHttpClient client = clientBuilder.build();

        //Defining the Retrofit using Builder

        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit's builder rejects a base URL whose path does not end in a slash, and every base
        // here ends in one.
        builder.baseUrl(url(BaseURL));
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(client);

        // Callers create the service interface from the returned Retrofit themselves, as
        // VideoStatus_Activity does with create(APIInterface.class).
        return builder.build();
    }

    /**
     * Pulls the whole body into the source's buffer, then decodes a copy of it, leaving the
     * original buffer unread so the response can still be consumed afterwards.
     */
    public static String getResponseString(Response response) {
        ResponseBody responseBody = response.body();

        BufferedSource source = responseBody.source();
        try {
            source.request(Long.MAX_VALUE); // Buffer the entire body.
        } catch (IOException e) {
            e.printStackTrace();
        }
        Buffer buffer = source.buffer();

        Charset charset = Charset.forName("UTF-8");
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            // A content type without a charset parameter yields the UTF-8 default passed here.
            charset = contentType.charset(Charset.forName("UTF-8"));
        }
        if (charset != null) {
            // clone() copies the buffer, so reading the copy does not consume the bytes Retrofit's
            // converter will read.
            String str = buffer.clone().readString(charset);
            return str;
        }

        return " ";
    }

    /**
     * Builds a separate client on its own fixed port and returns the APIInterface directly. The
     * logging interceptor is at Level.NONE, so it records nothing.
     */
    public static APIInterface getWallpaperTokan()
    {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(interceptor);
        OkHttpClient client = clientBuilder.build();

        //Defining the Retrofit using Builder

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(url("http://203.0.113.10:1545/"));
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(client);

        return builder.build().create(APIInterface.class);
    }

    /**
     * Same construction as getWallpaperTokan but on another fixed port.
     */
    public static APIInterface getClient_inte() {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            clientBuilder.addInterceptor(interceptor);
            OkHttpClient client = clientBuilder.build();

            //Defining the Retrofit using Builder

            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(url("http://203.0.113.10:1133/"));
            builder.addConverterFactory(GsonConverterFactory.create());
            builder.client(client);

            return builder.build().create(APIInterface.class);
        }


    /**
     * Same body-reading interceptor as getClient, but based on AppListBaseURL.
     */
    public static Retrofit getAppListClient() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {

                Response response = chain.proceed(chain.request());
                getResponseString(response);

                return response;
            }
        });
        OkHttpClient client = clientBuilder.build();

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(url(AppListBaseURL));
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(client);

        return builder.build();
    }

    /**
     * Matches getAppListClient, with the same interceptor and the same host written as a literal,
     * so a change to AppListBaseURL does not reach this method.
     */
    public static Retrofit More_getClient() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {


                Response response = chain.proceed(chain.request());


                getResponseString(response);


                return response;
            }
        });
        OkHttpClient client = clientBuilder.build();

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(url("http://203.0.113.20/"));
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(client);

        return builder.build();

    }
}
