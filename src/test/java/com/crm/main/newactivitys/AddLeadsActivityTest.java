/*
 * Checks that the add-lead screen loads the server's add page in a WebView and passes the session
 * id as a PHPSESSID cookie. The test then plays the form by hand: it fetches the page with that
 * cookie, posts every named input to the form's action and checks the lead the stub stored. The
 * page comes back only in the response, and the WebView shadow renders nothing, so plain
 * HttpURLConnection requests stand in for the WebView. The second test checks that the back key
 * steps back through the WebView's history instead of closing the screen.
 */
package com.crm.main.newactivitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.crm.AppTestBase;
import com.crm.stubserver.Json;
import com.crm.util.OtherStatic;
import com.crm.util.Urls;
import com.google.gson.JsonObject;
import com.kkrote.crm.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddLeadsActivityTest extends AppTestBase {

    @Test
    public void addLeadPageLoadsWithTheSessionAndItsFormStoresALead() throws Exception {
        // Sets the session id that the activity must put into the cookie for the page's URL.
        OtherStatic.setSession_id("sess42");
        Activity a = Robolectric.buildActivity(AddLeadsActivity.class).setup().get();
        String url = Urls.getQian() + "m=leads&a=add";
        assertEquals(url, shadowOf((WebView) a.findViewById(R.id.business_new_web)).getLastLoadedUrl());
        String cookie = CookieManager.getInstance().getCookie(url);
        assertTrue(cookie, cookie.contains("PHPSESSID=sess42"));

        // what the WebView shows: the form, then its submit with every field it names
        String form = http(url, cookie, null);
        Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(form);
        assertTrue(form, action.find());
        StringBuilder body = new StringBuilder();
        // Matches each name="..." together with an optional value="..." that follows it straight
        // after.
        Matcher input = Pattern.compile("name=\"(\\w+)\"(?: value=\"(\\w*)\")?").matcher(form);
        while (input.find()) {
            // A value given by the form is kept; the field called name gets 王先生; any other empty
            // field is sent as "". For example, name="name" with no value gives
            // name=%E7%8E%8B%E5%85%88%E7%94%9F&.
            String value = input.group(2) != null ? input.group(2) : input.group(1).equals("name") ? "王先生" : "";
            body.append(input.group(1)).append('=').append(URLEncoder.encode(value, "UTF-8")).append('&');
        }
        // The action attribute is relative to the host and HTML-escaped, so &amp; is turned back
        // into & before the request.
        String answer = http(Urls.getHost() + action.group(1).replace("&amp;", "&"), cookie, body.toString());
        assertTrue(answer, answer.contains("添加成功"));
        JsonObject lead = server.store.list("leads").get(0).getAsJsonObject();
        assertEquals("王先生", Json.str(lead, "name"));
        assertEquals("张伟", Json.str(lead, "user_name"));

        // The left header button ends the screen with RESULT_OK.
        a.findViewById(R.id.business_new_left).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void backOnALaterPageGoesBackInTheForm() {
        Activity a = Robolectric.buildActivity(AddLeadsActivity.class).setup().get();
        WebView web = a.findViewById(R.id.business_new_web);
        // Makes the WebView report that it has history, so a full back key press (down, then up)
        // calls goBack once and the screen stays open.
        shadowOf(web).setCanGoBack(true);
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(a.isFinishing());
    }

    /**
     * Sends a GET when form is null. Otherwise it writes the UTF-8 form bytes as the body, and
     * setDoOutput makes HttpURLConnection send that as a POST. The answer is read byte by byte and
     * decoded as UTF-8.
     */
    private static String http(String url, String cookie, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("Cookie", cookie);
        if (form != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) out.write(b);
            return out.toString("UTF-8");
        }
    }
}
