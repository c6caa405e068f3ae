/*
 * Renders one check-in record as a list row or, through toMarkPopuView, as a map marker popup. The
 * constructor inflates the layout and finds its child views at once, so bindView can fill them
 * from the model's SginItem and toMarkPopuView can restyle them afterwards. When the record has
 * image paths, a horizontal RecyclerView backed by the inner GalleryAdapter shows them. Tapping
 * the row opens SignDetailsActivity for the record's id.
 */
package com.crm.fragment.dummy;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.crm.entity.LegWorkSignBean;
import com.crm.main.SignDetailsActivity;
import com.crm.util.TimeUtils;
import com.crm.util.Urls;
import com.kkrote.crm.R;
import com.wangjie.androidbucket.utils.ABTextUtil;

import github.chenupt.multiplemodel.BaseItemView;

import java.util.List;

/**
 * 地图上的打卡模块
 */
public class MapSignItemView extends BaseItemView<LegWorkSignBean.SginItem> {
    ViewPager pager;
    private RecyclerView tabs;
    TextView tv_signtime, tv_visitname, tv_visitaddress, tv_visitcontent;
    LinearLayout markContent, legworksign_img_ll;
    FrameLayout leftPart;
    private int pagerWidth = 0;
    /**
     * Kept from the constructor for the click handler and for the dp conversion in toMarkPopuView.
     */
    private Context context;

    public MapSignItemView(Context context) {
        super(context);
        this.context = context;
        // The view is created in code, not inflated from XML, so onFinishInflate is called here by
        // hand; without it every child-view field would stay null.
        onFinishInflate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.legwork_sign_item, this, true);
        tv_signtime = (TextView) findViewById(R.id.tv_signtime);
        tv_visitname = (TextView) findViewById(R.id.legworksign_customer_tv);
        tv_visitaddress = (TextView) findViewById(R.id.legworksign_address_tv);
        tv_visitcontent = (TextView) findViewById(R.id.legworksign_content_tv);
        legworksign_img_ll = (LinearLayout) findViewById(R.id.legworksign_img_ll);
        leftPart = (FrameLayout) findViewById(R.id.left_part);
        markContent = (LinearLayout) findViewById(R.id.relative);
        tabs = (RecyclerView) findViewById(R.id.recview);
    }

    @Override
    public void bindView() {
        final LegWorkSignBean.SginItem item = model.getContent();
        // An exception while filling the fields is printed and swallowed, so a bad record leaves
        // the later fields unset instead of crashing the list.
        try {
            tv_visitname.setText(item.getCustomer_name());
            String date = TimeUtils.getTimeMillis(item.getCreate_time(), TimeUtils.HOUR_MINUTE);
            tv_signtime.setText(date);
            tv_visitcontent.setText(item.getLog());
            tv_visitaddress.setText(item.getAddress());
            // The image strip shows only for a non-null list with at least one path; a null or
            // empty list hides it with GONE so it takes no space.
            if (item.getImg() != null && item.getImg().size() >= 1) {
                legworksign_img_ll.setVisibility(View.VISIBLE);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                tabs.setLayoutManager(linearLayoutManager);
                GalleryAdapter mAdapter = new GalleryAdapter(getContext(), item.getImg());
                tabs.setAdapter(mAdapter);

            } else {
                legworksign_img_ll.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Set outside the try block, so the row stays clickable even when binding threw. The id is
        // appended to an empty string, so the extra is a String: id 15 becomes "15".
        this.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, SignDetailsActivity.class);
                it.putExtra("sign_id", "" + item.getId());
                context.startActivity(it);
            }
        });
    }

    /**
     * 图层上用的打卡布局
     */
    public View toMarkPopuView(boolean ismap) {
        // Map mode hides the left part, caps the content width at 280 dp converted to pixels, and
        // uses the marker popup background. Otherwise the left part returns and the message
        // background is used. Call this only after construction, because it uses the views found
        // in onFinishInflate.
        if (ismap) {
            tv_visitcontent.setMaxWidth(ABTextUtil.dip2px(context, 280));
            leftPart.setVisibility(View.GONE);
            markContent.setBackgroundResource(R.drawable.map_marker_popup_bg);
        } else {
            leftPart.setVisibility(View.VISIBLE);
            markContent.setBackgroundResource(R.drawable.message_left_new);
        }
        return this;
    }

    /**
     * Keeps the caller's list reference, so the item count is the list size at each query.
     */
    public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
        private LayoutInflater mInflater;
        private List<String> mDatas;

        public GalleryAdapter(Context context, List<String> datats) {
            mInflater = LayoutInflater.from(context);
            mDatas = datats;
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            // Inflates image_item without attaching it, since the RecyclerView adds it itself, and
            // caches the ImageView in the holder.
            View view = LayoutInflater.from(getContext()).inflate(
                    R.layout.image_item, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.mImg = (ImageView) view
                    .findViewById(R.id.image_view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            // Paths are relative, so the server host is prepended. Glide crops to fill, shows
            // load_failed until the image arrives, and fades it in.
            Glide.with(getContext()).load(Urls.getHost() + mDatas.get(position)).centerCrop().placeholder(R.drawable.load_failed).crossFade().into(viewHolder.mImg);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView mImg;
            TextView mTxt;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
