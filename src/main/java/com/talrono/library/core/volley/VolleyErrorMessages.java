/*
 * Turns a Volley request failure into a user-facing message. Timeouts, server errors and auth
 * failures get a fixed server-connection message. For a 401, 422 or 404 response whose body is a
 * JSON object with an "error" key, that value is used instead. Network and no-connection failures
 * get an internet message, and any other error returns its own message.
 */
package com.talrono.library.core.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.Map;

public final class VolleyErrorMessages {

    public static String getErrorMessage(Object error) {
        // Timeouts return early with the same text the default below uses.
        if (error instanceof TimeoutError) {
            return "Application is unable to connect with server.";
        }
        String errorMessage = "Application is unable to connect with server.";
        if (error instanceof ServerError || error instanceof AuthFailureError) {
            final NetworkResponse response = ((VolleyError) error).networkResponse;
            if (response != null) {
                // Any other status code keeps the default server-connection message.
                switch (response.statusCode) {
                    case 401:
                    case 422:
                    case 404:
                        try {
                            // The body is decoded with the platform default charset and parsed as
                            // a flat string map, so {"error":"Invalid token"} yields "Invalid
                            // token". A body that is not such an object throws, and the catch
                            // keeps the default message.
                            Map<String, String> errorMap = new Gson().fromJson(new String(response.data), new StringMapTypeToken().getType());
                            // A JSON body of null makes Gson return null, and a map without
                            // "error" leaves the default in place.
                            if (errorMap != null && errorMap.containsKey("error")) {
                                errorMessage = errorMap.get("error");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        } else if (error instanceof NetworkError || error instanceof NoConnectionError) {
            errorMessage = "Application is unable to connect with internet.";
        } else {
            errorMessage = ((VolleyError) error).getMessage();
        }
        return errorMessage;
    }
}
