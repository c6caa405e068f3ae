/*
 * Renders one row of an owner-picker list with avatar, user name and department. onBindViews runs
 * when a row view is created; it finds the views and attaches a click handler. onUpdateViews runs
 * whenever the row shows an item and stores that item and its position. The click handler later
 * passes them to the OnItemChooseListener.
 */
package com.crm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.crm.entity.CompactAddChoseOwnerBean;
import com.crm.interfaces.OnItemChooseListener;
import com.crm.util.Urls;
import com.kkrote.crm.R;

import kale.adapter.AdapterItem;

public class LianxirenAdapterView implements AdapterItem<CompactAddChoseOwnerBean.CompactChoseOwner.ChoseOwnerList> {
	@Bind(R.id.owner_image)
	ImageView ownerImage;
	@Bind(R.id.owner_item_name)
	TextView ownerItemName;
	@Bind(R.id.owner_item_role)
	TextView ownerItemRole;
	@Bind(R.id.checkBox_ss)
	CheckBox checkBoxSs;
	@Bind(R.id.owner_qha_ly)
	LinearLayout ownerQhaLy;
	@Bind(R.id.owner_lay)
	LinearLayout ownerLay;

	public LianxirenAdapterView(OnItemChooseListener listener) {
		this.listener = listener;
	}

	/**
	 * Position of the item currently shown in this row, set in onUpdateViews.
	 */
	int index = 0;
	OnItemChooseListener listener;

	@Override
	public int getLayoutResId() {
		return R.layout.compact_add_choseowner_item;
	}

	@Override
	public void onBindViews(View convertView) {
		context = convertView.getContext();
		// The views are looked up by hand here, so these fields are set whether or not the
		// ButterKnife binder has run.
		ownerItemName = (TextView) convertView.findViewById(R.id.owner_item_name);
		ownerItemRole = (TextView) convertView.findViewById(R.id.owner_item_role);
		ownerImage=(ImageView)convertView.findViewById(R.id.owner_image);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// Reports the values from the last onUpdateViews call, so a recycled row
					// reports the item it currently shows.
					listener.onItemChoose(index,olist);
				}
			}
		});
	}

	Context context;

	@Override
	public void onSetViews() {

	}

	CompactAddChoseOwnerBean.CompactChoseOwner.ChoseOwnerList olist;

	@Override
	public void onUpdateViews(CompactAddChoseOwnerBean.CompactChoseOwner.ChoseOwnerList olist, int position) {
		this.olist=olist;
		index = position;
		// The empty-string prefix turns any value into text, so a null name shows as "null".
		ownerItemName.setText("" + olist.getUser_name());
		ownerItemRole.setText("" + olist.getDepartment_name());
		// The image URL is the host plus the item's relative path. The head drawable is shown
		// while the image loads, and the image is center-cropped into the view.
		Glide.with(context).load(Urls.getHost() + olist.getImg()).centerCrop().placeholder(R.drawable.head).crossFade()
				.into(ownerImage);

	}
}
