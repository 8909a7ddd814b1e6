/*
 * Tests HttpApi, Server and ServerInfoItem against a local JDK HttpServer, which echoes the
 * request back. The tests cover form encoding, cookie reuse across calls and the error message for
 * each status. They also cover file and page downloads and the order of values in a parcel.
 */
package com.dordenor.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.os.Parcel;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetTest {

    private HttpServer server;
    private String url;

    /** Answers /CODE with that status; any other path echoes the body and Cookie header and sets a cookie. */
    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS pick a free port; the chosen port is read back into url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(1);
            // The spaces and trailing newline make whitespace handling visible: sendRequest's
            // expected results have none, while the saved file and downloadHtmlFileByUrl keep
            // them.
            byte[] body = (" " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                    + " cookie=" + exchange.getRequestHeaders().getFirst("Cookie") + " \n").getBytes(StandardCharsets.UTF_8);
            // Every response sets sid=7, so a client that keeps cookies sends it back on its next
            // request.
            exchange.getResponseHeaders().add("Set-Cookie", "sid=7; Path=/");
            // A numeric path such as /404 becomes the status; any other path gets 200.
            exchange.sendResponseHeaders(path.matches("\\d+") ? Integer.parseInt(path) : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // HttpApi keeps cookies between calls, as the first test shows, so each test clears them
        // first.
        HttpApi.clearCookie();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void sendRequestPostsTheFormKeepsCookiesAndMapsErrors() throws Exception {
        HttpParams params = new HttpParams();
        params.add("name", "é");
        params.add("x", "1");
        // é is sent percent-encoded as UTF-8, and the first request carries no cookie.
        assertEquals("name=%C3%A9&x=1 cookie=null", HttpApi.sendRequest(url + "form", params));
        // With null params the body is empty, leaving only the cookie part; the sid from the
        // previous response comes back.
        assertEquals("cookie=sid=7", HttpApi.sendRequest(url + "form", null));
        HttpApi.clearCookie();
        assertEquals("cookie=null", HttpApi.sendRequest(url + "form", null));

        // Each status is paired with the message that sendRequest returns in place of a body.
        String[][] errors = {{"404", "Url not found."}, {"403", "Request is forbidden."},
                {"405", "Method Not Allowed."}, {"400", "Bad Request."},
                {"500", "Internal Server Error."}, {"401", "Access denied."}};
        for (String[] error : errors) {
            assertEquals(error[1], HttpApi.sendRequest(url + error[0], null));
        }

        // Binding and then closing a socket leaves a port with no listener, so the connection is
        // refused and the returned message says so.
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        assertTrue(HttpApi.sendRequest("http://127.0.0.1:" + closed + "/", null).contains("refused"));
    }

    @Test
    public void downloadsLandInFilesOrGiveTheirText() throws Exception {
        // The target lies under directories that don't exist yet, so the download has to create
        // them.
        File target = new File(Files.createTempDirectory("dl").toFile(), "a/b/page.txt");
        HttpParams params = new HttpParams();
        params.add("k", "v");
        // On success the saved File comes back; on an error status the message String comes back
        // instead, hence the Object cast.
        File saved = (File) HttpApi.downloadFileByPost(url + "file", params, target.getPath());
        assertEquals(target, saved);
        assertEquals(" k=v cookie=null \n", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        assertEquals("Internal Server Error.", HttpApi.downloadFileByPost(url + "500", null, target.getPath()));

        // The page text comes back untrimmed, keeping the empty body's padding.
        assertEquals("  cookie=null \n", HttpApi.downloadHtmlFileByUrl(RuntimeEnvironment.getApplication(), url + "page"));

        // An error status makes Server.downloadFileByUrl return null.
        assertNull(Server.downloadFileByUrl(RuntimeEnvironment.getApplication(), url + "404"));
        // A space in the path is accepted, and the file is saved as myip.html in the public
        // Downloads directory rather than named after the URL.
        File page = Server.downloadFileByUrl(RuntimeEnvironment.getApplication(), url + "my page");
        try {
            assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "myip.html"), page);
            assertEquals("  cookie=null \n", new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8));
        } finally {
            // Removed even when an assertion fails, so that later runs start without it.
            page.delete();
        }
    }

    @Test
    public void itemsFindTheirKeysAndParcelTheirValues() {
        // getKey maps the six tags to indexes 0–5 in this order; add stores a value readable
        // through getValue, and getId reads slot 0.
        ServerInfoItem item = new ServerInfoItem();
        String[] tags = {"id", "ip", "title", "username", "password", "config"};
        assertEquals(tags.length, item.getTagLength());
        for (int i = 0; i < tags.length; i++) {
            assertEquals(i, item.getKey(tags[i]));
            item.add(item.getKey(tags[i]), "v" + i);
            assertEquals("v" + i, item.getValue(i));
        }
        // An unknown tag gives -1.
        assertEquals(-1, item.getKey("port"));
        assertEquals("v0", item.getId());

        // writeToParcel writes the six values as strings in tag order; rewinding to position 0
        // lets them be read back in that order.
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        for (int i = 0; i < tags.length; i++) {
            assertEquals("v" + i, parcel.readString());
        }
    }
}
