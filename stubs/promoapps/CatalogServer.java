// Stand-in for the app-list server that the start screen asks (it can't be had here). It serves a
// catalogue file, a JSON array of {"name","icon_link","package"}, at the path that StartActivity asks
// for, as {"status":"1","data":[...]} ("0" when the array is empty), and the icon files that it lists
// from the catalogue's folder, by their paths. Other paths get 404. The app reaches it through the JVM's
// proxy settings (http.proxyHost / http.proxyPort).
package promoapps;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CatalogServer {
    static final String CATALOG_PATH = "/catalog/alternate148275android.php";
    private static final Pattern ICON_LINK = Pattern.compile("\"icon_link\"\\s*:\\s*\"\\w+://[^/\"]*(/[^\"]*)\"");

    public static HttpServer start(int port, File catalog) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String apps = new String(Files.readAllBytes(catalog.toPath()), StandardCharsets.UTF_8).trim();
            byte[] body = null;
            if (path.equals(CATALOG_PATH)) {
                String status = apps.replaceAll("\\s", "").equals("[]") ? "0" : "1";
                body = ("{\"status\":\"" + status + "\",\"data\":" + apps + "}").getBytes(StandardCharsets.UTF_8);
            } else {
                Matcher icon = ICON_LINK.matcher(apps);
                while (body == null && icon.find()) {
                    if (path.equals(icon.group(1))) {
                        body = Files.readAllBytes(new File(catalog.getAbsoluteFile().getParentFile(), path).toPath());
                    }
                }
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }

    /** Arguments: the port, and the catalogue file. */
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Catalogue server on 127.0.0.1:" + args[0] + " serving " + args[1]);
    }
}
