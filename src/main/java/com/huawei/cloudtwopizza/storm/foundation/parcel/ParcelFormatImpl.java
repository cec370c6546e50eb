/*
 * Each conversion fails soft: bad JSON gives null for a single value and an empty or partial list
 * for a list, instead of an exception.
 */
package com.huawei.cloudtwopizza.storm.foundation.parcel;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * IParcelFormat on Gson: objects are stored as JSON.
 */
public class ParcelFormatImpl implements IParcelFormat {

    private final Gson gson = new Gson();

    @Override
    public String string(Object object) {
        return object == null ? null : gson.toJson(object);
    }

    @Override
    public <T> T object(String text, Class<T> type) {
        // null and empty text give null without calling Gson.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return gson.fromJson(text, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    @Override
    public <T> T opt(Object data, Class<T> type) {
        if (data == null) {
            return null;
        }
        // An object already of the wanted type is returned as is, not copied.
        if (type.isInstance(data)) {
            return type.cast(data);
        }
        if (data instanceof String) {
            return object((String) data, type);
        }
        // Any other object, such as the map Gson makes for a JSON object inside a list, is turned
        // into a JSON tree and read back as T.
        try {
            return gson.fromJson(gson.toJsonTree(data), type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public <T> List<T> opts(Object data, Class<T> type) {
        // Starts empty; data that is neither text nor a collection, null included, returns this
        // list unchanged.
        List<T> list = new ArrayList<>();
        if (data instanceof String) {
            try {
                // Parsing to a plain List gives maps, strings, doubles and booleans, which opt
                // then converts one by one; an element that fails stays in the list as null.
                for (Object element : gson.fromJson((String) data, List.class)) {
                    list.add(opt(element, type));
                }
            } catch (RuntimeException e) {
                // Bad JSON gives an empty list, and so does the text null: Gson returns null for
                // it and the loop throws.
                return list;
            }
        } else if (data instanceof Collection) {
            for (Object element : (Collection<?>) data) {
                list.add(opt(element, type));
            }
        }
        return list;
    }
}
