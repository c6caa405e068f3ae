/*
 * Checks how HttpUtils.FH_POST hands a server answer to its RequestCallback. Each callback call
 * appends one line to answers, tagged with its request code, so a test waits for the list to fill
 * and then compares text. The cases are a normal JSON answer, a server that does not answer, and
 * an answer that is not JSON. A status of -1 must reach EventBus subscribers as a logout event
 * instead of the callback.
 */
package com.crm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.crm.AppTestBase;
import com.crm.stubserver.Json;
import com.ypy.eventbus.EventBus;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpUtilsTest extends AppTestBase {

    /**
     * Filled only by the callback. Tests read the first entry, or the whole list where exactly one
     * call is expected.
     */
    private final List<String> answers = new ArrayList<>();

    private final HttpUtils.RequestCallback callback = new HttpUtils.RequestCallback() {
        @Override
        public void RequestSuccess(Object json, int requestCode) {
            answers.add("ok " + requestCode + " " + json);
        }

        @Override
        public void RequestFailure(int errorNo, String msg, int requestCode) {
            answers.add("fail " + errorNo + " " + requestCode);
        }
    };

    @Test
    public void postReachesTheServerAndTheAnswerArrivesWithItsRequestCode() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("p", 1);
        HttpUtils.FH_POST(Urls.getQian() + "m=user&a=listdialog", params, "s1", 7, callback);
        waitFor(() -> !answers.isEmpty());

        assertTrue(answers.get(0), answers.get(0).startsWith("ok 7 "));
        // substring(5) skips "ok 7 ", which is five characters. This holds only because the
        // request code 7 has one digit.
        JSONObject json = new JSONObject(answers.get(0).substring(5));
        assertEquals(1, json.getInt("status"));
        // The list length must equal the users held in the stub store, so every stored user comes
        // back in the answer.
        assertEquals(server.store.list("users").size(), json.getJSONObject("data").getJSONArray("list").length());
    }

    @Test
    public void serverThatDoesNotAnswerReachesRequestFailure() throws Exception {
        offline();
        HttpUtils.FH_POST(Urls.getQian() + "m=User&a=index", null, null, 3, callback);
        waitFor(() -> !answers.isEmpty());

        // The failure reports error number 400 with the request's own code 3 when the server
        // cannot be reached.
        assertEquals("fail 400 3", answers.get(0));
    }

    @Test
    public void answerThatIsNotJsonReachesRequestFailureAlone() throws Exception {
        server.on("user", "maintenance", req -> "<html><body>维护中</body></html>");
        HttpUtils.FH_POST(Urls.getQian() + "m=user&a=maintenance", null, null, 4, callback);
        waitFor(() -> !answers.isEmpty());

        // Comparing the whole list shows that the non-JSON answer gives exactly one failure,
        // numbered 401, and no success call beside it.
        assertEquals(Arrays.asList("fail 401 4"), answers);
    }

    @Test
    public void statusMinusOnePostsLogoutAndNoCallback() throws Exception {
        server.on("user", "expired", req -> Json.obj("status", -1, "info", "请先登录"));
        Listener subscriber = new Listener();
        EventBus.getDefault().register(subscriber);
        try {
            HttpUtils.FH_POST(Urls.getQian() + "m=user&a=expired", null, null, 1, callback);
            waitFor(() -> !subscriber.events.isEmpty());
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
        assertEquals("crm.logout", subscriber.events.get(0));
        // No callback line was added: a -1 status goes to the bus only.
        assertTrue(answers.isEmpty());
    }

    /**
     * EventBus finds onEvent by its name, so the method must stay public and keep this name and
     * its String parameter to receive the posted event.
     */
    public static class Listener {
        final List<String> events = new ArrayList<>();

        public void onEvent(String event) {
            events.add(event);
        }
    }
}
