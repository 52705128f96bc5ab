/*
 * The app's start: sends the data off the main thread and shows the {error, status, body} that
 * sendData returns, one to a line, in the view main.
 */
package com.tellabex.workmanager;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        TextView main = findViewById(R.id.main);
        new Thread(() -> {
            String[] resultado = new MyHttpClient().sendData();
            runOnUiThread(() -> main.setText(TextUtils.join("\n", resultado)));
        }).start();
    }
}
