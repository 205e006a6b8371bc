/*
 * Shows the about screen from activity_about_us and fills its version label with the installed
 * app's version name after a V, so a version name of 1.2 is shown as V1.2.
 */
package com.valravik.zbzwlapp.presenter;

import android.view.View;
import android.widget.TextView;

import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.presenter.delegate.AppDelegate;

public class AboutUsPresenter extends AppDelegate {
    private TextView txt_version;


    @Override
    public int getRootLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initWidget(View findView) {
        super.initWidget(findView);
        txt_version=(TextView) get(R.id.txt_version);
        txt_version.setText("V" + AppContext.getInstance().getPackageInfo().versionName);
    }
}
