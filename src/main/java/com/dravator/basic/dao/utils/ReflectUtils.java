/*
 * Finds, by reflection, the constructor of the presenter that a view class names in a generic
 * superclass, so a screen can build its presenter without naming the type.
 */
package com.dravator.basic.dao.utils;

import android.content.Context;

import com.dravator.basic.dao.presenter.BasePresenter;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class ReflectUtils {

    private ReflectUtils() {
    }

    /**
     * The (Context, view) constructor of the presenter class that viewClass (or a superclass of
     * it) names as a type argument; null when there is none.
     */
    public static Constructor reflectConstructor(Class viewClass) {
        // Walks up from viewClass, so a presenter named by any ancestor's generic superclass
        // counts; the first match in that order wins.
        for (Class c = viewClass; c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                // An argument such as P<X> is reduced to its raw class P before the BasePresenter
                // check.
                Type raw = argument instanceof ParameterizedType ? ((ParameterizedType) argument).getRawType() : argument;
                if (raw instanceof Class && BasePresenter.class.isAssignableFrom((Class) raw)) {
                    for (Constructor constructor : ((Class) raw).getConstructors()) {
                        Class[] params = constructor.getParameterTypes();
                        // Matching is by assignability: the first parameter may be Context or a
                        // supertype, the second any type viewClass can be passed as, such as an
                        // interface it implements.
                        if (params.length == 2 && params[0].isAssignableFrom(Context.class)
                                && params[1].isAssignableFrom(viewClass)) {
                            return constructor;
                        }
                    }
                }
            }
        }
        return null;
    }
}
