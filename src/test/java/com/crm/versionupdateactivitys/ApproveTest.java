/*
 * Drives the approval screens with Robolectric against the stub server and checks both what they
 * show and what reaches the server's store. Helpers create records in the store, feed picker
 * results back through shadow activities, and step through the date then time dialogs. List rows
 * are read by asking adapters for fresh views. The seed holds two approvals, so a new submission
 * is awaited as examines reaching size 3 and read at index 2. Toasts, dialogs and started intents
 * are read from Robolectric shadows right after each tap.
 */
package com.crm.versionupdateactivitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.crm.AppTestBase;
import com.crm.entity.ReviewerFieldsEnity;
import com.crm.fragment.MainIndexActivity;
import com.crm.stubserver.Json;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kkrote.crm.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 审批 screens against the server replacement. */
public class ApproveTest extends AppTestBase {

    /** The app started as its user starts it: the 动态 tab has shown the signed-in user. */
    private static void appStarted() throws Exception {
        // Tests that call this later expect the forms to show the signed-in user, so the shell
        // must first have loaded that user, which the filled name view shows.
        MainIndexActivity shell = Robolectric.buildActivity(MainIndexActivity.class).setup().get();
        waitFor(() -> text(shell, R.id.dongtai_name).length() > 0);
    }

    private JsonArray examines() {
        return server.store.list("examines");
    }

    /**
     * Adds an approval created by role 1 and addressed to role 2. Type 3 also gets one expense row
     * of 80, which the lists show as ￥80.0. No examine_id is set here; callers read it from the
     * returned object, so the store assigns it.
     */
    private JsonObject mine(String type, String status, String content) {
        JsonObject x = Json.obj("type", type, "status", status, "content", content, "creator_role_id", "1",
                "examine_role_id", "2", "create_time", "1714960000");
        if ("3".equals(type)) {
            x.add("cate_list", JsonParser.parseString("[{\"cate\":\"餐费\",\"expense_time\":\"1714700000\",\"money\":\"80\",\"id\":\"1\"}]"));
        }
        return server.store.add("examines", x);
    }

    private static Intent reviewer(String name, String roleId) {
        // The entity is built from JSON, so only the fields a picker result needs are set. It
        // travels under the extra key b, and the forms show its user_name once the result is
        // received.
        ReviewerFieldsEnity e = new Gson().fromJson("{\"user_name\":\"" + name + "\",\"role_id\":\"" + roleId + "\",\"img\":\"\"}", ReviewerFieldsEnity.class);
        return new Intent().putExtra("b", e);
    }

