/*
 * Shows the disclaimer page by loading the statement.html file bundled in the app's assets into a
 * WebView.
 */
package com.valravik.zbzwlapp.activity.usercenter.systemset;

import android.os.Bundle;
import android.webkit.WebView;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;

public class Statement extends AbstractTitleActivity {
    private WebView wv_state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_statement);
        setTitle("免责声明");
        init();
    }

    private void init() {
        wv_state = (WebView) findViewById(R.id.wv_state);
        wv_state.loadUrl("file:///android_asset/statement.html");
    }
}
