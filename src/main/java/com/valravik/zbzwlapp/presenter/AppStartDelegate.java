package com.valravik.zbzwlapp.presenter;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.presenter.delegate.AppDelegate;

/**
 * Start screen delegate with a fixed layout and no widgets of its own.
 */
public class AppStartDelegate extends AppDelegate {

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_app_start;
    }

}