    /**
     * Waits for the date dialog and confirms it, then waits for the time dialog that the
     * confirmation opens. Month m is zero-based as in DatePickerDialog.updateDate, so passing 4
     * shows month 05. The final wait with a true condition gives the main loop a turn, so the form
     * updates its row before the caller reads it.
     */
    private static void pickDate(int y, int m, int d, int h, int min) throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(y, m, d);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(h, min);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    /**
     * A RecyclerView holds a view holder only for positions it has laid out, so this waits until
     * the position is bound and then asks for the same holder again.
     */
    private static View row(RecyclerView rv, int position) throws Exception {
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static ListView list(MyApproveList page) {
        return (ListView) page.getView().findViewById(R.id.approve_listview);
    }

    /**
     * Builds "title|content|state;" for each data row, skipping header and footer views. getView
     * with a null convertView inflates a new row from the adapter's current data, so rows that are
     * off screen are read too. An empty list gives an empty string, which callers wait on.
     */
    private static String rowsText(MyApproveList page) {
        StringBuilder b = new StringBuilder();
        ListView lv = list(page);
        for (int i = lv.getHeaderViewsCount(); i < lv.getCount() - lv.getFooterViewsCount(); i++) {
            ViewGroup v = (ViewGroup) lv.getAdapter().getView(i, null, lv);
            b.append(((TextView) v.findViewById(R.id.tv_approve_title)).getText()).append('|')
                    .append(((TextView) v.findViewById(R.id.tv_approve_content)).getText()).append('|')
                    .append(((TextView) v.findViewById(R.id.tv_approve_state)).getText()).append(';');
        }
        return b.toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void approveHubShowsTheEditionNoticeAndOpensTheKinds() throws Exception {
        ActivityController<ApproveActivity> c = Robolectric.buildActivity(ApproveActivity.class).setup();
        ApproveActivity hub = c.get();
        // The hub shows its notice dialog during setup, so the latest dialog can be taken with no
        // wait.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        ViewGroup content = (ViewGroup) notice.findViewById(android.R.id.content);
        assertEquals("开源版不提供此功能", ((TextView) content.getChildAt(0)).getText().toString());

        RecyclerView grid = (RecyclerView) hub.findViewById(R.id.rv_approve);
        // Position 3 of the kind grid is the leave form.
        View leave = row(grid, 3);
        assertEquals("请假单", ((TextView) leave.findViewById(R.id.tv_approve_name)).getText().toString());
        leave.performClick();
        Intent started = shadowOf(hub).getNextStartedActivity();
        assertEquals(LeaveListActivity.class.getName(), started.getComponent().getClassName());
        // The kind opens its form in add mode, the same extra that later tests pass by hand.
        assertEquals("add", started.getStringExtra("action"));
        waitFor(() -> true);
        assertEquals("0", text(hub, R.id.tv_approve_my_count)); // no counts behind the gate
        // Backing out of the notice finishes the whole hub, and the test waits for that before
        // destroying the controller.
        notice.onBackPressed();
        waitFor(hub::isFinishing);
        c.destroy();
    }

    @Test
    public void commonApprovalRefusesThenPicksReviewerAndSubmits() throws Exception {
        appStarted();
        CommonReviewListActivity form = Robolectric.buildActivity(CommonReviewListActivity.class,
                new Intent().putExtra("action", "add")).setup().get();
        // Submitting an empty form is refused by the form itself before any request, so the toast
        // is already there when the next line reads it.
        form.findViewById(R.id.review_confer_ll).performClick();
        assertEquals("审批内容不能为空", ShadowToast.getTextOfLatestToast());
        ListView rows = (ListView) form.findViewById(R.id.common_review_listview);
        View contentRow = rows.getAdapter().getView(0, null, rows);
        // Row 1 already holds the creator's name, taken from the user that appStarted loaded.
        assertEquals("张伟", ((EditText) rows.getAdapter().getView(1, null, rows).findViewById(R.id.review_item_edit)).getText().toString());
        ((EditText) contentRow.findViewById(R.id.review_item_edit)).setText("采购办公椅十把");
        form.findViewById(R.id.review_confer_ll).performClick();
        assertEquals("请选择审批人", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.round_add_img).performClick();
        // The picker is started for a result. Its intent is kept so that the same request can be
        // answered with receiveResult below.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        AchiveReviewerListActivity picker = Robolectric.buildActivity(AchiveReviewerListActivity.class, pick).setup().get();
        picker.findViewById(R.id.chose_reviewer_sure_ll).performClick();
        // Confirming with nobody ticked is refused inside the picker, and nothing is returned.
        assertEquals("请选择！", ShadowToast.getTextOfLatestToast());
        RecyclerView reviewers = (RecyclerView) picker.findViewById(R.id.chose_reviewer_listview);
        // Row 1 of the reviewer list; a tap on its image ticks it.
        View wang = row(reviewers, 1);
        assertEquals("王芳", ((TextView) wang.findViewById(R.id.box_name)).getText().toString());
        wang.findViewById(R.id.box_img).performClick();
        picker.findViewById(R.id.chose_reviewer_sure_ll).performClick();
        assertTrue(picker.isFinishing());
        // Robolectric does not pass a finished activity's result back to its caller, so the
        // picker's result intent is handed to the form by hand.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("王芳", text(form, R.id.reviewerman_tv));

        form.findViewById(R.id.review_confer_ll).performClick();
        // With the two seeded approvals, the new one is the third record.
        waitFor(() -> examines().size() == 3);
        JsonObject x = examines().get(2).getAsJsonObject();
        assertEquals("1", Json.str(x, "type"));
        assertEquals("采购办公椅十把", Json.str(x, "content"));
        assertEquals("2", Json.str(x, "examine_role_id"));
        assertEquals("1", Json.str(x, "creator_role_id"));
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A tap on one of my approvals in 我发起的 opens its form for editing. */
    private Intent openMineForEdit() throws Exception {
        // Clicks list position 1 once rows exist. Position 0 is the list header and rows come
        // newest first, so this opens the approval the test has just added.
        ApproveMyselfActivity myself = Robolectric.buildActivity(ApproveMyselfActivity.class).setup().get();
        waitFor(() -> !rowsText(myself.fragment).isEmpty());
        list(myself.fragment).performItemClick(null, 1, 0);
        return shadowOf(myself).getNextStartedActivity();
    }

    @Test
    public void commonApprovalOpenedFromMyListIsEdited() throws Exception {
        // The id is read back from the store's record, so the final wait can find that same record
        // after the edit.
        String id = Json.str(mine("1", "1", "借用投影仪"), "examine_id");
        Intent edit = openMineForEdit();
        assertEquals(CommonReviewListActivity.class.getName(), edit.getComponent().getClassName());
        CommonReviewListActivity form = Robolectric.buildActivity(CommonReviewListActivity.class, edit).setup().get();
        assertEquals("修改普通审批", text(form, R.id.review_title_tv));
        assertEquals("王芳", text(form, R.id.reviewerman_tv));
        ListView rows = (ListView) form.findViewById(R.id.common_review_listview);
        EditText content = (EditText) rows.getAdapter().getView(0, null, rows).findViewById(R.id.review_item_edit);
        assertEquals("借用投影仪", content.getText().toString());
        content.setText("借用投影仪两天");
        form.findViewById(R.id.review_confer_ll).performClick();
        // The edit changes the existing record in place instead of adding one, so the test polls
        // that record's content.
        waitFor(() -> "借用投影仪两天".equals(Json.str(server.store.find("examines", "examine_id", id), "content")));
    }

    @Test
    public void expenseClaimAddsRowsTotalsPicksDateAndSubmits() throws Exception {
        appStarted();
        DispatchListActivity form = Robolectric.buildActivity(DispatchListActivity.class,
                new Intent().putExtra("action", "add")).setup().get();
        assertEquals("总经理", text(form, R.id.reviewer_title));
        RecyclerView rows = (RecyclerView) form.findViewById(R.id.recycleview);
        form.findViewById(R.id.addbtn).performClick();
        ((EditText) row(rows, 1).findViewById(R.id.price)).setText("8");
        // A second row is added, priced at 8 and then deleted, and the total falls back to 0.0.
        // Deleting a row therefore also drops its price from the total.
        row(rows, 1).findViewById(R.id.del_tv).performClick();
        assertEquals("0.0", text(form, R.id.cun_price));
        ((EditText) row(rows, 0).findViewById(R.id.title)).setText("交通费");
        ((EditText) row(rows, 0).findViewById(R.id.price)).setText("12.5");
        form.findViewById(R.id.addbtn).performClick();
        ((EditText) row(rows, 1).findViewById(R.id.title)).setText("住宿费");
        ((EditText) row(rows, 1).findViewById(R.id.price)).setText("30");
        // 12.5 + 30 = 42.5: the total follows every price edit.
        assertEquals("42.5", text(form, R.id.cun_price));
        // Row numbers are shown one-based, in parentheses.
        assertEquals("(2)", ((TextView) row(rows, 1).findViewById(R.id.index_tv)).getText().toString());
        row(rows, 0).findViewById(R.id.date_str).performClick();
        // Month 4 is zero-based, so the row shows month 05.
        pickDate(2024, 4, 6, 9, 30);
        assertEquals("2024-05-06", ((TextView) row(rows, 0).findViewById(R.id.date_str)).getText().toString());

        // no reviewer: the server refuses and its reason shows
        form.findViewById(R.id.review_confer_ll).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // 正在提交数据... until the answer
        // The refusal text comes from the server, so it appears only after the answer is handled
        // while the progress dialog is up.
        waitFor(() -> "请选择审批人".equals(ShadowToast.getTextOfLatestToast()));
        // The refused submission stored nothing.
        assertEquals(2, examines().size());

        form.findViewById(R.id.round_head_img).performClick();
        // The reviewer picker is never built. Its request is answered with a result made by
        // reviewer().
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK, reviewer("陈静", "5"));
        assertEquals("陈静", text(form, R.id.reviewerman_tv));
        ((EditText) form.findViewById(R.id.content)).setText("上海出差");
        waitFor(() -> true); // ButterKnife's clicks take one tap per main-loop turn
        form.findViewById(R.id.review_confer_ll).performClick();
        waitFor(() -> examines().size() == 3);
        JsonObject x = examines().get(2).getAsJsonObject();
        assertEquals("3", Json.str(x, "type"));
        assertEquals("5", Json.str(x, "examine_role_id"));
        JsonArray cates = x.getAsJsonArray("cate_list");
        assertEquals(2, cates.size());
        assertEquals("交通费", Json.str(cates.get(0).getAsJsonObject(), "cate"));
        // money is stored as a number that parses back to the 12.5 typed into the row.
        assertEquals(12.5, cates.get(0).getAsJsonObject().get("money").getAsDouble(), 0);
        // expense_time is in seconds. Formatting it with the app's own TimeUtils gives back the
        // day picked earlier.
        long secs = cates.get(0).getAsJsonObject().get("expense_time").getAsLong();
        assertEquals("2024-05-06", com.crm.util.TimeUtils.getTimeMillis("" + secs, com.crm.util.TimeUtils.DATE_FORMAT_DATE));
        waitFor(form::isFinishing);
    }

    @Test
    public void expenseClaimOpenedFromMyListIsEdited() throws Exception {
        String id = Json.str(mine("3", "1", "客户招待"), "examine_id");
        Intent edit = openMineForEdit();
        assertEquals(DispatchListActivity.class.getName(), edit.getComponent().getClassName());
        DispatchListActivity form = Robolectric.buildActivity(DispatchListActivity.class, edit).setup().get();
        assertEquals("修改报销单", text(form, R.id.review_title_tv));
        RecyclerView rows = (RecyclerView) form.findViewById(R.id.recycleview);
        EditText price = (EditText) row(rows, 0).findViewById(R.id.price);
        // The stored 80 shows as 80.0, so the form parses money as a number before showing it.
        assertEquals("80.0", price.getText().toString());
        price.setText("95");
        form.findViewById(R.id.review_confer_ll).performClick();
        // The stored money may be 95 or 95.0, so .0 is stripped before comparing.
        waitFor(() -> "95".equals(Json.str(server.store.find("examines", "examine_id", id)
                .getAsJsonArray("cate_list").get(0).getAsJsonObject(), "money").replace(".0", "")));
        // The reviewer role kept from the record is sent again unchanged, because the edit did not
        // pick a new reviewer.
        assertEquals("2", Json.str(server.store.find("examines", "examine_id", id), "examine_role_id"));
    }

    @Test
    public void myApprovalsNarrowByKindAndStatus() throws Exception {
        mine("1", "1", "借用投影仪");
        mine("3", "2", "客户招待");
        ApproveMyselfActivity myself = Robolectric.buildActivity(ApproveMyselfActivity.class).setup().get();
        // Exactly two rows means only the user's own approvals are listed; the two seeded ones,
        // created by others, are not.
        waitFor(() -> rowsText(myself.fragment).split(";").length == 2);
        // Rows come newest first, and an expense row shows its total after the content.
        assertEquals("报销单  张伟|客户招待  ￥80.0|审批完成;普通审批  张伟|借用投影仪|审批中;", rowsText(myself.fragment));

        myself.findViewById(R.id.ll_approve_type).performClick();
        ListView kinds = (ListView) shadowOf(myself.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.custom_pop_listview);
        // The popup list has no offset here, so position 3 is the fourth kind.
        kinds.performItemClick(null, 3, 3); // 报销单
        assertEquals("报销单", text(myself, R.id.tv_approve_kind));
        waitFor(() -> rowsText(myself.fragment).startsWith("报销单") && rowsText(myself.fragment).split(";").length == 1);

        myself.findViewById(R.id.ll_approve_status).performClick();
        shadowOf(myself.getApplication()).getLatestPopupWindow().dismiss(); // closed without a pick
        // The kind label is unchanged after the status popup closes with no pick.
        assertEquals("报销单", text(myself, R.id.tv_approve_kind));
        myself.findViewById(R.id.ll_approve_status).performClick();
        ListView states = (ListView) shadowOf(myself.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.custom_pop_listview);
        states.performItemClick(null, 1, 1); // 审批中的
        // Picking a status resets the kind label to all kinds, so from here only the status
        // narrows the list.
        assertEquals("全部审批", text(myself, R.id.tv_approve_kind));
        waitFor(() -> rowsText(myself.fragment).equals("普通审批  张伟|借用投影仪|审批中;"));
    }

    @Test
    public void approvalsForMeShowWaitingAndDonePages() throws Exception {
        ApproveMyActivity my = Robolectric.buildActivity(ApproveMyActivity.class).setup().get();
        // The two pages are fragments that exist only once the activity has run: the waiting page
        // first, then the done page.
        waitFor(() -> my.getSupportFragmentManager().getFragments().size() == 2);
        MyApproveList waiting = (MyApproveList) my.getSupportFragmentManager().getFragments().get(0);
        MyApproveList done = (MyApproveList) my.getSupportFragmentManager().getFragments().get(1);
        waitFor(() -> !rowsText(waiting).isEmpty() && !rowsText(done).isEmpty());
        assertEquals("请假单  李娜|家中有事请假一天|审批中;", rowsText(waiting));
        assertEquals("报销单  刘洋|客户拜访差旅报销  ￥230.0|审批完成;", rowsText(done));
        list(waiting).performItemClick(null, 1, 0);
        // A row created by someone else opens nothing, so no activity is started.
        assertNull(shadowOf(my).getNextStartedActivity()); // not mine: nothing to edit
    }

    @Test
    public void leaveFormPicksDatesAndSubmits() throws Exception {
        LeaveListActivity form = Robolectric.buildActivity(LeaveListActivity.class,
                new Intent().putExtra("action", "add")).setup().get();
        assertEquals("新建请假单", text(form, R.id.review_title_tv));
        ListView rows = (ListView) form.findViewById(R.id.common_review_listview);
        ((EditText) rows.getAdapter().getView(0, null, rows).findViewById(R.id.review_item_edit)).setText("看病");
        // Rows 1 and 2 are the start and end times. Each tap opens the date dialog and then the
        // time dialog.
        rows.performItemClick(null, 1, 1);
        pickDate(2024, 5, 3, 9, 0);
        form.findViewById(R.id.review_confer_ll).performClick();
        // With a start time alone, the form refuses to submit for lack of an end time, before any
        // request.
        assertEquals("结束时间不能为空", ShadowToast.getTextOfLatestToast());
        rows.performItemClick(null, 2, 2);
        pickDate(2024, 5, 3, 18, 0);
        TextView end = (TextView) rows.getAdapter().getView(2, null, rows).findViewById(R.id.review_item_value);
        // Month 5 is zero-based, so the shown text has month 06 and the picked 18:00.
        assertEquals("2024-06-03 18:00", end.getText().toString());
        form.findViewById(R.id.review_confer_ll).performClick();
        assertEquals("请选择审批人", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.round_add_img).performClick();
        // As in the expense test, the picker is answered with a made-up result instead of being
        // built.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK, reviewer("王芳", "2"));
        form.findViewById(R.id.review_confer_ll).performClick();
        waitFor(() -> examines().size() == 3);
        JsonObject x = examines().get(2).getAsJsonObject();
        assertEquals("2", Json.str(x, "type"));
        assertEquals("看病", Json.str(x, "content"));
        // Leave times are sent as formatted text, unlike expense rows, whose times are sent in
        // seconds.
        assertEquals("2024-06-03 09:00", Json.str(x, "start_time"));
        assertEquals("2024-06-03 18:00", Json.str(x, "end_time"));
        waitFor(form::isFinishing);
    }
}
