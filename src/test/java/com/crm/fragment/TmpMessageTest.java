package com.crm.fragment;

import static org.junit.Assert.*;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.crm.AppTestBase;
import com.crm.stubserver.Json;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TmpMessageTest extends AppTestBase {
    @Test
    public void lists() throws Exception {
        for (int i = 0; i < 12; i++) server.store.add("messages", "message_id", Json.obj("from_role_id", "2", "from_name", "王芳", "to_role_id", "1", "to_name", "张伟", "content", "m" + i, "send_time", "1765850400"));
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageFragment f = new MessageFragment();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        waitFor(() -> f.leftAdapter != null);
        assertEquals(10, f.leftAdapter.getCount());
        f.loadNextPage();
        waitFor(() -> f.leftAdapter.getCount() == 14);
        f.getView().findViewById(com.kkrote.crm.R.id.fa_lay).performClick();
        waitFor(() -> f.rightAdapter != null);
        assertEquals(0, f.rightAdapter.getCount());
    }
}
