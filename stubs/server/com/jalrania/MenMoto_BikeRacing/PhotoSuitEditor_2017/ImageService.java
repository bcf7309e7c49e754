// Stands in for the app's image web service (the four *.example hosts): answers get_appimages.php and get_subcategories.php from stubs/service.json and serves the images it lists.
package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * HTTPS on 127.0.0.1:443 and HTTP on 127.0.0.1:80 (stubs/hosts sends the hosts there), with the key
 * the build made with keytool, the same file the test JVM trusts (surefire argLine).
 */
public class ImageService {

    /** Starts the servers once per JVM (Robolectric may load this class once per sandbox). */
    public static synchronized void start() throws Exception {
        // The marker is a JVM-wide system property rather than a static field, because each
        // Robolectric sandbox that loads this class gets its own statics, while system properties
        // are shared by all of them.
        if (System.getProperty("imageservice.started") != null) return;
        // The trust store file also serves as the server's key store, opened with the same
        // password, so the servers present the key the test JVM already trusts.
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        // No trust managers are passed, so the server asks for no client certificate.
        ssl.init(managers.getKeyManagers(), null, null);
        HttpsServer https = null;
        HttpServer http = null;
        // HTTPS is bound first and kept once bound, so a retry only makes a new HTTP attempt;
        // waits 0 to 299 each sleep one second, and a failure at wait 300 rethrows, which gives up
        // after about five minutes.
        for (int wait = 0; http == null; wait++) {
            try {
                if (https == null) https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
                http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            } catch (BindException e) { // another test run on this machine holds the ports
                if (wait == 300) throw e;
                Thread.sleep(1000);
            }
        }
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        // Both servers share one handler, and each gets its own cached pool, so requests are
        // handled in parallel.
        for (HttpServer server : new HttpServer[] {https, http}) {
            server.createContext("/", ImageService::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        // This is set only after both servers have started, so a start that throws leaves the
        // marker unset.
        System.setProperty("imageservice.started", "true");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // The JSON is read on every request, so edits to it apply without a restart.
        String data = Files.readString(Path.of("stubs/service.json"));
        byte[] body = null;
        // The table is picked by path suffix alone, so any host or prefix before it works.
        String table = path.endsWith("/get_appimages.php") ? "app_images" : path.endsWith("/get_subcategories.php") ? "sub_category" : null;
        if (table != null && exchange.getRequestMethod().equals("POST")) {
            // id stays null when the body has no such key; a pair without "=" is skipped, and the
            // last matching pair wins, so "cat_id=4&x=1" gives "4".
            String key = table.equals("app_images") ? "subcat_id" : "cat_id", id = null;
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv[0].equals(key) && kv.length == 2) id = URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
            }
            try {
                JSONArray rows = new JSONObject(data).getJSONArray(table), found = new JSONArray();
                for (int i = 0; i < rows.length(); i++) {
                    // optString turns a numeric field into text (4 becomes "4") and a missing
                    // field into "", and since equals(null) is false, a null id finds nothing and
                    // the answer is an empty array.
                    if (rows.getJSONObject(i).optString(key).equals(id)) found.put(rows.getJSONObject(i));
                }
                // The answer keeps the table name as its key, as in {"sub_category":[...]}.
                body = new JSONObject().put(table, found).toString().getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        } else if (data.contains(path + "\"")) {
            body = Files.readAllBytes(Path.of("stubs/images", path.substring(path.lastIndexOf('/') + 1)));
        }
        // A length of -1 means no body, which is used for the 404 sent for any other request.
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
