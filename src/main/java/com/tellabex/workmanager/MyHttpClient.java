/*
 * Posts a fixed JSON body holding two coordinates to an HTTPS endpoint and reports the outcome as
 * three strings. sendData opens the connection, writes the body, then reads either the normal or
 * the error stream depending on the status code. It packs error text, status code and response
 * body into one array. The call blocks on the network, so Android requires it to run off the main
 * thread.
 */
package com.tellabex.workmanager;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

public class MyHttpClient {

    /**
     * Returns {error, status, body}. The error stays empty when no exception occurs. The status
     * stays -1 if an exception happens before a code is read, and the body then ends with the
     * exception message.
     */
    public String[] sendData(){
        Log.i("SENDATA", "Iniciando...");

        String[] resultado = {"","","",};
        StringBuilder httpBodyResponse = new StringBuilder();

        String error = "";
        int httpResponseCode = -1;
        HttpsURLConnection httpsURLConnection = null;

        try{
            URL url = new URL("https://savedata.example/");

            httpsURLConnection = (HttpsURLConnection) url.openConnection();
            // Output must be enabled before getOutputStream is called, or that call fails.
            httpsURLConnection.setDoOutput(true);
            httpsURLConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            httpsURLConnection.setRequestProperty("Accept", "application/json");
            httpsURLConnection.setRequestMethod("POST");

            httpsURLConnection.setConnectTimeout(10_000);
            httpsURLConnection.setReadTimeout(10_000);


            String jsonInputString = "{\"latitud\": -8.2244, \"longitud\": -79.4211}";
            OutputStream os = httpsURLConnection.getOutputStream();
            byte[] postData = jsonInputString.getBytes(StandardCharsets.UTF_8);
            os.write(postData);

            // This sends the request and waits for the reply. Any code other than 200, even 201,
            // takes the error-stream branch.
            httpResponseCode = httpsURLConnection.getResponseCode();
            if (httpResponseCode == HttpURLConnection.HTTP_OK) {

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpsURLConnection.getInputStream()));
                String inputLine;
                while ((inputLine = bufferedReader.readLine()) != null) {
                    // readLine drops line endings, so each line gets CRLF back, including the last
                    // one.
                    httpBodyResponse.append(inputLine).append("\r\n");
                }
                bufferedReader.close();

            }else{
                // The error stream can be null when the server sent no body, leaving the body
                // empty.
                if (httpsURLConnection.getErrorStream() != null){
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpsURLConnection.getErrorStream()));
                    String inputLine;
                    while ((inputLine = bufferedReader.readLine()) != null) {
                        httpBodyResponse.append(inputLine).append("\r\n");
                    }
                    bufferedReader.close();
                }
            }

            os.close();
            httpsURLConnection.disconnect();

        }catch (Exception e){
            error = "Exception: " + e.toString();
            httpBodyResponse.append("Exception: ").append(e.getMessage());
        }finally {
            if (httpsURLConnection != null) httpsURLConnection.disconnect();
        }

        resultado[0] = error;
        resultado[1] = String.valueOf(httpResponseCode);
        resultado[2] = httpBodyResponse.toString();


        Log.i("SENDATA", "Finalizado");
        return resultado;
    }



}
