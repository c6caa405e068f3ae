/*
 * Runs one asynchronous POI search in onCreate and shows its results through the shared places
 * list, which backs the adapter directly. onPoiSearched only refills places and calls
 * notifyDataSetChanged. A tap copies the place's title, snippet and point into a new SignBean and
 * stores it with SignBean's static setter, then finishes with RESULT_OK. Back finishes without
 * setting a result, so the caller gets the default cancel.
 */
package com.crm.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.crm.entity.SignBean;
import com.crm.util.MyApplication;
import com.crm.util.OtherStatic;
import com.kkrote.crm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the sign-in place: lists the places around the "location" extra (a LatLonPoint, in the
 * "province" extra's province); a tap stores the place as SignBean's signbean and returns
 * RESULT_OK.
 */
public class LocationChooseActivity extends Activity implements PoiSearch.OnPoiSearchListener {

    /**
     * Radius in meters of the search bound around the "location" point; it is not applied when
     * that extra is missing.
     */
    private static final int RADIUS_METERS = 1000;
    private final List<PoiItem> places = new ArrayList<PoiItem>();
    private ArrayAdapter<PoiItem> adapter;
    private TextView empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_choose);
        MyApplication.initWindow(this);
        OtherStatic.ChangeHeadColor1(this, null, findViewById(R.id.location_choose_head));
        ((LinearLayout) findViewById(R.id.location_choose_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        empty = (TextView) findViewById(R.id.location_choose_empty);
        ListView list = (ListView) findViewById(R.id.location_choose_list);
        // simple_list_item_2 has text1 and text2. The base ArrayAdapter writes each PoiItem's
        // toString into text1, and the override adds the snippet to text2.
        adapter = new ArrayAdapter<PoiItem>(this, android.R.layout.simple_list_item_2, android.R.id.text1, places) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position).getSnippet());
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PoiItem place = places.get(position);
                SignBean bean = new SignBean();
                bean.setName(place.getTitle());
                bean.setLocation(place.getSnippet());
                bean.setLatLon(place.getLatLonPoint());
                // The chosen place goes back through SignBean's static holder and not through the
                // result Intent, so the caller reads it from there after RESULT_OK.
                SignBean.setSignbean(bean);
                setResult(RESULT_OK);
                finish();
            }
        });
        LatLonPoint center = getIntent().getParcelableExtra("location");
        // The query has an empty keyword and type, with the "province" extra passed as the city
        // argument; the page size limits the first result page to 20 places.
        PoiSearch.Query query = new PoiSearch.Query("", "", getIntent().getStringExtra("province"));
        query.setPageSize(20);
        PoiSearch search = new PoiSearch(this, query);
        search.setOnPoiSearchListener(this);
        // Without a center, no radius bound is set and the search covers the query's city only.
        if (center != null) {
            search.setBound(new PoiSearch.SearchBound(center, RADIUS_METERS, true));
        }
        // The answer arrives later in onPoiSearched.
        search.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        places.clear();
        // The code treats rCode 0 as success; any other code, a null result or a null POI list
        // leaves places empty.
        if (rCode == 0 && result != null && result.getPois() != null) {
            places.addAll(result.getPois());
        }
        adapter.notifyDataSetChanged();
        // A text is chosen for both outcomes but is only visible when the list is empty: an empty
        // success shows the no-results text, and a failure shows the network-error text.
        empty.setText(rCode == 0 ? "没有搜索结果" : "网络错误");
        empty.setVisibility(places.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPoiItemDetailSearched(PoiItemDetail detail, int rCode) {
    }
}
