/*
 * Lists knowledge entries in a ListView, one row each with title, author role name, hit count and
 * update date. Each row is inflated fresh on every getView call. addItems grows the backing list
 * without refreshing the view, so the caller has to call notifyDataSetChanged afterwards.
 */
package com.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.crm.entity.KnowledgeGsonBean;
import com.kkrote.crm.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class KnowledgeAdapter extends BaseAdapter{
		private List<KnowledgeGsonBean.UserkonwList> lt;
		private LayoutInflater inflater;
		private Context con;
		
		public KnowledgeAdapter(List<KnowledgeGsonBean.UserkonwList> lt, Context con) {
			this.con=con;
			this.lt = lt;
			inflater = LayoutInflater.from(con);
		}

		/**
		 * Appends in place to the list given to the constructor, so the caller's list grows too.
		 * Null or empty input is ignored.
		 */
		public void addItems(List<KnowledgeGsonBean.UserkonwList> list) {
			if(list != null && list.size() > 0){
				for (int i = 0; i < list.size(); i++) {
					lt.add(list.get(i));
				}        
			}
		}
		@Override
		public int getCount() {
			int count = 0;
			// A null list counts as zero rows.
			if(lt != null && !lt.equals("")){
				count = lt.size();
			}
			return count;
		}
		@Override
		public Object getItem(int position) {
			return lt.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		 // convertView is always replaced by a fresh inflation, so recycled rows are never reused.
		 convertView = inflater.inflate(R.layout.log_item,null);
		  TextView title=(TextView) convertView.findViewById(R.id.diary_item_subject);
			TextView author=(TextView) convertView.findViewById(R.id.diary_item_autor);
			TextView time=(TextView) convertView.findViewById(R.id.diary_item_time);
		    TextView click=(TextView) convertView.findViewById(R.id.diary_item_click);
		   // The update time is a numeric string, and parseInt throws NumberFormatException on
		   // text that is not an integer.
		   int times=Integer.parseInt(lt.get(position).getUpdate_time());
		   SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		   // update time is in seconds
		   String dateTime = df.format(new Date(times * 1000l));
		time.setText(dateTime);
		author.setText(lt.get(position).getRole_name());
	    click.setText(lt.get(position).getHits());
	    title.setText(lt.get(position).getTitle());
		return convertView;
	}

}
