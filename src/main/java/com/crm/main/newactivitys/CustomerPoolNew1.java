/*
 * Lists customers from the server's resource pool in a paged EasyRecyclerView, with
 * pull-to-refresh and a load-more footer. onCreateView binds views through ButterKnife, and
 * findView sets up the list, adapter and listeners, then requests page 1. refresh and loadMore
 * reuse RequestData, and the HttpUtils callbacks fill the adapter or stop it according to the
 * shared page and total_page counters. Tapping an item opens a detail screen for that customer,
 * the search icon opens a search dialog, and the back button pops the activity's fragment back
 * stack.
 */
package com.crm.main.newactivitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crm.adapter.Customer_Pool_ItemVH;
import com.crm.dialog.CustomerPoolS_Dialog;
import com.crm.entity.CurrentBean;
import com.crm.entity.CustomGsonBean;
import com.crm.entity.ViewPermission;
import com.crm.fragment.BackHandledFragment;
import com.crm.util.ACache;
import com.crm.util.HttpUtils;
import com.crm.util.OtherStatic;
import com.crm.util.Urls;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.kkrote.crm.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户管理新内容界面
 */
public class CustomerPoolNew1 extends BackHandledFragment implements View.OnTouchListener, HttpUtils.RequestCallback {


    @Bind(R.id.custom_pool_iv)
    ImageView customPoolIv;
    @Bind(R.id.custompool_content_left_button)
    LinearLayout custompoolContentLeftButton;
    @Bind(R.id.custompool_content_titletv)
    TextView custompoolContentTitletv;
    @Bind(R.id.custompool_title_xiala)
    ImageView custompoolTitleXiala;
    private View rootView;
    private int flag;
    private String cur_id;
    @Bind(R.id.custom_titletv_lay)
    LinearLayout customTitletvLay;
    @Bind(R.id.custompool_content_search_iv)
    ImageView custompoolContentSearchIv;


    @Bind(R.id.custom_conent_title_relay)
    LinearLayout customConentTitleRelay;

    @Bind(R.id.custompool_content_title)
    LinearLayout custompoolContentTitle;
    @Bind(R.id.custompool_greeanview)
    View custompoolGreeanview;
    private ViewPermission permission_pool;


    private List<CustomGsonBean.CustomerList> custom_list = new ArrayList<CustomGsonBean.CustomerList>();


    private Context con;
    private Dialog mSaveDialog;
    private ACache mCache;
    /**
     * Holds the page last requested. It starts at 1, is raised by loadMore before its request and
     * is lowered by RequestFailure.
     */
    private int page = 1;

    //适配器
    RecyclerArrayAdapter adapter;
    /**
     * Starts at 1, so a loadMore before any answer treats the list as complete; each successful
     * answer replaces it with the server's page count.
     */
    private int total_page = 1;

    private CustomGsonBean.CustomerList knowledge;

    /**
     * Builds the loading dialog and cache at once from the given context; onAttach does this only
     * when the no-argument form was used.
     */
    public CustomerPoolNew1(Context con) {
        this.con = con;
        mSaveDialog = OtherStatic.createLoadingDialog(con, "正在加载数据...");
        mCache = ACache.get(con);

    }

    /** The form that recreation uses: the rest is set up in onAttach. */
    public CustomerPoolNew1() {
    }

    /**
     * con is still null only after the no-argument constructor, so in that case the dialog and
     * cache are built here from the attaching context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (con == null) {
            con = context;
            mSaveDialog = OtherStatic.createLoadingDialog(con, "正在加载数据...");
            mCache = ACache.get(con);
        }
    }

    /**
     * ButterKnife must bind before findView, which uses the bound header views and recyclerView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.custom_pool_content, container, false);
        ButterKnife.bind(this, rootView);
        findView(rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.setOnTouchListener(this);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Consumes every touch that reaches the root view, so touches do not pass to views under this
     * fragment.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    @Bind(R.id.nopermission_view)
    LinearLayout nopermissionView;

    private void findView(View v) {
        OtherStatic.ChangeHeadColorCustomerPool(con, mCache, customConentTitleRelay, customPoolIv, custompoolContentTitletv, custompoolContentSearchIv);
        //控件相关
        recyclerView.setLayoutManager(new LinearLayoutManager(con));
        recyclerView.addItemDecoration(new DividerDecoration(con.getResources().getColor(R.color.gray), 1));//颜色，px为单位
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // The adapter field is assigned inline here, and each row is built by
        // Customer_Pool_ItemVH.
        recyclerView.setAdapterWithProgress(adapter = new RecyclerArrayAdapter<CustomGsonBean.CustomerList>(con) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new Customer_Pool_ItemVH(parent);
            }

        });

        // Reaching the view_more footer triggers loadMore.
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }


        });

        //监听事件
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            // The second putSerializable under "b" replaces the customer, so the detail screen
            // receives a type 3 CurrentBean holding the customer's id and name, with is_resource
            // set to 0.
            @Override
            public void onItemClick(int position) {
                CustomGsonBean.CustomerList customer = (CustomGsonBean.CustomerList) adapter.getItem(position);
                CurrentBean bean = new CurrentBean();
                bean.setType(3);
                bean.setId(customer.getCustomer_id());
                bean.setAname(customer.getName());
                Intent intent = new Intent(getActivity(), DetailInfoActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("b", customer);
                b.putSerializable("b", bean);
                intent.putExtras(b);
                intent.putExtra("is_resource", 0);
                startActivity(intent);
            }
        });

        //进入请求
        RequestData("m=Customer&a=index&content=resource", 1, page, "");
    }

    /**
     * Uses the child fragment manager, so the dialog belongs to this fragment.
     */
    protected void search() {

        CustomerPoolS_Dialog csd = new CustomerPoolS_Dialog();
        csd.show(getChildFragmentManager(), "customerPoolnew");
    }

