// Stand-in for the app's servers (alert feed, public-safety feed, registration, badge, dispatch), which can't be had
// here. It serves the data of stubs/standin/data.txt on 127.0.0.1, https on 443 and http on 80; the JVM settings of
// pom.xml point the app's host names at it and trust its certificate.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Each request is logged, then routed by host and path plus one query parameter to one of four
 * answers, with 404 for anything else. The alert and public-safety screens get an XML feed built
 * from the data rows; on the alerts and events screens only rows whose id is above the id
 * parameter are sent. Registration keeps a non-empty token in an in-memory set, and the badge call
 * answers 200 only for a token registered since start. The dispatch call returns a call's engine
 * positions as JSON. Each feed date is the request time minus the row's hour offset, so dates stay
 * recent whenever it runs.
 */
public class StandInServer implements HttpHandler {
    public static final String DATA = "stubs/standin/data.txt";

    private final List<String[]> rows = new ArrayList<String[]>();
    private final Set<String> tokens = Collections.synchronizedSet(new HashSet<String>());
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private HttpsServer https;
    private HttpServer http;

    public StandInServer(String dataFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                rows.add(line.split("\\|", -1));
            }
        }
    }

    public void start() throws Exception {
        char[] pass = System.getProperty("standin.storepass", "standin").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/server.p12"))) {
            keys.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        // Under Robolectric, handshakes fail unless an engine is made once here.
        ssl.createSSLEngine();
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", this);
        https.start();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", this);
        http.start();
    }

    public void stop() {
        https.stop(0);
        http.stop(0);
    }

    /** Every request seen, as host, path and query. */
    public List<String> requests() {
        return new ArrayList<String>(requests);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        requests.add(host + path + "?" + exchange.getRequestURI().getRawQuery());
        String key = host + path;
        int status = 200;
        String type = "text/plain";
        String body;
        if (key.equals("apps.county-alerts.example/services/Alert_Feed/default.asp")
                || key.equals("apps.county.example/services/Alerts/default.asp") && "publicsafety".equals(query.get("screen"))) {
            type = "text/xml";
            body = feed(query.get("screen"), query.containsKey("id") ? Integer.parseInt(query.get("id")) : 0);
        } else if (key.equals("apps.civicnotify.example/services/Civic_Notify/default.asp") && "registertoken".equals(query.get("screen"))) {
            String token = query.get("t");
            if (token == null || token.isEmpty()) {
                body = "<status>404</status>";
            } else {
                tokens.add(token);
                body = "<status>200</status>";
            }
        } else if (key.equals("apps.county-alerts.example/services/alert_service/default.asp") && "clearbadge".equals(query.get("screen"))) {
            body = tokens.contains(query.get("t")) ? "<status>200</status>" : "<status>404</status>";
        } else if (key.equals("dispatch.example/FireDW/Default.aspx") && "enginespercall".equals(query.get("action"))) {
            type = "application/json";
            body = engines(query.get("callid"));
            if (body == null) {
                status = 404;
                body = "unknown call";
            }
        } else {
            status = 404;
            body = "not found";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The feed of one screen: categories with their items, or bare items, dated at request time. */
    private String feed(String screen, int afterId) {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
        long now = System.currentTimeMillis();
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<root>");
        String category = null;
        boolean ranged = "alerts".equals(screen) || "events".equals(screen);
        for (String[] r : rows) {
            if (!r[0].equals(screen) || ranged && Integer.parseInt(r[5]) <= afterId) {
                continue;
            }
            if (category == null || !category.equals(r[1])) {
                if (category != null) {
                    xml.append(category.isEmpty() ? "</items>" : "</items></category>");
                }
                category = r[1];
                if (!category.isEmpty()) {
                    xml.append("<category id=\"").append(r[1]).append("\" name=\"").append(escape(r[2])).append("\">");
                }
                xml.append("<items>");
            }
            xml.append("<item type=\"").append(r[3]).append("\" subtype=\"").append(escape(r[4])).append("\">")
                    .append("<id>").append(r[5]).append("</id>")
                    .append("<date>").append(format.format(now - Long.parseLong(r[6]) * 3600000L)).append("</date>")
                    .append("<title>").append(escape(r[7])).append("</title>")
                    .append("<detail>").append(escape(r[8])).append("</detail>");
            if (r[3].equals("publicsafety")) {
                xml.append("<address>").append(escape(r[9])).append("</address><unit>").append(escape(r[10]))
                        .append("</unit><lat>").append(r[11]).append("</lat><lng>").append(r[12]).append("</lng>");
            }
            xml.append("</item>");
        }
        if (category != null) {
            xml.append(category.isEmpty() ? "</items>" : "</items></category>");
        }
        return xml.append("</root>").toString();
    }

    /** The engines of a call with their locations, or null for a call not in the data. */
    private String engines(String callId) {
        StringBuilder json = new StringBuilder();
        for (String[] r : rows) {
            if (r[0].equals("engines") && r[1].equals(callId)) {
                json.append(json.length() == 0 ? "" : ",").append("{\"name\":\"").append(r[2])
                        .append("\",\"locations\":[{\"lat\":\"").append(r[3]).append("\",\"lon\":\"").append(r[4]).append("\"}]}");
            }
        }
        return json.length() == 0 ? null : "{\"id\":\"" + callId + "\",\"engines\":[" + json + "]}";
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
