/*
 * Gson factory that gives String values to StringNullAdapter and leaves every other type to Gson's
 * other factories.
 */
package com.valvato;

import com.google.gson.TypeAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

public class NullStringToEmptyAdapterFactory<T> implements TypeAdapterFactory {

    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Only the erased class is needed here, so the unchecked cast is used just for the
        // comparison below.
        Class<T> rawType = (Class<T>) type.getRawType();
        if (rawType != String.class) {
            // Returning null tells Gson this factory does not handle the type, so Gson keeps
            // searching its remaining factories.
            return null;
        }
        return (TypeAdapter<T>) new StringNullAdapter();
    }
}
