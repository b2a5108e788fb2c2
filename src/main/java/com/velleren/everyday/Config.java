package com.velleren.everyday;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Where the backend lives and the one Retrofit client that talks to it.
 */
public class Config {
    /**
     * The backend; on this machine, the stand-in in stubs/server on its default port.
     */
    public static final String BASE_URL = "http://localhost:8080/";
    /**
     * Built on first use and then shared by every Api_Service created from it.
     */
    private static Retrofit retrofit;

    /**
     * Scalars come first so that String parts go out as plain text; everything else is JSON.
     */
    public static synchronized Retrofit getClient() {
        // The method is synchronized, so two threads cannot each build a client.
        if (retrofit == null) {
            // BASE_URL must end in a slash, or Retrofit's builder rejects it.
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
