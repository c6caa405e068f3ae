/*
 * Tests the visit sign-in screen: the edition notice it shows on opening, and a full sign-in that
 * stores a record on the stub server. A Geocoder shadow, installed through @Config, answers two
 * fixed places for any point. This lets the screen's address label, the place chooser and the
 * stored coordinates be checked against known values. The sign-in test follows the order the
 * screen needs. It grants location permission before setup, feeds a GPS fix, picks a place, picks
 * a customer, and returns a photo. It then requires log text before the save goes to the server.
 */
package com.crm.main.newactivitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.crm.AppTestBase;
import com.crm.main.LocationChooseActivity;
import com.crm.stubserver.Json;
import com.google.gson.JsonObject;
import com.kkrote.crm.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Installs the geocoder shadow for every test in this class.
 */
@Config(shadows = VisitCustomTest.PlacesGeocoder.class)
public class VisitCustomTest extends AppTestBase {

    /** The platform geocoder, answering two places in 海淀区 for any point. */
    @Implements(Geocoder.class)
    public static class PlacesGeocoder {
        @Implementation
        protected static boolean isPresent() {
            // Reporting the geocoder as present lets the screen turn its fix into an address.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            // The same two places whatever the point; the first matches the simulated fix, and the
            // second, 海龙大厦, is the one the test picks.
            return Arrays.asList(place("1号", "中关村大街1号", 39.98, 116.31), place("海龙大厦", "中关村大街2号", 39.981, 116.311));
        }

        private static Address place(String feature, String street, double lat, double lon) {
            Address a = new Address(Locale.CHINA);
            a.setAdminArea("北京市");
            a.setLocality("北京市");
            a.setSubLocality("海淀区");
            a.setThoroughfare("中关村大街");
            a.setFeatureName(feature);
            a.setAddressLine(0, "北京市海淀区" + street);
            a.setLatitude(lat);
            a.setLongitude(lon);
            return a;
        }
    }

    @Test
    public void editionNoticeShowsAndBackEndsTheScreen() throws Exception {
        Activity a = Robolectric.buildActivity(VisitCustom.class).setup().get();
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate.isShowing());
        // The notice text is the first child of the dialog's content view.
        assertEquals("开源版不提供此功能", ((TextView) ((ViewGroup) gate.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
        // Backing out of the notice ends the whole screen, not just the dialog.
        gate.onBackPressed();
        waitFor(a::isFinishing);
    }

    @Test
    public void signInWithPlaceCustomerPhotoAndLogIsStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before the activity is built, so it can ask for updates when it
        // starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity a = Robolectric.buildActivity(VisitCustom.class).setup().get();
        // The notice is dismissed so the screen behind it can be used.
        ShadowDialog.getLatestDialog().dismiss(); // behind the edition gate

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.98);
        fix.setLongitude(116.31);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The fix goes through the location manager shadow to any listener the screen registered.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        TextView place = a.findViewById(R.id.sign_item_name);
        // The label shows the first geocoded place's address line.
        waitFor(() -> place.getText().toString().equals("北京市海淀区中关村大街1号"));

        // choose the place
        a.findViewById(R.id.sign_choose1).performClick();
        Intent choose = shadowOf(a).getNextStartedActivity();
        assertEquals(LocationChooseActivity.class.getName(), choose.getComponent().getClassName());
        Activity chooser = Robolectric.buildActivity(LocationChooseActivity.class, choose).setup().get();
        ListView places = chooser.findViewById(R.id.location_choose_list);
        waitFor(() -> places.getCount() == 2);
        // Position 1 is the second place, 海龙大厦.
        places.performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // The chooser's result intent is not passed on, yet the label still changes: the choice
        // reaches the screen without it.
        shadowOf(a).receiveResult(choose, Activity.RESULT_OK, null);
        // The expected text is 北京市 + 北京市 + 海淀区 + 海龙大厦, the chosen place's admin area, locality,
        // sub-locality and feature name.
        assertEquals("北京市北京市海淀区海龙大厦", place.getText().toString());

        // choose the customer
        a.findViewById(R.id.sign_customer).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(RelateChooseCustomerActivity.class, pick).setup().get();
        ListView customers = picker.findViewById(R.id.relate_customer_list);
        // More than two rows means customers arrived besides the header and footer.
        waitFor(() -> customers.getAdapter().getCount() > 2);
        // Position 1 is the first customer, under the header.
        customers.performItemClick(null, 1, 1);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("北京华科科技有限公司", ((TextView) a.findViewById(R.id.sign_customer_name)).getText().toString());

        // take a photo: the camera writes the file the screen named
        ((GridView) a.findViewById(R.id.sign_gv)).performItemClick(null, 0, 0);
        Intent shoot = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.getAction());
        // The camera would write to the path the screen chose; the test writes a few bytes there,
        // so the file exists.
        File photo = new File(((VisitCustom) a).mCurrentPhotoPath);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[] {1, 2, 3});
        }
        shadowOf(a).receiveResult(shoot, Activity.RESULT_OK, null);
        // One photo is chosen, with room for three more, four in all.
        assertEquals("已选择1张，还可以添加3张", ((TextView) a.findViewById(R.id.sign_content_piccount)).getText().toString());

        // the log text is required
        a.findViewById(R.id.sign_right_button).performClick();
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        // A failed validation stores nothing on the server.
        assertEquals(0, server.store.list("signs").size());

        ((EditText) a.findViewById(R.id.log_content_edittext)).setText("拜访客户，沟通需求");
        a.findViewById(R.id.sign_right_button).performClick();
        waitFor(() -> "签到成功！".equals(ShadowToast.getTextOfLatestToast()));
        // A successful save shows its toast and finishes the screen.
        assertTrue(a.isFinishing());
        JsonObject sign = server.store.list("signs").get(0).getAsJsonObject();
        assertEquals("拜访客户，沟通需求", Json.str(sign, "log"));
        // x holds the chosen place's latitude and y its longitude, both sent as text.
        assertEquals("39.981", Json.str(sign, "x"));
        assertEquals("116.311", Json.str(sign, "y"));
        assertEquals("海龙大厦", Json.str(sign, "title"));
        assertEquals("北京市海淀区中关村大街2号", Json.str(sign, "address"));
        assertEquals("北京华科科技有限公司", Json.str(sign, "sign_customer_name"));
        // Only the photo's file name is stored, not its full path.
        assertEquals(photo.getName(), sign.getAsJsonArray("images").get(0).getAsString());
    }
}
