package com.drasavik.fastVideodownloaderapp.videostatus.Data;

import ed.a0_2;
import ed.b0_2;
import ed.d0_2;
import ed.j0_2;
import ed.k0_2;

import java.io.IOException;
import java.nio.charset.Charset;

import sd.e_2;
import sd.h_2;

import vd.o_2;

public class APIClient {
    private static String BaseURL = "http://203.0.113.10:1452/";
    private static String BaseURL1 = "http://203.0.113.20/";

    public static o_2 getClient()
    {
        // Every response body is read through getResponseString before the response is passed on
        d0_2.a clientBuilder = new d0_2.a();
        clientBuilder.a(new a0_2()
        {
            @Override
            public j0_2 intercept(a0_2.a chain) {


                j0_2 response = chain.a(chain.c());


                getResponseString(response);


                return response;
            }
        });
        d0_2 client = new d0_2(clientBuilder);

        //Defining the Retrofit using Builder

        o_2.b builder = new o_2.b();
        builder.a(BaseURL);
        builder.d.add(xd.a.c());
        builder.c(client);

        return builder.b();
    }

    public static String getResponseString(j0_2 response) {
        k0_2 responseBody = response.i;

        h_2 source = responseBody.g();
        try {
            source.z(Long.MAX_VALUE); // Buffer the entire body.
        } catch (IOException e) {
            e.printStackTrace();
        }
        e_2 buffer = source.r();

        Charset charset = Charset.forName("UTF-8");
        b0_2 contentType = responseBody.c();
        if (contentType != null) {
            charset = contentType.a(Charset.forName("UTF-8"));
        }
        if (charset != null) {
            String str = buffer.clone().u0(charset);
            return str;
        }

        return " ";
    }

    public static APIInterface getWallpaperTokan()
    {
        rd.a interceptor = new rd.a();
        interceptor.c(rd.a.a_2.BODY);
        d0_2.a clientBuilder = new d0_2.a();
        clientBuilder.a(interceptor);
        d0_2 client = new d0_2(clientBuilder);

        //Defining the Retrofit using Builder

        o_2.b builder = new o_2.b();
        builder.a("http://203.0.113.10:1545/");
        builder.d.add(xd.a.c());
        builder.c(client);

        return builder.b().b(APIInterface.class);
    }

    public static APIInterface getClient_inte() {
            rd.a interceptor = new rd.a();
            interceptor.c(rd.a.a_2.BODY);
            d0_2.a clientBuilder = new d0_2.a();
            clientBuilder.a(interceptor);
            d0_2 client = new d0_2(clientBuilder);

            //Defining the Retrofit using Builder

            o_2.b builder = new o_2.b();
            builder.a("http://203.0.113.10:1133/");
            builder.d.add(xd.a.c());
            builder.c(client);

            return builder.b().b(APIInterface.class);
        }


    public static o_2 getClient1() {
        d0_2.a clientBuilder = new d0_2.a();
        clientBuilder.a(new a0_2() {
            @Override
            public j0_2 intercept(a0_2.a chain) {

                j0_2 response = chain.a(chain.c());
                getResponseString(response);

                return response;
            }
        });
        d0_2 client = new d0_2(clientBuilder);

        o_2.b builder = new o_2.b();
        builder.a(BaseURL1);
        builder.d.add(xd.a.c());
        builder.c(client);

        return builder.b();
    }

    public static o_2 More_getClient() {
        d0_2.a clientBuilder = new d0_2.a();
        clientBuilder.a(new a0_2() {
            @Override
            public j0_2 intercept(a0_2.a chain) {


                j0_2 response = chain.a(chain.c());


                getResponseString(response);


                return response;
            }
        });
        d0_2 client = new d0_2(clientBuilder);

        o_2.b builder = new o_2.b();
        builder.a("http://203.0.113.20/");
        builder.d.add(xd.a.c());
        builder.c(client);

        return builder.b();

    }
}
