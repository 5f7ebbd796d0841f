/*
 * Inflates the fragment's view from the ViewBinding class found among the generic type arguments
 * of its class chain, then runs initWidget and initData after BaseFragment has marked the view
 * created. BaseTitleActivity also calls inflateBinding, passing its own class and its content
 * frame.
 */
package com.dravator.basic.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A fragment whose view is the binding VB that the subclass names: inflated in onCreateView, then
 * initWidget and initData once the view exists.
 */
public abstract class BaseViewBindingFragment<VB extends ViewBinding> extends BaseFragment {

    public VB viewBinding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container serves only as parent for layout params; the binding is not attached,
        // because the fragment manager adds the returned root itself.
        viewBinding = inflateBinding(getClass(), inflater, container);
        return viewBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, so isViewCreated is already true inside both hooks.
        initWidget(savedInstanceState);
        initData(savedInstanceState);
    }

    public void initWidget(@Nullable Bundle savedInstanceState) {
    }

    public void initData(@Nullable Bundle savedInstanceState) {
    }

    /**
     * The binding class that owner (or a superclass) gives as a type argument, inflated by its
     * static inflate(LayoutInflater, ViewGroup, boolean) without attaching.
     */
    @SuppressWarnings("unchecked")
    static <B extends ViewBinding> B inflateBinding(Class<?> owner, LayoutInflater inflater, ViewGroup parent) {
        // For a class declared as Foo extends BaseBindingFragment<FooBinding>, the first step
        // already finds FooBinding in Foo's generic superclass.
        for (Class<?> c = owner; c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                // A type variable such as VB is not a Class, so generic base classes are passed
                // over until a concrete binding class appears.
                if (argument instanceof Class && ViewBinding.class.isAssignableFrom((Class<?>) argument)) {
                    try {
                        // inflate is static, hence the null target; false leaves attaching to the
                        // caller.
                        return (B) ((Class<?>) argument).getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                                .invoke(null, inflater, parent, false);
                    } catch (ReflectiveOperationException e) {
                        // Covers a binding class without that inflate method and an exception
                        // thrown inside it.
                        throw new IllegalStateException("cannot inflate " + argument, e);
                    }
                }
            }
        }
        // Reached when no class in the chain gives a concrete ViewBinding argument.
        throw new IllegalStateException(owner + " names no view binding");
    }
}
