/*
 * Checks HttpDataRequest against a local HttpServer. One test checks that it posts its six values
 * as a URL-encoded form in a fixed field order and keeps the reply. The other checks that a
 * refused connection leaves responseString null.
 */
package com.ralvelin.ankur.imageupload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class HttpDataRequestTest {
    @Test
    public void postsTheEncodedFormAndKeepsTheReply() throws Exception {
        String[] body = new String[1];
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/upload", exchange -> {
            body[0] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        server.start();
        try {
            HttpDataRequest request = new HttpDataRequest("http://localhost:" + server.getAddress().getPort() + "/upload",
                    "A 1", "x&y", "a+b", "c=d", "", "35 69");
            request.Send_Now(null);
            // Spaces become "+", and "&", "+" and "=" are percent-escaped, so each value survives
            // the form's split on "&" and "=". An empty image still sends its key.
            assertEquals("refno=A+1&image1=x%26y&image2=a%2Bb&image3=c%3Dd&image4=&imeino=35+69", body[0]);
            assertEquals("ok", request.responseString);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aRefusedConnectionLeavesNoReply() throws Exception {
        int port;
        // Opening and then closing a socket yields a port that most likely has no listener, so the
        // request's connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        HttpDataRequest request = new HttpDataRequest("http://localhost:" + port + "/upload", "1", "", "", "", "", "");
        request.Send_Now(null);
        assertNull(request.responseString);
    }
}
