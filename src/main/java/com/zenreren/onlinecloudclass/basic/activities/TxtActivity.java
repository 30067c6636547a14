/*
 * Displays a text file from the app's assets under a toolbar title. The title and asset path come
 * from the intent extras "title" and "ptah". inti opens the asset, getString reads it as UTF-8,
 * and the result is put into the TextView.
 */
package com.zenreren.onlinecloudclass.basic.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreren.base.authentication.activities.BaseActivity;
import com.zenreren.onlinecloudclass.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class TxtActivity extends BaseActivity {
    TextView textview;
    String title;
    String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textview = new TextView(this);
        setContentView(R.layout.authentication_activity_txt_activity);
        textview = findViewById(R.id.tv_authentication_activity_txt_activty);
        // Uses the toolbar provided by BaseActivity, which shows a back icon whose left event
        // finishes the screen.
        ImageView iv = toolbar.findViewById(com.zenreren.base.authentication.R.id.iv_authentication_Left);
        iv.setImageResource(com.zenreren.base.authentication.R.drawable.authentication_back);
        setLeftEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = getIntent().getStringExtra("title");
        setCenterTitle(title);

        path = getIntent().getStringExtra("ptah");
        // A missing "ptah" extra becomes an empty string so the path passed to open is never null.
        if (path == null) {
            path = "";
        }

        inti();
    }

    private void inti() {
        getIntent().getFlags();
        try {
            // If the asset cannot be opened or read, the IOException is logged and the TextView
            // keeps its layout text.
            InputStream is = getAssets().open(path);

            String text = getString(is);
            textview.setText(text);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //将输入流转化为 String 型
    public static String getString(InputStream inputStream) {
        // Reads the stream line by line and appends "\n" after each line, so any line endings come
        // out as "\n" and non-empty text always ends with one. Example: "a\r\nb" becomes "a\nb\n".
        // A read error returns the text gathered so far.
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

}
