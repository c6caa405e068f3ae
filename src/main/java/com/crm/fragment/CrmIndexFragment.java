/*
 * Builds the CRM tab as an expandable list of three fixed groups of entries, all expanded, and
 * opens the matching screen when an entry is tapped. Each entry's type string drives open(): pool
 * and business are fragments swapped into the host's content111 container, and every other type
 * starts an activity. The title bar colours come from ACache through OtherStatic and are applied
 * by exchengeTitle.
 */
package com.crm.fragment;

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
import android.widget.TextView;

import com.crm.adapter.LayoutItemAdapter;
import com.crm.entity.LayoutItemEntity;
import com.crm.main.newactivitys.AddLeadsActivity;
import com.crm.main.newactivitys.BusinessFragmentNew2;
import com.crm.main.newactivitys.CustomerActivity;
import com.crm.main.newactivitys.CustomerContactsActivity;
import com.crm.main.newactivitys.CustomerPoolNew1;
import com.crm.main.newactivitys.VisitCustom;
import com.crm.util.ACache;
import com.crm.util.OtherStatic;
import com.kkrote.crm.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The CRM tab: a menu of the CRM screens, in the manner of the 办公 tab. */
public class CrmIndexFragment extends Fragment {

    private LinearLayout crm_ll;
    private ImageView crm_back_iv;
    private TextView crm_title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.crm_index_fragment, container, false);
        crm_ll = (LinearLayout) view.findViewById(R.id.crm_ll);
        crm_back_iv = (ImageView) view.findViewById(R.id.crm_back_iv);
        crm_title = (TextView) view.findViewById(R.id.crm_title);
        // The groups show in the order they are added here: customer, contacts and pool first,
        // then business and leads, then sign.
        List<List<LayoutItemEntity>> groups = new ArrayList<List<LayoutItemEntity>>();
        groups.add(Arrays.asList(new LayoutItemEntity(R.drawable.crm_customer, "客户", "customer"),
                new LayoutItemEntity(R.drawable.crm_contacts, "联系人", "contacts"),
                new LayoutItemEntity(R.drawable.crm_pool, "客户池", "pool")));
        groups.add(Arrays.asList(new LayoutItemEntity(R.drawable.crm_business, "商机", "business"),
                new LayoutItemEntity(R.drawable.crm_leads, "线索", "leads")));
        groups.add(Arrays.asList(new LayoutItemEntity(R.drawable.crm_sign, "签到", "sign")));
        final LayoutItemAdapter adapter = new LayoutItemAdapter(getActivity(), groups);
        ExpandableListView elv = (ExpandableListView) view.findViewById(R.id.expand_listView);
        elv.setAdapter(adapter);
        // Every group is expanded once at creation, so all entries are visible from the start.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            elv.expandGroup(i);
        }
        elv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The child's type string, not its label, selects the screen.
                open(((LayoutItemEntity) adapter.getChild(groupPosition, childPosition)).getType());
                // Returning false leaves the click to the list's default handling as well.
                return false;
            }
        });
        // Called only after the three title views have been found, since those are the views it
        // colours.
        exchengeTitle();
        return view;
    }

    private void open(String type) {
        // These two types are fragments rather than activities, so they need a transaction in the
        // host.
        if (type.equals("pool") || type.equals("business")) {
            // The list pages replace the shell's content111 on the back stack, so Back returns here.
            Fragment page = type.equals("pool") ? new CustomerPoolNew1(getActivity()) : new BusinessFragmentNew2(getActivity());
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(R.id.content111, page);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.addToBackStack(null);
            ft.commit();
            return;
        }
        // Any type not matched falls through to VisitCustom, which is how sign gets there; a new
        // type added to the groups must be handled here, or it will open that screen too.
        Class<?> screen = type.equals("customer") ? CustomerActivity.class
                : type.equals("contacts") ? CustomerContactsActivity.class
                : type.equals("leads") ? AddLeadsActivity.class : VisitCustom.class;
        startActivity(new Intent(getActivity(), screen));
    }

    /**
     * Public so the host can reapply the colours later; it needs onCreateView to have run first,
     * because the three views are null before that.
     */
    public void exchengeTitle() {
        OtherStatic.ChangeHeadColor1(getActivity(), ACache.get(getActivity()), crm_ll, crm_back_iv, crm_title);
    }
}
