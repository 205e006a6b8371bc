/*
 * Shows a full-screen camera scanner that keeps the camera open only between onResume and onPause.
 * On the first decode it writes the text under the key "key_decode_result" in the private
 * preferences file of the same name, sets RESULT_OK and closes itself.
 */
package com.valravik.zbzwlapp.ui.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * 扫描推荐码: 解码出的文字存入 SharedPreferences "key_decode_result" (MainActivity 在返回后读取)
 */
public class ScanActivity extends Activity implements ZXingScannerView.ResultHandler {

    private ZXingScannerView mScannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mScannerView = new ZXingScannerView(this);
        setContentView(mScannerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handler is set before startCamera, so any code decoded in this session reaches
        // handleResult.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here releases the camera while the screen is hidden; onResume starts it again.
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result result) {
        SharedPreferences sharedPreferences = getSharedPreferences("key_decode_result", MODE_PRIVATE);
        // commit writes synchronously, so the value is stored before finish hands control back to
        // the caller that reads it.
        sharedPreferences.edit().putString("key_decode_result", result.getText()).commit();
        setResult(RESULT_OK);
        finish();
    }
}
