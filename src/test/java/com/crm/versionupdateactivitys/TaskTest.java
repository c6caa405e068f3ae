/*
 * Exercises the task screens against the stub server's tasks store: the kind list with paging and
 * search, the detail page, the new-task form and editing. task() stores a task directly. Each test
 * then follows the app from the mission menu, taking the intent the last tap started and building
 * that activity with next(). Pickers are answered with receiveResult, and form rows are reached by
 * position in task_add_listview. Results are checked both on screen and in the stored task
 * objects.
 */
package com.crm.versionupdateactivitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.crm.AppTestBase;
import com.crm.listview.PullToRefreshLayout;
import com.crm.main.LastestLogActivityTest;
import com.google.gson.JsonObject;
import com.kkrote.crm.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The 任务 screens against the server replacement: kinds, list, search, detail, new task, edit. */
public class TaskTest extends AppTestBase {

    /**
     * Every task gets normal priority, about_roles ,2, and a fixed due date in seconds. Owners are
     * a comma-wrapped list of role ids such as ,1,3,. The stored object is returned, and tests
     * read server changes through it.
     */
    private JsonObject task(String subject, String status, String owners, String creator) {
        JsonObject t = new JsonObject();
        t.addProperty("subject", subject);
        t.addProperty("status", status);
        t.addProperty("priority", "普通");
        t.addProperty("owner_role_id_str", owners);
        t.addProperty("about_roles", ",2,");
        t.addProperty("creator_role_id", creator);
        t.addProperty("due_date", "1893499200");
        return server.store.add("tasks", t);
    }

    /** The activity that from started last, built and shown. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // taken only once. The class check fails with both names if a tap opened a different
        // screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Takes the OnRefreshListener set on refreshLayout, so tests call onLoadMore and onRefresh
     * directly instead of simulating a drag.
     */
    static PullToRefreshLayout.OnRefreshListener pull(Activity a) throws Exception {
        return listener(a.findViewById(R.id.refreshLayout), PullToRefreshLayout.OnRefreshListener.class);
    }

