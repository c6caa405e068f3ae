/*
 * Shows lead records in a ListView, one row each with company name, creator and creation date. Row
 * views carry a ViewHolder tag, so a recycled row only has its text reset. addItems appends
 * further leads and refreshes the list. The session id is read once, when the adapter is built.
 */
package com.crm.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.crm.entity.LeadsBean;
import com.crm.util.OtherStatic;
import com.crm.util.TimeUtils;
import com.kkrote.crm.R;

import java.util.List;

/**
 * 
 * @Description: 线索列表数据适配器
 */
public class LeadsAdapter extends BaseAdapter {
	private List<LeadsBean.Leads> pls;
	private Context context;
	/**
	 * Read once in the constructor and not refreshed afterwards.
	 */
	private String sessionkey;

	public LeadsAdapter(Context context, List<LeadsBean.Leads> pls) {
		this.context = context;
		this.pls = pls;
		sessionkey = OtherStatic.getSession_id();// 获取session_id
	}
	/**
	 * Appends to the same list the constructor received and notifies only when at least one item
	 * was added. Null or empty input changes nothing.
	 */
	public void addItems(List<LeadsBean.Leads> list) {
        if(list != null && list.size() > 0){
            for (int i = 0; i < list.size(); i++) {
                pls.add(list.get(i));
            }        
            notifyDataSetChanged();
        }
    }

	@Override
	public int getCount() {
		// A null list from the constructor makes this throw.
		return pls.size();
	}

	@Override
	public Object getItem(int position) {
		return pls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.leads_item, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.lead_item_company); // 公司名称
			holder.tv_creator = (TextView) convertView.findViewById(R.id.lead_item_creator);
			holder.tv_time = (TextView) convertView.findViewById(R.id.lead_item_createtime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		LeadsBean.Leads leads = pls.get(position);

		try {
			holder.tv_name.setText(leads.getName());
			holder.tv_creator.setText(leads.getUser_name());
			// The creation time is turned into a date-only string by TimeUtils.
			holder.tv_time.setText(TimeUtils.getTimeMillis(leads.getCreate_time(), TimeUtils.DATE_FORMAT_DATE));
		} catch (Exception e) {
			// If any call above throws, the fields after it keep the recycled row's previous text.
			// The error is only logged.
			Log.e("ProductAdapter", e.toString());
		}

		return convertView;
	}

	class ViewHolder {
		public TextView tv_name;
		public TextView tv_creator; // 创建人
		public TextView tv_time;
	}

}
