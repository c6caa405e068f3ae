/*
 * Runs a full-screen business search. The search button takes the trimmed keyword and requests
 * page 1 of the business list filtered by name. Loading more requests the next page with the same
 * stored keyword. Each success replaces the results on page 1 or appends them on later pages, then
 * turns load-more on only while pages remain. Results are shown with the business list's own
 * adapter.
 */
package com.crm.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.crm.adapter.BusinessAdapter;
import com.crm.entity.BusinessGsonBean;
import com.crm.listview.XListView;
import com.crm.util.HttpUtils;
import com.crm.util.OtherStatic;
import com.crm.util.Urls;
import com.google.gson.Gson;
import com.kkrote.crm.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The 商机 search: the typed name is searched in the business list (m=business&a=index, name,
 * paged); the found businesses are listed as in the list, a tap opens one.
 */
public class BusinessS_Dialog extends DialogFragment implements HttpUtils.RequestCallback {

    /**
     * Holds every page loaded for the current keyword; the adapter reads this list directly.
     */
    private final List<BusinessGsonBean.BusinessList> found = new ArrayList<BusinessGsonBean.BusinessList>();
    private BusinessAdapter adapter;
    private EditText edit;
    private TextView empty;
    private XListView list;
    /**
     * Holds the keyword of the last search, so load-more keeps using it even if the box has been
     * edited since.
     */
    private String keyword = "";
    /**
     * page is the page last requested; pages is the page count from the last answer.
     */
    private int page = 1, pages = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.business_search_dialog, container, false);
        OtherStatic.ChangeHeadColor1(getActivity(), null, v.findViewById(R.id.business_search_head));
        edit = (EditText) v.findViewById(R.id.business_search_edit);
        empty = (TextView) v.findViewById(R.id.business_search_empty);
        list = (XListView) v.findViewById(R.id.business_search_list);
        // Pull-to-refresh is off, so the empty onRefresh is never needed.
        list.setPullRefreshEnable(false);
        adapter = new BusinessAdapter(found, getActivity());
        list.setAdapter(adapter);
        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Requests the page after the last one requested.
                request(page + 1);
            }
        });
        v.findViewById(R.id.business_search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyword = edit.getText().toString().trim();
                request(1);
            }
        });
        v.findViewById(R.id.business_search_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return v;
    }

    private void request(int p) {
        // Recorded before sending, so RequestSuccess treats the answer as this page.
        page = p;
        Map<String, String> params = new HashMap<String, String>();
        params.put("p", "" + p);
        params.put("name", keyword);
        HttpUtils.FH_POST(Urls.getQian() + "m=business&a=index", params, OtherStatic.getSession_id(), 1, this);
    }

    @Override
    public void RequestSuccess(Object json, int requestCode) {
        // Stops the load-more spinner first, even when the dialog is already detached.
        list.stopLoadMore();
        if (getActivity() == null) {
            return;
        }
        // Parsed even when status is not 1, so the server's info text can be shown.
        BusinessGsonBean result = new Gson().fromJson(json.toString(), BusinessGsonBean.class);
        if (result.getStatus() != 1) {
            Toast.makeText(getActivity(), result.getInfo() + "", Toast.LENGTH_SHORT).show();
            return;
        }
        pages = result.getPage();
        // A new search (page 1) drops the old results; later pages append.
        if (page == 1) {
            found.clear();
        }
        found.addAll(result.getList());
        adapter.notifyDataSetChanged();
        // For example, with pages = 3, loading page 2 leaves load-more on, and page 3 turns it
        // off.
        list.setPullLoadEnable(page < pages);
        // The empty label shows only when no page has brought any business.
        empty.setVisibility(found.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void RequestFailure(int errorNo, String msg, int requestCode) {
        list.stopLoadMore();
        if (getActivity() != null) {
            Toast.makeText(getActivity(), "网络访问异常", Toast.LENGTH_SHORT).show();
        }
    }
}
