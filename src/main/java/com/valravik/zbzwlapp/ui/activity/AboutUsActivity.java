/*
 * Shows the about screen, titled with a fixed string and laid out by an AboutUsPresenter delegate;
 * tapping the statement text opens StatementActivity.
 */
package com.valravik.zbzwlapp.ui.activity;

import android.content.Intent;
import android.view.View;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.presenter.AboutUsPresenter;
import com.valravik.zbzwlapp.presenter.ActivityPresenter;

public class AboutUsActivity extends ActivityPresenter<AboutUsPresenter> implements View.OnClickListener {

    @Override
    protected Class<AboutUsPresenter> getDelegateClass() {
        return AboutUsPresenter.class;
    }

    @Override
    protected String bindActivityTitle() {
        return "关于我们";
    }

    @Override
    protected void bindEvenListener() {
        // The base binding runs first, and then taps on the statement text are routed to this
        // activity's onClick.
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this, R.id.txt_readStatement);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_readStatement:
                Intent intent = new Intent(this, StatementActivity.class);
                startActivity(intent);
                break;
        }
    }
}