    /**
     * Counts adapter rows, including any header or footer. It gives 0 while the list has no
     * adapter yet, so waits can start before the first load ends.
     */
    static int rows(Activity a, int listId) {
        ListView lv = (ListView) a.findViewById(listId);
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void kindListPagesSearchesAndOpensDetail() throws Exception {
        // Twelve in-progress tasks owned by roles 1 and 3, so the list pages as 10 then 2. A
        // finished task and one owned only by role 4 are added too; the in-progress list must
        // leave both out.
        for (int i = 1; i <= 12; i++) {
            task("跟进" + i, "进行中", ",1,3,", "2");
        }
        task("已完成的", "完成", ",1,", "2");
        task("别人的", "进行中", ",4,", "2");
        MissionListActivity mission = Robolectric.buildActivity(MissionListActivity.class).setup().get();
        mission.findViewById(R.id.mission_doing).performClick();
        final TaskKindListActivity list = next(mission, TaskKindListActivity.class);
        waitFor(() -> rows(list, R.id.refreshlistview) == 10);
        PullToRefreshLayout layout = (PullToRefreshLayout) list.findViewById(R.id.refreshLayout);
        LastestLogActivityTest.failedPullUp(layout, (ListView) list.findViewById(R.id.refreshlistview), server.url());
        pull(list).onLoadMore(layout);
        waitFor(() -> rows(list, R.id.refreshlistview) == 12);
        pull(list).onLoadMore(layout);
        // The second load-more finds no more rows and only shows the end-of-data toast.
        assertEquals("数据加载完毕", ShadowToast.getTextOfLatestToast());
        pull(list).onRefresh(layout);
        waitFor(() -> rows(list, R.id.refreshlistview) == 10);

        list.findViewById(R.id.taskkind_search_ll).performClick();
        // Idling lets the dialog fragment's transaction commit, so findFragmentByTag can find it
        // under the tag task.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        com.crm.dialog.TaskS_Dialog1 dialog = (com.crm.dialog.TaskS_Dialog1)
                list.getSupportFragmentManager().findFragmentByTag("task");
        View dv = dialog.getView();
        ((EditText) dv.findViewById(R.id.task_search_et)).setText("跟进1");
        dv.findViewById(R.id.task_search_btn).performClick();
        // Search matches by substring, so the text of the first task also matches three other
        // subjects, which gives the count of 4.
        final ListView found = (ListView) dv.findViewById(R.id.task_search_list);
        waitFor(() -> found.getAdapter().getCount() == 4); // 跟进1, 跟进10..12

        ListView lv = (ListView) list.findViewById(R.id.refreshlistview);
        lv.performItemClick(null, 1, 0); // newest first: 跟进12, 跟进11, ...
        final TaskDetailNewActivity detail = next(list, TaskDetailNewActivity.class);
        waitFor(() -> text(detail, R.id.task_detail_subject).equals("跟进11"));
        // The comma-wrapped owner ids are shown as user names joined by a comma.
        assertEquals("张伟,李娜", text(detail, R.id.task_detail_owner));
        assertEquals("进行中", text(detail, R.id.task_detail_status));
        // about_roles ,2, gives exactly one person view.
        assertEquals(1, ((android.view.ViewGroup) detail.findViewById(R.id.task_detail_persons)).getChildCount());
    }

    @Test
    public void assignedKindsFollowTheFlag() throws Exception {
        task("我下达的", "推迟", ",3,", "1");
        task("下达给我的", "推迟", ",1,", "2");
        MissionListActivity mission = Robolectric.buildActivity(MissionListActivity.class).setup().get();
        // mission_create_tv switches the kinds to tasks the user created, so the delayed kind
        // shows only the task whose creator is role 1, not the one created by role 2.
        mission.findViewById(R.id.mission_create_tv).performClick();
        mission.findViewById(R.id.mission_delayed).performClick();
        final TaskKindListActivity list = next(mission, TaskKindListActivity.class);
        waitFor(() -> rows(list, R.id.refreshlistview) == 1);
        assertEquals("我下达的", text(list, R.id.task_item_subject));
        mission.findViewById(R.id.mission_closed).performClick();
        final TaskKindListActivity closed = next(mission, TaskKindListActivity.class);
        // No task is closed, so the empty view shows instead of rows.
        waitFor(() -> closed.findViewById(R.id.nomessage_view_kind).getVisibility() == View.VISIBLE);
    }

    private static void tapRow(Activity a, int position) {
        ((ListView) a.findViewById(R.id.task_add_listview)).performItemClick(null, position, 0);
    }

    /**
     * getChildAt counts only laid-out rows, so this relies on the short add form fitting on screen
     * with rows in position order.
     */
    private static EditText edit(Activity a, int position) {
        ListView lv = (ListView) a.findViewById(R.id.task_add_listview);
        return (EditText) lv.getChildAt(position).findViewById(R.id.task_add_item_edit);
    }

    /**
     * Taps a position in the latest popup's bottom_pop_listview, the list used here for both
     * status and priority.
     */
    private static void choosePopup(int position) {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) pop.getContentView().findViewById(R.id.bottom_pop_listview)).performItemClick(null, position, 0);
    }

    @Test
    public void newTaskIsStoredAndListed() throws Exception {
        MissionListActivity mission = Robolectric.buildActivity(MissionListActivity.class).setup().get();
        mission.findViewById(R.id.mission_add_ll).performClick();
        TaskAddActivity add = next(mission, TaskAddActivity.class);
        add.findViewById(R.id.task_add_ll).performClick();
        assertEquals("请填写主题", ShadowToast.getTextOfLatestToast());
        edit(add, 0).setText("回访客户");
        edit(add, 1).setText("电话回访");
        add.findViewById(R.id.task_add_ll).performClick();
        assertEquals("请选择负责人", ShadowToast.getTextOfLatestToast());

        tapRow(add, 2); // 负责人: 王芳 and 李娜
        final BusinessTravelChoseTravelerActivity picker = next(add, BusinessTravelChoseTravelerActivity.class);
        waitFor(() -> rows(picker, R.id.traveler_listview) == 5);
        ListView people = (ListView) picker.findViewById(R.id.traveler_listview);
        people.setItemChecked(1, true);
        people.setItemChecked(2, true);
        picker.findViewById(R.id.traveler_sure_ll).performClick();
        // The traveler picker keeps its checked people outside the result intent, so the form is
        // answered with a bare intent and no data.
        shadowOf(add).receiveResult(new Intent(add, BusinessTravelChoseTravelerActivity.class), Activity.RESULT_OK, null);

        tapRow(add, 4); // 选择相关 → 相关产品
        PopupWindow about = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        about.getContentView().findViewById(R.id.task_about_product).performClick();
        // peek leaves the intent queued for next() while keeping the request intent, so it can be
        // answered with receiveResult.
        Intent aboutIntent = shadowOf(add).peekNextStartedActivityForResult().intent;
        final TaskChoseAboutActivity chose = next(add, TaskChoseAboutActivity.class);
        waitFor(() -> rows(chose, R.id.refreshlistview) == 2);
        ((ListView) chose.findViewById(R.id.refreshlistview)).performItemClick(null, 1, 0);
        shadowOf(add).receiveResult(aboutIntent, Activity.RESULT_OK, shadowOf(chose).getResultIntent());

        tapRow(add, 5); // 截止时间 2030-01-15
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 0 is the first month, because updateDate takes zero-based months. The time dialog
        // that follows is confirmed with its defaults.
        date.updateDate(2030, 0, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tapRow(add, 6);
        choosePopup(2); // 进行中
        tapRow(add, 7);
        choosePopup(0); // 高
        add.findViewById(R.id.task_add_ll).performClick();
        waitFor(() -> server.store.list("tasks").size() == 1);
        waitFor(add::isFinishing);
        JsonObject t = server.store.list("tasks").get(0).getAsJsonObject();
        assertEquals("回访客户", t.get("subject").getAsString());
        assertEquals("电话回访", t.get("description").getAsString());
        // Checked positions 1 and 2 become role ids 2 and 3 in the comma-wrapped owner string.
        assertEquals(",2,3,", t.get("owner_role_id_str").getAsString());
        assertEquals("product", t.get("module").getAsString());
        // Row 1 of the related list is the product with id 2, and module names its kind.
        assertEquals("2", t.get("module_id").getAsString());
        assertEquals("进行中", t.get("status").getAsString());
        assertEquals("高", t.get("priority").getAsString());
        assertEquals("2030-01-15", com.crm.util.TimeUtils.getTimeMillis(t.get("due_date").getAsString(),
                com.crm.util.TimeUtils.DATE_FORMAT_DATE));

        // As in assignedKindsFollowTheFlag, the created-by-me switch is turned on before the
        // in-progress kind is opened.
        mission.findViewById(R.id.mission_create_tv).performClick();
        mission.findViewById(R.id.mission_doing).performClick();
        final TaskKindListActivity list = next(mission, TaskKindListActivity.class);
        waitFor(() -> rows(list, R.id.refreshlistview) == 1);
        assertEquals("回访客户", text(list, R.id.task_item_subject));
    }

    @Test
    public void taskWithoutDateIsSentWithAnEmptyDate() throws Exception {
        // Built directly with the add flag instead of being opened from the mission menu.
        TaskAddActivity add = Robolectric.buildActivity(TaskAddActivity.class,
                new Intent().putExtra("task_flag", "task_add")).setup().get();
        edit(add, 0).setText("整理合同");
        tapRow(add, 2);
        com.crm.entity.ContactUserBean me = new com.google.gson.Gson().fromJson(
                "{\"user_name\":\"张伟\",\"role_id\":\"1\"}", com.crm.entity.ContactUserBean.class);
        // The owner is put where the form reads the traveler picker's choice, so the picker itself
        // is never built.
        com.crm.util.OtherStatic.setChoose_lt(java.util.Collections.singletonList(me));
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, null);
        add.findViewById(R.id.task_add_ll).performClick();
        waitFor(() -> server.store.list("tasks").size() == 1);
        // With no date picked, due_date is sent as an empty string, and the task still shows in
        // the not-started kind.
        assertEquals("", server.store.list("tasks").get(0).getAsJsonObject().get("due_date").getAsString());
        MissionListActivity mission = Robolectric.buildActivity(MissionListActivity.class).setup().get();
        mission.findViewById(R.id.mission_unstart).performClick();
        final TaskKindListActivity list = next(mission, TaskKindListActivity.class);
        waitFor(() -> rows(list, R.id.refreshlistview) == 1);
    }

    @Test
    public void editPrefillsTheFormAndStoresTheChange() throws Exception {
        JsonObject t = task("季度总结", "进行中", ",1,", "2");
        final TaskKindListActivity list = Robolectric.buildActivity(TaskKindListActivity.class,
                new Intent().putExtra("which", "doing")).setup().get();
        waitFor(() -> rows(list, R.id.refreshlistview) == 1);
        ((ListView) list.findViewById(R.id.refreshlistview)).performItemClick(null, 0, 0);
        // This list has no header, so position 0 is the only task.
        final TaskDetailNewActivity detail = next(list, TaskDetailNewActivity.class);
        waitFor(() -> text(detail, R.id.task_detail_subject).equals("季度总结"));
        detail.findViewById(R.id.task_detail_edit_ll).performClick();
        TaskAddActivity form = next(detail, TaskAddActivity.class);
        assertEquals("编辑任务", text(form, R.id.task_add_title_tv));
        assertEquals("季度总结", edit(form, 0).getText().toString());
        ListView rows = (ListView) form.findViewById(R.id.task_add_listview);
        // The prefilled rows show the owner's name for ,1, and the stored due date formatted as a
        // day.
        assertEquals("张伟", ((TextView) rows.getChildAt(2).findViewById(R.id.task_add_item_value)).getText().toString());
        assertEquals("2030-01-01", ((TextView) rows.getChildAt(5).findViewById(R.id.task_add_item_value)).getText().toString());
        edit(form, 0).setText("季度总结（修订）");
        form.findViewById(R.id.task_add_ll).performClick();
        // t is the store's own object, so this wait sees the server's update to it in place.
        waitFor(() -> t.get("subject").getAsString().equals("季度总结（修订）"));
        waitFor(detail::isFinishing);
        // Fields not touched in the form are sent again with their old values.
        assertEquals(",1,", t.get("owner_role_id_str").getAsString());
        assertEquals("进行中", t.get("status").getAsString());
        // The list behind the detail reloads after the edit and shows the new subject.
        waitFor(() -> text(list, R.id.task_item_subject).equals("季度总结（修订）"));
    }

    @Test
    public void relatedPickerAddsPagesAndRefreshesFromTheFirst() throws Exception {
        // Clears the seeded business records so that exactly 12 exist.
        emptyStore("business");
        for (int i = 1; i <= 12; i++) {
            JsonObject b = new JsonObject();
            b.addProperty("name", "商机" + i);
            server.store.add("business", b);
        }
        final TaskChoseAboutActivity a = Robolectric.buildActivity(TaskChoseAboutActivity.class,
                new Intent().putExtra("taskadd", "aboutbusiness")).setup().get();
        waitFor(() -> rows(a, R.id.refreshlistview) == 10);
        PullToRefreshLayout layout = (PullToRefreshLayout) a.findViewById(R.id.refreshLayout);
        LastestLogActivityTest.failedPullUp(layout, (ListView) a.findViewById(R.id.refreshlistview), server.url());
        pull(a).onLoadMore(layout);
        waitFor(() -> rows(a, R.id.refreshlistview) == 12);
        pull(a).onRefresh(layout);
        waitFor(() -> rows(a, R.id.refreshlistview) == 10);
        ((ListView) a.findViewById(R.id.refreshlistview)).performItemClick(null, 9, 0);
        // After the refresh, position 9 is the tenth record, so this list keeps insertion order.
        com.crm.entity.TaskChoseAboutEntiy picked = (com.crm.entity.TaskChoseAboutEntiy)
                shadowOf(a).getResultIntent().getSerializableExtra("about");
        assertEquals("商机10", picked.getTitle());
        // The pick carries its kind as which, matching the aboutbusiness extra the picker was
        // started with.
        assertEquals("business", picked.getWhich());
    }
}
