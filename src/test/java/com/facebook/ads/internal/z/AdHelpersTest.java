/*
 * Exercises the ad SDK's image and URL helpers from the outside: decoding Base64 text, streams and
 * files into bitmaps, and loading a URL against a local HTTP server. A fresh server on a free port
 * runs around every test. Its handler records each request as method, URI and body in the shared
 * list and answers with the status held in a field. The load helper starts the loader and pumps
 * the main looper until the listener receives a result, which may be null.
 */
package com.facebook.ads.internal.z;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.util.Base64;

import com.facebook.ads.internal.z.b.y;
import com.facebook.ads.internal.z.c.b;
import com.facebook.ads.internal.z.c.c;
import com.facebook.ads.internal.z.e.e;
import com.facebook.ads.internal.z.e.f;
import com.sun.net.httpserver.HttpServer;

import lorrovex.festival2018.happyholi.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdHelpersTest {
    private HttpServer server;
    /**
     * Synchronized because the server's handler thread appends while the test thread reads; a GET
     * entry ends in a space followed by its empty body.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /**
     * Every answer is sent with this status; JUnit makes a new instance per test, so each test
     * starts at 200 unless it changes the field.
     */
    private int status = 200;

    /** A PNG of random pixels (so that it stays large), or of one colour (so that it stays small). */
    private static byte[] png(int width, int height, boolean noisy) {
        int[] pixels = new int[width * height];
        // A fixed seed gives the same noisy image on every run, and OR-ing 0xff000000 makes each
        // pixel fully opaque.
        Random random = new Random(1);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = noisy ? random.nextInt() | 0xff000000 : 0xffff0000;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality of 100, so the output size comes only from how
        // well the pixels compress.
        Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static String size(Bitmap bitmap) {
        return bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    @Test
    public void decodesBase64ImageText() {
        Map<y, String> image = new EnumMap<>(y.class);
        image.put(y.b, Base64.encodeToString(png(6, 4, false), Base64.DEFAULT));
        // The test expects a one-colour 6x4 image back at full size and a null result for text
        // that is not an image.
        assertEquals("6x4", size(c.a(new b(image))));
        image.put(y.b, Base64.encodeToString("not an image".getBytes(), Base64.DEFAULT));
        assertNull(c.a(new b(image)));
    }

    @Test
    public void decodesStreamsAndFilesSampledToStayAtOrAboveTheSizeAsked() throws Exception {
        byte[] large = png(300, 400, true);
        // The noisy 300x400 image must exceed 8192 bytes and the flat one must stay under it, so
        // the two cases differ in size on either side of that figure.
        assertTrue(large.length > 8192);
        // Asked for at least 100x10, 300x400 is expected halved to 150x200; a further halving to
        // 75x100 would fall below the 100 asked for width.
        assertEquals("150x200", size(c.a(new ByteArrayInputStream(large), 100, 10)));
        byte[] small = png(30, 40, false);
        assertTrue(small.length < 8192);
        assertEquals("30x40", size(c.a(new ByteArrayInputStream(small), 1, 1)));

        File file = File.createTempFile("image", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(large);
        }
        // The same bytes read from a path are expected to give the same 150x200 as the stream.
        assertEquals("150x200", size(c.a(file.getPath(), 100, 10)));
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which url() reads back; the backlog of 0
        // leaves the queue length to the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + new String(exchange.getRequestBody().readAllBytes()));
            byte[] body = "done".getBytes();
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * One-element arrays let the anonymous listener write the result and the flag. Its no-argument
     * callback is left empty; only the callback that receives a result ends the wait.
     */
    private f[] load(String url, Map<String, String> params, Map<String, String> postParams) throws Exception {
        f[] result = {null};
        boolean[] done = {false};
        e loader = new e(RuntimeEnvironment.getApplication(), params, postParams);
        loader.a(new e.a() {
            @Override
            public void a() {
            }

            @Override
            public void a(f urlLoaderResult) {
                result[0] = urlLoaderResult;
                done[0] = true;
            }
        });
        loader.execute(url);
        // Pumps the main looper until the listener has run, and fails the test after about ten
        // seconds if it never does.
        Wait.until(() -> done[0]);
        return result;
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/click";
    }

    @Test
    public void urlLoaderSendsGetOrFormPostWithItsParams() throws Exception {
        // The test expects an analog query parameter first (%7B is an encoded opening brace) with
        // free_memory in it, then ad=7+x; the space before $ is the empty GET body.
        f got = load(url(), Collections.singletonMap("ad", "7 x"), Collections.emptyMap())[0];
        assertEquals(200, got.a().a());
        assertEquals("done", got.a().b());
        String get = requests.get(0);
        assertTrue(get, get.matches("GET /click\\?analog=%7B.*free_memory.*&ad=7\\+x $"));

        // With only post parameters the request is expected as a POST whose form holds name=a%26b,
        // the & escaped so it cannot split the form.
        load(url(), null, Collections.singletonMap("name", "a&b"));
        assertTrue(requests.get(1), requests.get(1).matches("POST /click\\?analog=%7B.* name=a%26b"));
    }

    @Test
    public void urlLoaderTriesTwiceThenGivesNullAndSkipsNoLinks() throws Exception {
        // Every answer is now a 500, and the load is expected to give null after exactly two
        // requests.
        status = 500;
        assertNull(load(url(), null, null)[0]);
        assertEquals(2, requests.size());
        // "#", "null" and the empty string must each give null without a request, so the count
        // stays at two.
        for (String noLink : new String[] {"#", "null", ""}) {
            assertNull(load(noLink, null, null)[0]);
        }
        assertEquals(2, requests.size());
    }
}
