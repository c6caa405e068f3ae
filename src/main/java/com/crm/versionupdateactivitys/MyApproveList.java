/*
 * A pull-to-refresh, paged list of approvals for one value of by, taken from the fragment's model
 * content. requestApproveList stores the filter, resets the page on refresh and posts the query,
 * passing the page as the request code. RequestSuccess uses that code to replace or append rows,
 * and compares it with the page count to turn load-more on or off. onRefresh and onLoadMore drive
 * the same request. Taps on rows open an edit form only in the by 0 list.
 */
package com.crm.versionupdateactivitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.crm.adapter.ApproveAdapter;
import com.crm.entity.ApproveCommonListEnity;
import com.crm.entity.ApproveListFliter;
import com.crm.listview.XListView;
import com.crm.util.HttpUtils;
import com.crm.util.OtherStatic;
import com.crm.util.Urls;
import com.google.gson.Gson;
import com.kkrote.crm.R;

import github.chenupt.multiplemodel.ItemEntity;
import github.chenupt.multiplemodel.ItemEntityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One list of approvals, by the content of its "data" entity: 0 the ones I created, 1 the ones
 * waiting for my approval, 2 the ones I approved; narrowed by kind and status
 * (requestApproveList). A tap on one of mine opens its form for editing (普通 and 报销 forms).
 */
public class MyApproveList extends Fragment implements HttpUtils.RequestCallback, XListView.IXListViewListener {
    private XListView listView;
    private TextView emptyTv;
    private final List<ApproveCommonListEnity> list = new ArrayList<>();
    private ApproveAdapter adapter;
    /**
     * Starts with 0 in every field; requestApproveList replaces it, so refresh and load-more reuse
     * the last filter asked for.
     */
    private ApproveListFliter filter = new ApproveListFliter(0, 0, 0);
    /**
     * Stays 0 when the model content is missing or is not an Integer.
     */
    private int by;
    /**
     * The page last asked for; load-more raises it before the request, and refresh sets it back to
     * 1.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_approve_list, container, false);
        ItemEntity<Object> model = ItemEntityUtil.getModelData(this);
        // The instanceof test keeps a missing or differently typed model content from failing the
        // cast.
        if (model != null && model.getContent() instanceof Integer) {
            by = (Integer) model.getContent();
        }
        listView = (XListView) view.findViewById(R.id.approve_listview);
        emptyTv = (TextView) view.findViewById(R.id.approve_empty_tv);
        adapter = new ApproveAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                // Only the by 0 list opens forms; positions that are not entities, such as list
                // headers or footers, are skipped.
                if (by == 0 && item instanceof ApproveCommonListEnity) {
                    openForEdit((ApproveCommonListEnity) item);
                }
            }
        });
        requestApproveList(filter, true);
        return view;
    }

    private void openForEdit(ApproveCommonListEnity item) {
        // Type "1" opens CommonReviewListActivity and type "3" opens DispatchListActivity; any
        // other type gives null, and the tap does nothing.
        Class<?> form = "1".equals(item.getType()) ? CommonReviewListActivity.class
                : "3".equals(item.getType()) ? DispatchListActivity.class : null;
        if (form != null) {
            Intent intent = new Intent(getActivity(), form);
            intent.putExtra("action", "edit");
            // The whole entity goes as the extra "ad", so ApproveCommonListEnity must stay
            // Serializable or Parcelable for this call to compile.
            intent.putExtra("ad", item);
            startActivity(intent);
        }
    }

    /** Lists the approvals that the filter lets through, from the first page when refresh is set. */
    public void requestApproveList(ApproveListFliter fl, boolean refresh) {
        filter = fl;
        if (refresh) {
            page = 1;
        }
        Map<String, String> params = new HashMap<>();
        // by comes from the fragment, not from the filter; the filter supplies only type and
        // status.
        params.put("by", "" + by);
        params.put("type", "" + fl.getType());
        params.put("status", "" + fl.getStatus());
        params.put("p", "" + page);
        // Passing page as the request code lets the answer tell which page it belongs to.
        HttpUtils.FH_POST(Urls.getQian() + "m=examine&a=index", params, OtherStatic.getSession_id(), page, this);
    }

    @Override
    public void onRefresh() {
        requestApproveList(filter, true);
    }

    @Override
    public void onLoadMore() {
        // Raised before the request, so from page 2 the next call asks for page 3.
        page++;
        requestApproveList(filter, false);
    }

    /** The request code is the page asked for; page 1 replaces the list, later pages append. */
    @Override
    public void RequestSuccess(Object t, int requestCode) {
        // Answers that arrive after the fragment has left its activity are dropped, because
        // getActivity would then be null.
        if (!isAdded()) {
            return;
        }
        // Both spinners are stopped, whichever gesture started the request.
        listView.stopRefresh();
        listView.stopLoadMore();
        ListAnswer answer = new Gson().fromJson(t.toString(), ListAnswer.class);
        if (answer.status != 1) {
            Toast.makeText(getActivity(), "" + answer.info, Toast.LENGTH_SHORT).show();
            return;
        }
        // Page 1 replaces the rows. On a refresh from page 3, the old pages go away only once the
        // new first page arrives.
        if (requestCode == 1) {
            list.clear();
        }
        if (answer.data != null) {
            list.addAll(answer.data);
        }
        adapter.notifyDataSetChanged();
        // answer.page is the page count. With 3 pages, load-more stays on after pages 1 and 2 and
        // turns off after page 3.
        listView.setPullLoadEnable(requestCode < answer.page);
        // The empty text shows only when no rows remain after this answer.
        emptyTv.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void RequestFailure(int errorNo, String strMsg, int requestCode) {
        // A failure only stops the spinners; the rows and the page counter stay as they were.
        if (isAdded()) {
            listView.stopRefresh();
            listView.stopLoadMore();
            Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
        }
    }

    /** The answer of m=examine&a=index: status, info, page (the page count) and the page's rows. */
    private static class ListAnswer {
        /**
         * Gson fills these by field name, so the names must match the answer's keys.
         */
        int status;
        String info;
        int page;
        List<ApproveCommonListEnity> data;
    }
}
