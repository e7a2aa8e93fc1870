package com.valvato;

import com.google.gson.TypeAdapterFactory;
import com.google.gson.a.a;
import com.google.gson.d;
import com.google.gson.o;

public class NullStringToEmptyAdapterFactory<T> implements TypeAdapterFactory {

    @SuppressWarnings("unchecked")
    @Override
    public <T> o<T> create(d gson, a<T> type) {
        Class<T> rawType = (Class<T>) type.a();
        // Returning null tells Gson this factory declines the type, so other adapters handle it.
        if (rawType != String.class) {
            return null;
        }
        return (o<T>) new StringNullAdapter();
    }
}
