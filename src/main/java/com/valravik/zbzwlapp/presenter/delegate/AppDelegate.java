/*
 * Base of the view delegates. create inflates the layout, and initWidget records which view to
 * search. get finds views by id in that view, or in the inflated root before initWidget, and
 * caches them in mViews. getActivity walks the context chain of the same view.
 */
package com.valravik.zbzwlapp.presenter.delegate;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Base of the screens' view delegates: inflates the delegate's layout and finds its views in the view the presenter hands to
 * {@link #initWidget(View)} (the whole title frame when the screen has a title).
 */
public abstract class AppDelegate implements IDelegate {

    protected final SparseArray<View> mViews = new SparseArray<View>();

    protected View rootView;

    private View widgetRoot;

    public abstract int getRootLayoutId();

    @Override
    public int getLayoutId() {
        return getRootLayoutId();
    }

    @Override
    public void create(LayoutInflater inflater) {
        // No parent is given, so layout attributes on the root element are not resolved against a
        // container.
        rootView = inflater.inflate(getRootLayoutId(), null);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void initWidget(View rootView) {
        widgetRoot = rootView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T get(int id) {
        T view = (T) mViews.get(id);
        if (view == null) {
            view = (T) (widgetRoot != null ? widgetRoot : rootView).findViewById(id);
            // A null result is stored too, but the null check means it is searched for again on
            // the next call.
            mViews.put(id, view);
        }
        return view;
    }

    public void setOnClickListener(View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            get(id).setOnClickListener(listener);
        }
    }

    public Activity getActivity() {
        Context context = (widgetRoot != null ? widgetRoot : rootView).getContext();
        // Unwraps ContextWrapper layers until an Activity is found; a chain ending in a
        // non-Activity throws ClassCastException on the cast.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
