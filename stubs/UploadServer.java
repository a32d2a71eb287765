// Stand-in for the app's upload server, which is not part of this project. Run it beside the app as
// `java stubs/UploadServer.java [port] [folder]` (defaults 8080 and uploads). It takes the app's
// URL-encoded POST on /upload, saves each non-empty image1..image4 (Base64) as <refno>_N.jpg in the
// folder, and answers with the names it saved and the device id it was sent.
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

public class UploadServer {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path folder = Paths.get(args.length > 1 ? args[1] : "uploads");
        Files.createDirectories(folder);
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/upload", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                String[] field = pair.split("=", 2);
                form.put(URLDecoder.decode(field[0], UTF_8), field.length > 1 ? URLDecoder.decode(field[1], UTF_8) : "");
            }
            StringBuilder saved = new StringBuilder("Saved");
            for (int n = 1; n <= 4; n++) {
                String image = form.getOrDefault("image" + n, "");
                if (image.isEmpty())
                    continue;
                String name = form.get("refno") + "_" + n + ".jpg";
                Files.write(folder.resolve(name), Base64.getMimeDecoder().decode(image));
                saved.append(' ').append(name);
            }
            byte[] reply = (saved + " from device " + form.get("imeino")).getBytes(UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        System.out.println("Upload server on port " + port + ", saving to " + folder.toAbsolutePath());
    }
}
