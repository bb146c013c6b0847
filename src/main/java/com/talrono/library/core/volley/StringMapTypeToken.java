/*
 * Captures the generic type Map<String, String> so Gson can deserialize a JSON object into a
 * string map.
 */
package com.talrono.library.core.volley;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StringMapTypeToken extends TypeToken<Map<String, String>> {
    public StringMapTypeToken() {
        super();
    }
}