    //请求的方法
    public void RequestData(String url, int requestcode, int curpage, String name) {
        // Sends the page as "p" and the name as "search" with the session id. Every caller here
        // passes an empty name and code 1, so RequestSuccess tells the first page from later ones
        // by page, not by the code.
        Map<String, String> params = new HashMap<String, String>();
        params.put("p", curpage + "");
        params.put("search", name);
        HttpUtils.FH_POST(Urls.getQian() + url, params, OtherStatic.getSession_id(), requestcode, this);

    }

    /**
     * Resetting page to 1 makes RequestSuccess clear the adapter before it adds the answer.
     */
    private void refresh() {
        page = 1;
        RequestData("m=Customer&a=index&content=resource", 1,page,"");
    }

    /**
     * For example, with total_page 3, page 2 becomes 3 and is requested, while at page 3 the
     * footer switches to view_nomore and loading stops.
     */
    private void loadMore() {
        if (page >= total_page) {
            adapter.setNoMore(R.layout.view_nomore);
            adapter.stopMore();

        } else {
            page++;
            RequestData("m=Customer&a=index&content=resource", 1,page,"");
        }
    }

    @Override
    public void RequestSuccess(Object response, int RequestCode) {
        try {
            Gson gson = new Gson();
            // Gson maps the whole body onto CustomGsonBean, including status, page count, list and
            // info.
            CustomGsonBean result = gson.fromJson(response.toString(),  CustomGsonBean.class);

            if (result!=null &&  result.getStatus() == 1) {

                //获取总页数
                total_page = result.getPage();
                // page still holds the number just requested, so page 1 (a first load or refresh)
                // clears the old rows.
                if (page == 1 ) {
                    adapter.clear();
                }
                adapter.addAll(result.getList());

                // After the rows are added, the last page swaps the footer to view_nomore; for
                // example, page 3 of 3 stops further loads.
                if (page >= total_page) {
                    adapter.setNoMore(R.layout.view_nomore);
                    adapter.stopMore();

                }

            } else {
                // For any status other than 1, loading stops and the server's info text is shown.
                adapter.stopMore();
                Toast.makeText(getActivity() , result.getInfo(), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Any parse or runtime error is printed and otherwise ignored, which leaves the footer
            // as it was.
            e.printStackTrace();
        }
    }

    @Override
    public void RequestFailure(int errorNo, String strMsg, int RequestCode) {
        // The footer shows the error view so the user can see the page failed; a tap on it asks
        // for the same page again.
        if (page > 1) page--;
        adapter.setError(R.layout.view_error);
        Toast.makeText(con, "网络异常！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean BackPressed() {
        return false;
    }

    /**
     * Sets the support Fragment's private mChildFragmentManager field to null by reflection after
     * detaching. If that field is missing or cannot be written, the error is rethrown unchecked.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * unbind nulls every bound field, so the views are unavailable until the next onCreateView
     * binds again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    /**
     * Both ids are wired by the ViewBinder through debounced listeners. The left button pops the
     * activity's back stack and the search icon opens the search dialog.
     */
    @OnClick({R.id.custompool_content_left_button, R.id.custompool_content_search_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.custompool_content_left_button:
                //返回上一层
                this.getActivity().getSupportFragmentManager().popBackStack();

                break;
            case R.id.custompool_content_search_iv:
                // 搜索
                search();

                break;


        }
    }




}
