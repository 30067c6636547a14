package com.zenreren.base.authentication.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.zenreren.base.authentication.R;

/**
 * 扫描地址页. There is no camera scanner in this build, so the address (the text a QR code would carry)
 * is typed in; "确定" returns it as RESULT_OK with extra "key_scan_ip", "取消" returns RESULT_CANCELED.
 */
public class ScanAddressActivity extends BaseAuthenticationActivity {
    public static final String KEY_SCAN_IP = "key_scan_ip";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.authentication_activity_scan_address);
        final EditText input = findViewById(R.id.edt_input_server);
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                input.setError(getString(R.string.authentication_input_server_desc));
                return;
            }
            Intent data = new Intent();
            data.putExtra(KEY_SCAN_IP, text);
            setResult(RESULT_OK, data);
            finish();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
    }
}
