/*
 * Starts a local HttpServer on a free port once for the class and tests HttpUtil against it. The
 * tests cover page decoding with CRLF turned into LF, redirect following, status codes, a refused
 * connection, and file downloads with overwrite control. The static base URL is set after start
 * and read by the handler to build the redirect target.
 */
package jp.calvazo.util.http;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import jp.calvazo.util.exception.HttpUtilException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

class HttpUtilTest {

    /**
     * Sent as Shift_JIS with CRLF line ends, so the test can check both decoding and the LF
     * conversion.
     */
    private static final String PAGE = "<p>日本語</p>\r\n<p>テスト</p>\r\n";
    private static HttpServer server;
    private static String base;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the system pick a free port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = new byte[0];
            int status = 200;
            if (path.equals("/page")) {
                body = PAGE.getBytes("Shift_JIS");
            } else if (path.equals("/moved")) {
                exchange.getResponseHeaders().add("Location", base + "/page");
                status = 302;
            } else if (path.equals("/img/pic.png")) {
                body = new byte[] { 1, 2, 3 };
            } else {
                status = 404;
            }
            // A length of -1 tells HttpServer there is no response body.
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterAll
    static void stop() {
        server.stop(0);
    }

    @Test
    void fetchesPageDecodedFollowingRedirects() {
        String expected = "<p>日本語</p>\n<p>テスト</p>\n";
        assertEquals(expected, HttpUtil.getHtmlBody(base + "/page"));
        assertEquals(expected, HttpUtil.getHtmlBody(base + "/moved"));
        // With redirects off (third argument false) the 302 itself comes back.
        assertEquals(302, HttpUtil.getHtml(base + "/moved", "UTF-8", false).getStatus());
        assertEquals(404, HttpUtil.getHtml(base + "/missing").getStatus());
        // A non-200 status gives a null body.
        assertNull(HttpUtil.getHtmlBody(base + "/missing"));
    }

    @Test
    void refusedConnectionThrows() throws Exception {
        int port;
        // Binding and then closing the socket yields a port with nothing listening, so the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            port = socket.getLocalPort();
        }
        assertThrows(HttpUtilException.class, () -> HttpUtil.getHtmlBody("http://127.0.0.1:" + port + "/"));
    }

    @Test
    void downloadsResource(@TempDir Path dir) throws Exception {
        String out = dir.resolve("out").toString();
        // The query string is dropped from the saved name, giving pic.png.
        assertTrue(HttpUtil.getResource(base + "/img/pic.png?x=1", out, null, false, true));
        File file = new File(out, "pic.png");
        assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(file.toPath()));

        Files.write(file.toPath(), new byte[] { 9 });
        // With overwrite off, the existing file keeps its contents and false is returned.
        assertFalse(HttpUtil.getResource(base + "/img/pic.png", out, null, false, true));
        assertArrayEquals(new byte[] { 9 }, Files.readAllBytes(file.toPath()));
        // An explicit name saves to copy.png.
        assertTrue(HttpUtil.getResource(base + "/img/pic.png", out, "copy.png", true, true));
        assertTrue(new File(out, "copy.png").exists());

        // A 404 gives false and creates no file.
        assertFalse(HttpUtil.getResource(base + "/img/none.png", out, null, true, true));
        assertFalse(new File(out, "none.png").exists());
    }
}
