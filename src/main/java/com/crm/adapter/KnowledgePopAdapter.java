/*
 * Feeds a list of plain strings into a list widget with one text row per string. Each row view is
 * inflated only when no recycled view is offered, and the text is rebound every time.
 */
package com.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.kkrote.crm.R;

import java.util.List;

public class KnowledgePopAdapter extends BaseAdapter{
    private List<String> lt;
    private Context con;
    private LayoutInflater inflater;
  

    public KnowledgePopAdapter(List<String> lt, Context con) {
        super();
        this.lt = lt;
        this.con = con;
        inflater = LayoutInflater.from(con);
    }

    @Override
    public int getCount() {
        int count = 0;
        // A null list gives zero rows instead of throwing.
        if(lt != null && !lt.equals("")){
            count = lt.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns the String at that position.
        return lt.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	View v;
		// Inflate only when there is no recycled row. Otherwise the recycled view is reused and
		// only its text is set.
		if(convertView==null){
			  v=inflater.inflate(R.layout.custom_pop1_item,null);
		}else{
			v=convertView;
		}
		TextView custom_pop_item_text=(TextView) v.findViewById(R.id.custom_pop_item_text);
		custom_pop_item_text.setText(lt.get(position));
    	
       
        return v;
    }
   

}
