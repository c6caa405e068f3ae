/*
 * Shows check-in records in a ListView, one row each with customer name, check-in time of day, log
 * text and address. Row views keep a ViewHolder tag so recycled rows are only rebound.
 */
package com.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crm.entity.LegWorkSignBean;
import com.crm.util.TimeUtils;
import com.kkrote.crm.R;

import java.util.List;

/** 
* @Description: 签到列表 适配器
 */
public class LegWorkSignAdapter extends BaseAdapter {
	private List<LegWorkSignBean.SginItem> leglist;
	private Context context;
	private String[] ivurl;
	 private ImageView img;

	public LegWorkSignAdapter(Context context, List<LegWorkSignBean.SginItem> leglist)
		{
			this.context = context;
			this.leglist = leglist;

		}

	@Override
	public int getCount()
		{
			// A null list from the constructor makes this throw.
			return leglist.size();
		}

	@Override
	public Object getItem(int position)
		{
			return leglist.get(position);
		}

	@Override
	public long getItemId(int position)
		{

			return position;
		}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			if (convertView == null)
				{
					holder = new ViewHolder();

					convertView = LayoutInflater.from(context).inflate(R.layout.legwork_sign_item, null);
			
					holder.tv_signtime = (TextView) convertView.findViewById(R.id.tv_signtime);
					holder.tv_visitname = (TextView) convertView.findViewById(R.id.legworksign_customer_tv);
					holder.tv_visitaddress = (TextView) convertView.findViewById(R.id.legworksign_address_tv);
					holder.tv_visitcontent = (TextView) convertView.findViewById(R.id.legworksign_content_tv);
					holder.legworksign_img_ll = (LinearLayout) convertView.findViewById(R.id.legworksign_img_ll);
					convertView.setTag(holder);
				}
			else
				{
					holder = (ViewHolder) convertView.getTag();
					
				}
			// The position indexes leglist directly, so changes to the list must be followed by
			// notifyDataSetChanged.
			LegWorkSignBean.SginItem lt = leglist.get(position);
			// HOUR_MINUTE formats only the time of day, so rows do not show the date.
			String _date=TimeUtils.getTimeMillis(lt.getCreate_time(), TimeUtils.HOUR_MINUTE);
			holder.tv_visitname.setText(lt.getCustomer_name());
			holder.tv_signtime.setText(_date);
			holder.tv_visitcontent.setText(lt.getLog());
            holder.tv_visitaddress.setText(lt.getAddress());
			return convertView;
		}

	class ViewHolder
		{
			
			TextView tv_signtime;			
			TextView tv_visitname;		
			TextView tv_visitaddress;		
			TextView tv_visitcontent;
			LinearLayout legworksign_img_ll;
		}

}
