/*
 * Shows one tab of the feed as a pull-to-refresh list whose rows come from a ModelListAdapter
 * built by Dy_Presenter. The tab's key is the content of the ItemEntity attached to this fragment,
 * and it is passed to the presenter for both refresh and load-more. The presenter answers through
 * the ViewDataHolder methods. Only disPlayData changes currpage and pageSize, and those gate
 * further load-more requests. The host activity must implement OnFragmentInteractionListener, or
 * onAttach throws.
 */
package com.crm.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.crm.eventbus.DongtaiAllData;
import com.crm.interfaces.Dy_Presenter;
import com.crm.interfaces.ViewDataHolder;
import com.crm.listview.PullToRefreshLayout;
import com.crm.listview.XListView2;
import com.kkrote.crm.R;

import github.chenupt.multiplemodel.ItemEntity;
import github.chenupt.multiplemodel.ItemEntityUtil;
import github.chenupt.multiplemodel.ModelListAdapter;

import java.util.List;

public class DynamicItem_All extends Fragment implements AdapterView.OnItemClickListener,ViewDataHolder {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String TAG="DynamicItem_All";
    /**
     * Set from the item content in onResume and used only as the log tag in disPlayData, so logs
     * before that carry an empty tag.
     */
    private String tag="";
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    private XListView2 mListView;
    private ModelListAdapter adapter;
    private Dy_Presenter presenter=null;
    ItemEntity<String> itemEntity;
    private PullToRefreshLayout pullLayout;
    /**
     * Page count from the last successful response; onLoadMore stops asking once currpage reaches
     * it.
     */
    private int pageSize=1;
    private int currpage=1;
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DynamicItem_All.
     */
    public static DynamicItem_All newInstance(String param1, String param2) {
        DynamicItem_All fragment = new DynamicItem_All();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first load happens here: the adapter exists from onCreate, and pullLayout is
        // non-null only once the view has been built, so an empty list triggers a refresh.
        if(adapter!=null&&adapter.getCount()==0){
            tag=itemEntity.getContent();
            if(pullLayout!=null){
                presenter.Refresh(itemEntity.getContent());
            }
        }
    }

    public DynamicItem_All() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The item entity must be read first, since its content is the key for every presenter
        // request.
        itemEntity= ItemEntityUtil.getModelData(this);
        presenter=new Dy_Presenter(this);

        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // Row types come from the presenter's model manager builder. The adapter is built in
        // onCreate, so it outlives a recreated view and onResume can check its count.
        adapter = new ModelListAdapter(getActivity(), presenter.getModelManagerBuilder());

    }
    /**
     * Lets a containing screen reload the first page; it does nothing before onCreate has set both
     * fields.
     */
    public void refreshFromParent(){
        if(itemEntity!=null&&presenter!=null){
            presenter.Refresh(itemEntity.getContent());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item2, container, false);
        pullLayout= (PullToRefreshLayout) view.findViewById(R.id.refreshLayout) ;
        mListView = (XListView2) view.findViewById(R.id.refreshlistview);
        mListView.setCanPullDown(true);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        pullLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                presenter.Refresh(itemEntity.getContent());
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The next page is asked for, and currpage advances only when it arrives, so a
                // failed page is asked for again. Past the last page, only the list footer state
                // is updated.
                if(currpage+1>pageSize){
                    // With currpage 3 and pageSize 3, this reports 4 against 3 to the list and
                    // sends no request.
                    mListView.notifiState(currpage+1,pageSize);
                }else{
                    presenter.LoadMore(currpage+1,itemEntity.getContent());
                }
            }
        });
        return view;
    }

    /**
     * result is 0 for success and 1 for failure.
     */
    private void stopAction(int result){
        mListView.notifiState(currpage,pageSize,result);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails here with a ClassCastException
            // naming the activity.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() +
                    " must implement OnFragmentInteractionListener");
        }
    }
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (null != mListener) {
        }
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void disPlayData(int requestcode, List<ItemEntity> datas, String resutlt,Object other) {
        // The extra result must be a DongtaiAllData; its state flag decides between showing the
        // data and reporting failure.
        DongtaiAllData d= (DongtaiAllData) other;
        Log.d(tag,"allData="+d.state+"datassize="+datas.size()+"pages="+d.getBean().getPage());
        if(d.state){
            // Request code 0 resets the page counter and clears the list before appending; any
            // other code brings the next page.
            if(requestcode==0){
                currpage=1;
                adapter.clearList();
            }else{
                currpage++;
            }
            // For example, if the bean reports 5 pages, then after page 5 arrives a pull-up takes
            // the 6 > 5 branch in onLoadMore.
            pageSize=d.getBean().getPage();
            adapter.addList(datas);
            adapter.notifyDataSetChanged();
            stopAction(PullToRefreshLayout.SUCCEED);
        }else{
            stopAction(PullToRefreshLayout.FAIL);
        }

    }

    @Override
    public void dismissDialog() {
        // Ends the pull gesture as a success without touching the counters.
        stopAction(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void onfaile() {
        // Ends the gesture as failed; currpage is unchanged, so the next pull-up asks for the same
        // page.
        stopAction(PullToRefreshLayout.FAIL);
    }

    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(String id);
    }

}
