/*
 * Shows a statement page in a WebView. initWidget looks up the view, and loadUrl then loads a
 * bundled HTML file, so initWidget must run first.
 */
package com.valravik.zbzwlapp.presenter;

import android.view.View;
import android.webkit.WebView;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.presenter.delegate.AppDelegate;

public class StatementPresenter extends AppDelegate {
    private WebView wv_state;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_statement;
    }

    @Override
    public void initWidget(View findView) {
        super.initWidget(findView);
        wv_state = get(R.id.wv_state);
    }

    public void loadUrl() {
        wv_state.loadUrl("file:///android_asset/statement.html");
    }
}
