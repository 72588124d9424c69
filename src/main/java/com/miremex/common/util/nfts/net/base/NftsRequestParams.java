/*
 * Collects query parameters in insertion order and renders them as key=value pairs joined by "&".
 * Both sides are URL-encoded as UTF-8. Adding an existing key replaces its value but keeps the
 * key's first position.
 */
package com.miremex.common.util.nfts.net.base;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters in the order they were added, sent URL-encoded; a null value is sent empty.
 */
public class NftsRequestParams {
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public void add(String key, int value) {
        params.put(key, String.valueOf(value));
    }

    public void add(String key, String value) {
        params.put(key, value == null ? "" : value);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // An empty builder means the first pair, which gets no "&". URLEncoder turns a
                // space into "+".
                sb.append(sb.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
