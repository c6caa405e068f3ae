/*
 * Builds the office home menu as an expandable list whose entries depend on stored preferences.
 * FindViewById, called from onCreateView, reads the "admin" flag: nonzero shows every entry, while
 * zero filters the task, knowledge and approval entries by substrings of the stored "permission"
 * string. Non-empty groups are passed to LayoutItemAdapter in a fixed order and all groups are
 * expanded. A child click dispatches on the entry's type key: contacts replaces the
 * R.id.content111 container with a ContactFragment on the back stack, and the other entries start
 * activities. The header bar is colored from the ACache.
 */
package com.crm.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crm.adapter.LayoutItemAdapter;
import com.crm.entity.LayoutItemEntity;
import com.crm.main.newactivitys.KnowledgeActivitiyNew;
import com.crm.main.newactivitys.LogActivityNew;
import com.crm.util.ACache;
import com.crm.util.OtherStatic;
import com.crm.util.PreferencesUtils;
import com.crm.versionupdateactivitys.ApproveActivity;
import com.crm.versionupdateactivitys.MissionListActivity;
import com.kkrote.crm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 办公首页
 */
public class OfficeIndexFragment2 extends Fragment implements View.OnClickListener {

    private Context mContext;
    private ExpandableListView elv;
    private ImageView office_back_iv;
    private LinearLayout office_ll;
    private TextView office_title;
    private ACache mCache;
    private RelativeLayout task_topline;
    /**
     * item1 is contacts, item2 is the work log plus an optional task entry, item3 is knowledge and
     * item4 is approval.
     */
    private List<LayoutItemEntity> item1 = new ArrayList<LayoutItemEntity>();
    private List<LayoutItemEntity> item2 = new ArrayList<LayoutItemEntity>();
    private List<LayoutItemEntity> item3 = new ArrayList<LayoutItemEntity>();
    private List<LayoutItemEntity> item4 = new ArrayList<LayoutItemEntity>();
    private List<List<LayoutItemEntity>> list = new ArrayList<List<LayoutItemEntity>>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before FindViewById, because the ACache lookup and the header recoloring both need a
        // context.
        mContext = getActivity();
        View officefragment = inflater.inflate(R.layout.office_fragment2, container, false);
        FindViewById(officefragment);
        return officefragment;
    }

    private void FindViewById(View officefragment) {
        office_back_iv = (ImageView) officefragment.findViewById(R.id.office_back_iv);
        office_ll = (LinearLayout) officefragment.findViewById(R.id.office_ll);
        office_title = (TextView) officefragment.findViewById(R.id.office_title);
        elv = (ExpandableListView) officefragment.findViewById(R.id.expand_listView);
        mCache = ACache.get(mContext);


        // Zero means the entries below are filtered by permission; any other value adds task,
        // approval and knowledge unconditionally.
        int adm = PreferencesUtils.getInt(getActivity(), "admin");

        LayoutItemEntity txl = new LayoutItemEntity(R.drawable.office_phone, "通讯录", "txl");
        LayoutItemEntity gzlog = new LayoutItemEntity(R.drawable.office_log, "工作日志", "worklog");
        LayoutItemEntity approve = new LayoutItemEntity(R.drawable.send_approve, "审批", "approve");
        LayoutItemEntity task = new LayoutItemEntity(R.drawable.office_task, "任务", "task");
        LayoutItemEntity know = new LayoutItemEntity(R.drawable.office_knowledge, "知识库", "knowledge");
        LayoutItemEntity newTask = new LayoutItemEntity(R.drawable.office_task, "新任务-调试", "newTask");
        item1.add(txl);
        item2.add(gzlog);
        List<List<LayoutItemEntity>> temp = new ArrayList<List<LayoutItemEntity>>();
        if (adm == 0) {
            String permission = PreferencesUtils.getString(getActivity(), "permission");
            // Matches are substring checks, so any permission string containing "knowledge"
            // qualifies.
            if (permission.contains("knowledge")) {
                item3.add(know);
            }
            if (permission.contains("task")) {
                item2.add(task);
            }
            // Approval appears with the examine permission or when OtherStatic.getOpen_source()
            // returns 1.
            if (permission.contains("examine") || OtherStatic.getOpen_source() == 1) {
                item4.add(approve);
            }
        } else {
            item2.add(task);
            item4.add(approve);
            item3.add(know);
        }
        // Groups are added as item1, item2, item4, item3, so approval comes before knowledge, and
        // empty groups are skipped so no header without rows is shown. For example, a non-admin
        // with permission "task" gets two groups: [contacts] and [work log, task].
        if (item1.size() != 0) {
            list.add(item1);
        }
        if (item2.size() != 0) {
            list.add(item2);
        }
        if (item4.size() != 0) {
            list.add(item4);
        }
        if (item3.size() != 0) {
            list.add(item3);
        }
        // The adapter receives temp, a separate outer list holding the same inner lists as list.
        temp.addAll(list);

        final LayoutItemAdapter adapter = new LayoutItemAdapter(getActivity(), temp);
        elv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Every group is expanded so every entry is visible at once.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            elv.expandGroup(i);
        }

        exchengeTitle();

        elv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Type keys not listed below do nothing, and returning false leaves the click
                // unconsumed.
                LayoutItemEntity entity = (LayoutItemEntity) adapter.getChild(groupPosition, childPosition);
                if (entity.getType().equals("txl")) {
                    // The contact list replaces whatever is in R.id.content111, and addToBackStack
                    // lets Back restore the previous content.
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ContactFragment contactFragment = new ContactFragment(getActivity(), null, getResources().getDisplayMetrics().widthPixels);
                    ft.replace(R.id.content111, contactFragment);
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    ft.addToBackStack(null);
                    ft.commit();
                }
                if (entity.getType().equals("worklog")) {
                    Intent intent = new Intent(getActivity(), LogActivityNew.class);
                    getActivity().startActivity(intent);
                }
                if (entity.getType().equals("task")) {
                    Intent intent = new Intent(getActivity(), MissionListActivity.class);
                    getActivity().startActivity(intent);
                }
                if (entity.getType().equals("knowledge")) {
                    Intent intent = new Intent(getActivity(), KnowledgeActivitiyNew.class);
                    startActivity(intent);
                }
                if (entity.getType().equals("approve")) {
                    Intent intent = new Intent(getActivity(), ApproveActivity.class);
                    startActivity(intent);
                }
                return false;
            }
        });
    }

    /**
     * Colors the header from the cached theme; it must run after mCache and the header views are
     * assigned.
     */
    public void exchengeTitle() {
        OtherStatic.ChangeHeadColor1(mContext, mCache, office_ll, office_back_iv, office_title);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.contacts_ll:// 通讯录
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ContactFragment contactFragment = new ContactFragment(getActivity(), null, getResources().getDisplayMetrics().widthPixels);
                ft.replace(R.id.content111, contactFragment);
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.addToBackStack(null);
                ft.commit();
                break;
            case R.id.work_log_ll:// 工作日志
                Intent intent = new Intent(getActivity(), LogActivityNew.class);
                getActivity().startActivity(intent);
                break;
            case R.id.work_task_ll:// 工作任务
                Intent intent1 = new Intent(getActivity(), MissionListActivity.class);
                getActivity().startActivity(intent1);
                break;
            case R.id.knowledge_lib_ll:// 知识库
                Intent intent2 = new Intent(getActivity(), KnowledgeActivitiyNew.class);
                startActivity(intent2);
                break;
        }
    }
}
