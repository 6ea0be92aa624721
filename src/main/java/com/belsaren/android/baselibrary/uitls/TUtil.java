package com.belsaren.android.baselibrary.uitls;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads the type arguments a class gives its generic parent, e.g. the view model class of
 * LoginActivity extends LifecycleActivity&lt;AccountViewModel&gt;.
 */
public class TUtil {

    /**
     * The index-th type argument of the nearest generic superclass of o's class.
     */
    public static Class<?> getClazz(Object o, int index) {
        Class<?> clazz = o.getClass();
        Type type = clazz.getGenericSuperclass();
        while (!(type instanceof ParameterizedType)) {
            clazz = clazz.getSuperclass();
            type = clazz.getGenericSuperclass();
        }
        return (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[index];
    }
}
