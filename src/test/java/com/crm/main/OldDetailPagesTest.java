/*
 * Checks the older customer and business detail screens, which show the stub server's view page in
 * a WebView. open sets a session id and builds the screen with an id extra. It then checks the
 * loaded URL and the PHPSESSID cookie, and fetches the page itself with that cookie to find the
 * record's name. Finally it simulates a link and Back to show that Back walks the WebView history
 * before the screen finishes. delete taps the right button and the popup list's first entry, then
 * waits for the screen to finish with a 删除成功 toast; each test confirms the record is gone from the
 * store.
 */
package com.crm.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.crm.AppTestBase;
import com.crm.stubserver.Store;
import com.crm.util.OtherStatic;
import com.kkrote.crm.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.function.Supplier;

/** The older detail pages: the server's page in the WebView with the session, Back, and 删除. */
public class OldDetailPagesTest extends AppTestBase {

    /** Opens the page as the user sees it: the record's page with the session cookie; Back walks a link back. */
    private <T extends Activity> T open(Class<T> screen, String module, String collection, String id, int web) throws Exception {
        // The cookie check below looks for this fixed session id.
        OtherStatic.setSession_id("s-42");
        T a = Robolectric.buildActivity(screen, new Intent().putExtra("id", id)).setup().get();
        WebView page = a.findViewById(web);
        // The URL is built from the server base, the module and the id. The WebView's last loaded
        // URL must equal it exactly.
        String url = server.url() + "index.php?m=" + module + "&a=view&id=" + id;
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        String cookie = CookieManager.getInstance().getCookie(url);
        assertTrue(cookie, cookie.contains("PHPSESSID=s-42"));
        // Fetching with the same cookie shows that the page the WebView would get contains the
        // record's name. Store.idField supplies the id field name for the collection.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("Cookie", cookie);
        try (InputStream in = c.getInputStream()) {
            String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(html, html.contains(server.store.find(collection, Store.idField(collection), id)
                    .get("name").getAsString()));
        }
        shadowOf(page).pushEntryToHistory(url); // the engine's history of what the view loaded
        // The link is handed to the screen's WebViewClient, and the next assertion shows it was
        // loaded in the same view.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url + "#contacts"); // a link
        assertEquals(url + "#contacts", shadowOf(page).getLastLoadedUrl());
        // The link is pushed onto history so Back has an entry to return from.
        shadowOf(page).pushEntryToHistory(url + "#contacts");
        // With two history entries, Back returns to url and the screen stays open.
        back(a);
        assertEquals(url, page.getUrl());
        assertFalse(a.isFinishing());
        return a;
    }

    private static void back(Activity a) {
        // Both key-down and key-up are sent, as in a real key press.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** 删除 under the right button deletes the record and closes its page. */
    private void delete(Activity a, int right, Supplier<PopupWindow> menu) throws Exception {
        a.findViewById(right).performClick();
        ((ListView) menu.get().getContentView().findViewById(R.id.custom_pop_listview)).performItemClick(null, 0, 0);
        waitFor(a::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customerPageShowsAndDeletes() throws Exception {
        CustomDetailsActivity a = open(CustomDetailsActivity.class, "Customer", "customers", "1", R.id.custom_xx_web);
        delete(a, R.id.custom_view_right, () -> a.popupWindow);
        assertNull(server.store.find("customers", "customer_id", "1"));
    }

    @Test
    public void businessPageShowsClosesAndDeletes() throws Exception {
        // open leaves the page on its first history entry, so a second Back finishes the screen.
        BusinessDetailsActivity a = open(BusinessDetailsActivity.class, "Business", "business", "1", R.id.business_detail_web);
        back(a);
        assertTrue(a.isFinishing());
        // A fresh screen is built for the delete, this time opened with the business_id extra
        // rather than id.
        BusinessDetailsActivity b = Robolectric.buildActivity(BusinessDetailsActivity.class,
                new Intent().putExtra("business_id", "1")).setup().get();
        delete(b, R.id.bus_title_right_layout, () -> b.popupWindow);
        assertNull(server.store.find("business", "business_id", "1"));
    }
}
