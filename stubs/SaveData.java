/*
 * Stand-in for the savedata server (https://savedata.example/), which can't be had here. It serves
 * HTTPS on port 443 of this machine, keeps each posted body and answers 200 with the record's number
 * and that body. It runs the command given after it, serving meanwhile, and exits with its code.
 */
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SaveData {

    public static void main(String[] args) throws Exception {
        char[] password = "savedata".toCharArray();
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(KeyStore.getInstance(new File("stubs/savedata.p12"), password), password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        List<String> saved = new ArrayList<>();
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            saved.add(body);
            byte[] answer = ("{\"record\": " + saved.size() + ", \"saved\": " + body + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        int code = new ProcessBuilder(args).inheritIO().start().waitFor();
        server.stop(0);
        System.exit(code);
    }
}
