package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the app's update server (its host is a placeholder): serves on loopback the update
 * JSON at /app/update_api.json and the APK at /app/ruokeplayer.apk. Start it with
 * {@code java -cp target/classes updateserver.UpdateServer [port] [versionCode] [versionName] [apk]}
 * and set the app's update server setting (UpdateUtils.SERVER_KEY) to the address it prints.
 */
public final class UpdateServer {
    public static final String JSON_PATH = "/app/update_api.json";
    public static final String APK_PATH = "/app/ruokeplayer.apk";

    public final int versionCode;
    public final String versionName;
    public final String notes;
    public final byte[] apk;
    /** The MD5 the JSON announces; the APK's own unless set. */
    public String md5;
    /** The query of the last update JSON request. */
    public volatile String lastQuery;
    private HttpServer server;

    public UpdateServer(int versionCode, String versionName, String notes, byte[] apk) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.notes = notes;
        this.apk = apk;
        this.md5 = md5(apk);
    }

    public UpdateServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(JSON_PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                lastQuery = exchange.getRequestURI().getRawQuery();
                String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
                send(exchange, "application/json; charset=utf-8", json(base).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext(APK_PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                send(exchange, "application/vnd.android.package-archive", apk);
            }
        });
        server.start();
        return this;
    }

    /** The server's address, e.g. http://localhost:8080. */
    public String url() {
        return "http://" + InetAddress.getLoopbackAddress().getHostName() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private String json(String base) {
        return "{\"versionCode\":" + versionCode + ",\"versionName\":" + quote(versionName)
                + ",\"updateContent\":" + quote(notes) + ",\"downloadUrl\":" + quote(base + APK_PATH)
                + ",\"apkSize\":" + apk.length + ",\"apkMd5\":" + quote(md5) + "}";
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.append('"').toString();
    }

    public static String md5(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A placeholder APK: a zip of about 64 KB with a manifest entry. */
    public static byte[] placeholderApk() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write("<manifest package=\"com.zj.ruokeplayer\"/>".getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("classes.dex"));
            byte[] filler = new byte[64 * 1024];
            new Random(1).nextBytes(filler);
            zip.write(filler);
        }
        return bytes.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int versionCode = args.length > 1 ? Integer.parseInt(args[1]) : 2;
        String versionName = args.length > 2 ? args[2] : "0.3.0";
        byte[] apk = args.length > 3 ? Files.readAllBytes(Paths.get(args[3])) : placeholderApk();
        UpdateServer server = new UpdateServer(versionCode, versionName, "1. 修复已知问题\n2. 优化音效", apk).start(port);
        System.out.println("update server: " + server.url() + JSON_PATH);
    }
}
