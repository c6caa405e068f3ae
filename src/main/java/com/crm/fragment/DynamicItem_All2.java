/*
 * Shows one feed tab in an EasyRecyclerView with a swipe refresh and a load-more footer. The tab
 * key is read from the attached ItemEntity in onCreate. Every request, refresh included, goes
 * through presenter.LoadMore with currpage and that key. disPlayData parses the raw result string
 * with Gson to fill the adapter and set pageSize. Load-more advances currpage before asking, and
 * onfaile rolls it back.
 */
package com.crm.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.crm.adapter.HomeDynamicAdapter;
import com.crm.entity.CurrentBean;
import com.crm.entity.CurrentGsonBean;
import com.crm.interfaces.Dy_Presenter;
import com.crm.interfaces.ViewDataHolder;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.kkrote.crm.R;

import github.chenupt.multiplemodel.ItemEntity;
import github.chenupt.multiplemodel.ItemEntityUtil;

import java.util.List;

public class DynamicItem_All2 extends Fragment implements ViewDataHolder {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String TAG="DynamicItem_All";
    private String tag="";
    private String mParam1;
    private String mParam2;
    private HomeDynamicAdapter adapter;
    private Dy_Presenter presenter=null;
    ItemEntity<String> itemEntity;
    private EasyRecyclerView recyclerView;
    /**
     * Page count from the last response with status 1; the load-more listener stops asking once
     * currpage passes it.
     */
    private int pageSize=1;
    private int currpage=1;
    /**
     * The host activity, captured in onCreate and used in onCreateView for the layout manager and
     * adapter.
     */
    Context c;
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DynamicItem_All2.
     */
    public static DynamicItem_All2 newInstance(String param1, String param2) {
        DynamicItem_All2 fragment = new DynamicItem_All2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        itemEntity= ItemEntityUtil.getModelData(this);
        c=getActivity();
        // Read here so the key is ready for the first request made in onCreateView.
        tag=itemEntity.getContent();
        presenter=new Dy_Presenter(this);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    public void refreshFromParent(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_dynamic_list, container, false);
        recyclerView = (EasyRecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(c));
        // A new adapter is made with each view; the progress variant shows a progress view until
        // content is added.
        recyclerView.setAdapterWithProgress(adapter = new HomeDynamicAdapter(c));
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With pageSize 2 and currpage 2, currpage becomes 3, the no-more footer is set
                // and loading stops without a request.
                currpage++;
                if (currpage > pageSize) {
                    adapter.setNoMore(R.layout.view_nomore);
                    adapter.stopMore();
                } else {
                    presenter.LoadMore(currpage,tag);
                }
            }
        });
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh is a page-1 load, and disPlayData clears the adapter whenever currpage
                // is 1.
                currpage = 1;
                presenter.LoadMore(currpage,tag);
            }
        });
        // The first page is requested as soon as the view is built; a recreated view starts empty,
        // so it starts again at page 1.
        currpage = 1;
        presenter.LoadMore(currpage,tag);
        return view;
    }

    public DynamicItem_All2() {
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void disPlayData(int requestcode, List<ItemEntity> datas, String resutlt,Object other) {
        Gson gson=new Gson();
        CurrentGsonBean curBean=gson.fromJson(resutlt,CurrentGsonBean.class);
        // Status 1 fills the list, while -1 pauses load-more so the footer can retry; any other
        // status leaves the adapter unchanged.
        if (curBean.getStatus() == 1) {
            List<CurrentBean> lists = curBean.getUserbeanList();
            pageSize = curBean.getPage();
            // Reaching the last page, for example currpage 2 of 2, switches the footer to the
            // no-more layout before the rows are added.
            if (currpage >= pageSize) {
                adapter.setNoMore(R.layout.view_nomore);
            }
            // Clearing only on page 1 makes a refresh replace the list, while later pages append.
            if (currpage == 1) {
                adapter.clear();
            }
            adapter.addAll(lists);
        }else if(curBean.getStatus()==-1){
            adapter.pauseMore();
        }

    }


    @Override
    public void dismissDialog() {

    }

    @Override
    public void onfaile() {
        // Pausing lets the user retry load-more, and showError switches to the error view. The
        // page asked for did not come, so a retry asks for it again.
        if (currpage > 1) {
            currpage--;
        }
        adapter.pauseMore();
        recyclerView.showError();
    }


}
