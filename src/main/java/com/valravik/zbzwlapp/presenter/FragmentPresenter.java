/*
 * Fragment base that hands its view to a delegate. onCreate builds the delegate by reflection,
 * onCreateView lets it inflate and returns its root, and onViewCreated sets up the widgets before
 * the listeners.
 */
package com.valravik.zbzwlapp.presenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valravik.zbzwlapp.presenter.delegate.IDelegate;

/**
 * Fragment 基类:视图由 getDelegateClass() 的 delegate 创建,视图建好后先 initWidget 再 bindEvenListener,
 * 之后才轮到子类 onViewCreated 的其余部分。
 */
public abstract class FragmentPresenter<T extends IDelegate> extends Fragment {
    protected T viewDelegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The delegate class needs an accessible no-argument constructor; without one the
            // fragment fails to create with a RuntimeException.
            viewDelegate = getDelegateClass().newInstance();
        } catch (java.lang.InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("create IDelegate error", e);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewDelegate.create(inflater);
        return viewDelegate.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Subclasses overriding onViewCreated must call super first, or their code runs before the
        // widgets and listeners exist.
        super.onViewCreated(view, savedInstanceState);
        viewDelegate.initWidget(view);
        bindEvenListener();
    }

    protected void bindEvenListener() {
    }

    protected abstract Class<T> getDelegateClass();
}
