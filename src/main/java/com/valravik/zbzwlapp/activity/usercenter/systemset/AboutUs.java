/*
 * Shows the "About us" screen with the installed app's version name. Tapping the read-statement
 * text opens the Statement disclaimer screen.
 */
package com.valravik.zbzwlapp.activity.usercenter.systemset;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;

public class AboutUs extends AbstractTitleActivity implements View.OnClickListener {

    private TextView txt_readStatement;
    private TextView txt_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_about_us);
        setTitle("关于我们");
        init();
    }

    private void init() {
        txt_readStatement = (TextView) findViewById(R.id.txt_readStatement);

        txt_version = (TextView) findViewById(R.id.txt_version);
        txt_readStatement.setOnClickListener(this);
        // The version is read once, when the screen is created.
        txt_version.setText(getVersion());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_readStatement:
                Intent intent = new Intent(this, Statement.class);
                startActivity(intent);
                break;
        }

    }

    /**
     * Asks the PackageManager for this app's own package info, with flags 0, and returns its
     * versionName. Any exception is printed and the empty string is returned, so the version label
     * stays blank.
     */
    public String getVersion() {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager manager = getPackageManager();
            PackageInfo info;
            info = manager.getPackageInfo(this.getPackageName(), 0);
            versionName = info.versionName;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

}
