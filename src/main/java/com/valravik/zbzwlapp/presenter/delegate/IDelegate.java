/*
 * Declares a view delegate's layout id, inflation, widget binding and root-view access.
 */
package com.valravik.zbzwlapp.presenter.delegate;

import android.view.LayoutInflater;
import android.view.View;

public interface IDelegate {
    int getLayoutId();
    void create(LayoutInflater mInflater);
    void initWidget(View rootView);
    View getRootView();
}
