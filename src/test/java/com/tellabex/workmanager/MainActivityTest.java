package com.tellabex.workmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedLooper;

// Needs the stand-in of stubs/ serving: run as the README says.
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsWhatTheServerSaved() {
        TextView main = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.main);
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        looper.poll(20_000);
        looper.idle();
        System.out.println(main.getText());
        assertEquals("\n200\n{\"record\": 1, \"saved\": {\"latitud\": -8.2244, \"longitud\": -79.4211}}\r\n",
                main.getText().toString());
    }

    @Test
    public void failedConnectionGivesExceptionAndNoStatus() throws Exception {
        SSLSocketFactory defaults = HttpsURLConnection.getDefaultSSLSocketFactory();
        SSLContext trustsNone = SSLContext.getInstance("TLS");
        trustsNone.init(null, new TrustManager[0], null);
        HttpsURLConnection.setDefaultSSLSocketFactory(trustsNone.getSocketFactory());
        try {
            String[] resultado = new MyHttpClient().sendData();
            assertTrue(resultado[0].startsWith("Exception: "));
            assertEquals("-1", resultado[1]);
            assertTrue(resultado[2].startsWith("Exception: "));
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(defaults);
        }
    }
}
