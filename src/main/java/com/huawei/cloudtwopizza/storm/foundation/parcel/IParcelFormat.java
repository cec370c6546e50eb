package com.huawei.cloudtwopizza.storm.foundation.parcel;

import java.util.List;

/**
 * Turns objects into stored text and back, and gives a request's result as the type a view wants.
 */
public interface IParcelFormat {

    String string(Object object);

    <T> T object(String text, Class<T> type);

    /**
     * The result as a T: itself when it already is one, parsed when it is text, else null.
     */
    <T> T opt(Object data, Class<T> type);

    /**
     * The result as a list of T, each element as opt gives it.
     */
    <T> List<T> opts(Object data, Class<T> type);
}
