/*
 * Robolectric tests of the two-year screen against an in-process HTTP server. Each test sets the
 * response status and body and the static inputs in AppSettings and ErrorHandler. It then opens
 * the screen and waits for its request to finish. Finally it checks the request recorded by the
 * server and the visibility and text of the screen's views. year and fortune build answers whose
 * ly1_ and ly2_ keys hold each year's two segments.
 */
package com.example.mls.mdsliuyao.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.example.mls.mdsliuyao.R;
import com.sun.net.httpserver.HttpServer;

import lib.app.base.core.model.AppSettings;
import lib.app.base.core.ui.ErrorHandler;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ShowTwoYearTest {

    private HttpServer server;
    /**
     * JUnit makes a new instance per test, so status and answer reset each time, unlike the static
     * inputs.
     */
    private int status = 200;
    private String answer = "";
    /**
     * Written on the server's thread and read on the test thread, hence volatile; it stays null
     * until a request arrives.
     */
    private volatile String request;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is then written into baseUrl.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // Records method, path and body separated by spaces; a GET has an empty body, which
            // leaves a trailing space.
            request = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        YearDataLoader.baseUrl = "http://localhost:" + server.getAddress().getPort() + "/";
        // Static and shared between tests, so it is reset to 0 each time; the old test depends on
        // it starting at 0.
        AppSettings.recordId = 0;
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** One year: count, switch, and the texts of both segments (blank ones stay empty). */
    private static JSONObject year(String name, int count, int sw, String ly1Summary, String ly2Summary) throws Exception {
        JSONObject y = new JSONObject().put("liuyear_name_info", name).put("liuyear_count", count)
                .put("liuyear_switch", sw).put("ly1_xj", 1).put("ly2_xj", 2);
        for (String part : new String[] {"summary", "xi", "xiong", "health", "liuqin", "marriage", "action"}) {
            // Non-summary fields get the segment number as a prefix, so xi becomes 1xi and 2xi and
            // each field's source shows in the assertions.
            y.put("ly1_" + part, part.equals("summary") ? ly1Summary : "1" + part);
            y.put("ly2_" + part, part.equals("summary") ? ly2Summary : "2" + part);
        }
        return y;
    }

    private static String fortune(JSONObject first, JSONObject second) throws Exception {
        return new JSONObject().put("r_code", 0).put("bz_info", "乾造").put("first_ly", first)
                .put("second_ly", second).toString();
    }

    /** Opens the screen and lets its request finish: the screen is filled or closed. */
    private ShowTwoYear open(String source) throws Exception {
        AppSettings.source = source;
        ShowTwoYear screen = Robolectric.buildActivity(ShowTwoYear.class).setup().get();
        // Up to 250 rounds of 20 ms, about 5 s, each idling the main looper so the callback posted
        // by the request thread runs.
        for (int i = 0; i < 250 && !screen.isFinishing()
                && screen.rootLayout.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    private static String text(ShowTwoYear screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void sampleShowsBothYearsAndHidesEmptyRows() throws Exception {
        // First year: count 2 with switch 5, so both segments show and the labels name month 6;
        // its second summary is a single space, so that row is hidden. Second year: count 1, so
        // only the first segment shows even though ly2 has text.
        answer = fortune(year("丙午年", 2, 5, "前段", " "), year("丁未年", 1, 0, "全年", "不显示"));
        ShowTwoYear screen = open("sample");
        // A GET to sample index 1, with the trailing space of an empty body.
        assertEquals("GET /liuyear/sample/1 ", request);
        assertEquals(View.VISIBLE, screen.rootLayout.getVisibility());
        assertEquals("乾造，今年和明年的运势，测算如下：", text(screen, R.id.analysize_two_year_bz_info));

        assertTrue(text(screen, R.id.analysize_two_year_first_liuyear_name).startsWith("丙午年，此年的农历6月左右交接大运"));
        assertEquals("农历6月前:", screen.firstYearBeforeText.getText().toString());
        assertEquals("农历6月后:", screen.firstYearAfterText.getText().toString());
        assertEquals(View.VISIBLE, screen.firstYearLayout2.getVisibility());
        assertEquals("前段", screen.firstYear1SummaryText.getText().toString());
        assertEquals("2xi", screen.firstYear2XiText.getText().toString());
        assertEquals(View.VISIBLE, screen.firstYear1SummaryLayout.getVisibility());
        assertEquals(View.GONE, screen.firstYear2SummaryLayout.getVisibility());

        assertEquals("丁未年，运势分析如下", text(screen, R.id.analysize_two_year_second_liuyear_name));
        assertEquals(View.GONE, screen.secondYearBeforeText.getVisibility());
        assertEquals(View.GONE, screen.secondYearAfterText.getVisibility());
        assertEquals(View.GONE, screen.secondYearLayout2.getVisibility());
        assertEquals("1marriage", screen.secondYear1MarriageText.getText().toString());
    }

    @Test
    public void oldSendsOnlyANonzeroRecordAndBackWorksWhileHidden() throws Exception {
        AppSettings.source = "old";
        ShowTwoYear screen = Robolectric.buildActivity(ShowTwoYear.class).setup().get();
        // With recordId 0 the screen is expected to send nothing, so a short wait replaces the
        // polling loop.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(request);
        assertEquals(View.INVISIBLE, screen.rootLayout.getVisibility());
        // Back must close the screen even while its content is still invisible.
        screen.findViewById(R.id.analysize_two_year_title_back_iv).performClick();
        assertTrue(screen.isFinishing());

        answer = fortune(year("丙午年", 1, 0, "平", ""), year("丁未年", 1, 0, "顺", ""));
        AppSettings.recordId = 7;
        screen = open("old");
        assertEquals("POST /liuyear/old {\"record_id\":7}", request);
        assertEquals("顺", screen.secondYear1SummaryText.getText().toString());
    }

    @Test
    public void gmPostsTheEnteredData() throws Exception {
        // A second year with count 0 hides its title and its first segment.
        answer = fortune(year("丙午年", 1, 0, "平", ""), year("丁未年", 0, 0, "", ""));
        ErrorHandler.gmData = "1990-05-12 08:00 男";
        AppSettings.gmParam = "1";
        ShowTwoYear screen = open("gm");
        // The body is expected to equal what getGmParams builds from these inputs.
        assertEquals("POST /liuyear/gm " + new JSONObject().put("gm_data", "1990-05-12 08:00 男")
                .put("gm_param", "1"), request);
        assertEquals(View.VISIBLE, screen.rootLayout.getVisibility());
        assertEquals(View.GONE, screen.secondYearTitle.getVisibility());
        assertEquals(View.GONE, screen.secondYearLayout1.getVisibility());
    }

    @Test
    public void errorsCloseTheScreen() throws Exception {
        // A nonzero r_code closes the screen with a toast containing the code, in the format
        // ErrorHandler.handleError uses.
        answer = "{\"r_code\":3}";
        ShowTwoYear screen = open("sample");
        assertTrue(screen.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("3"));
        assertFalse(screen.rootLayout.getVisibility() == View.VISIBLE);

        // r_code 0 without first_ly and second_ly also closes the screen.
        answer = "{\"r_code\":0,\"bz_info\":\"乾造\"}";
        assertTrue(open("sample").isFinishing());

        // A 500 status makes send return null, so the failure path runs before any body is read,
        // and the toast asserted below is expected.
        status = 500;
        screen = open("sample");
        assertTrue(screen.isFinishing());
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
    }
}
