/*
 * Shows a screen with two tabs of approval lists, each backed by a MyApproveList fragment.
 * onCreate inflates the layout, binds the views and tints the title bar. It then builds the pager
 * and calls requestData. bindViewPager colors the tab strip with the theme color for the selected
 * tab and its indicator. getModelPagerManager makes one item entity per title, and
 * ModelPagerAdapter turns those entities into the pager's fragment pages. The strip is attached to
 * the pager last.
 */
package com.crm.versionupdateactivitys;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crm.util.MyApplication;
import com.crm.util.OtherStatic;
import com.dragtoplayout.PagerSlidingTabStrip;
import com.kkrote.crm.R;

import github.chenupt.multiplemodel.ItemEntity;
import github.chenupt.multiplemodel.ItemEntityUtil;
import github.chenupt.multiplemodel.viewpager.ModelPagerAdapter;
import github.chenupt.multiplemodel.viewpager.PagerManager;

import java.util.ArrayList;
import java.util.List;

public class ApproveMyActivity extends FragmentActivity {
    /**
     * Rebuilt from scratch by getModelPagerManager, with one entity per tab.
     */
    List<ItemEntity> list;

    @Bind(R.id.about_back_iv)
    ImageView backIV;
    @Bind(R.id.about_title_tv)
    TextView titleTV;
    @Bind(R.id.about_head_ll)
    LinearLayout titlebgLL;
    /**
     * 返回按钮
     */
    @OnClick(R.id.about_back_ll)
    void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_approve);
        MyApplication.initWindow(this);
        // Binding has to come before changeColor, because changeColor reads backIV, titlebgLL and
        // titleTV, which are null until bound.
        ButterKnife.bind(this);
        changeColor();
        bindViewPager();
        requestData();
    }

    private void requestData() {

    }
    /**
     * 改变颜色
     */
    private void changeColor() {
        OtherStatic.ChangeTitleBackImageColor(this, backIV);//返回按钮
        OtherStatic.ChangeTitleBackgroundColor(this, titlebgLL);//标题背景色
        OtherStatic.ChangeTitleTextColor(this, titleTV);//标题文字颜色
    }

    void bindViewPager() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);

        final PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setTextColor(getResources().getColor(R.color.black2));//未选中时颜色
        /**
         * 选中时颜色
         */
        int color = OtherStatic.getThemColor(this);
        tabStrip.setCurTabTextColor(color);
        tabStrip.setIndicatorColor(color);

        // Uses the support fragment manager because every page is a MyApproveList fragment built
        // from the entities in list.
        ModelPagerAdapter adapter = new ModelPagerAdapter(getSupportFragmentManager(), getModelPagerManager());
        viewPager.setAdapter(adapter);
        // Attached after the adapter is set, so the strip is linked to a pager that already has
        // its pages and titles.
        tabStrip.setViewPager(viewPager);

        // Page-change callbacks are routed through the strip. All three handlers are empty, so
        // switching tabs runs no extra code here.
        initViewPagerEvents(tabStrip);
    }

    private PagerManager getModelPagerManager() {
        // The array's length sets the tab count (two), and its order sets the tab order.
        String[] titles = {"待我审批的", "我已审批的"};

        list = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // Ids are i + 1, so the first tab gets id 1 and the second gets id 2.
            // ApproveMyselfActivity uses id 0 for its single list.
            ItemEntityUtil.create(i + 1).setModelView(MyApproveList.class).attach(list);
        }

        // Titles pair with fragments by position, so the entries in titles and list must stay in
        // step.
        return PagerManager.begin().addFragments(list).setTitles(titles);
    }

    private void initViewPagerEvents(PagerSlidingTabStrip tabStrip) {
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(final int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

}
