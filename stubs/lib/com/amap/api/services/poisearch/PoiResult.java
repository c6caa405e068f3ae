// Stand-in for AMap's place search answer (PoiResult): one page of the places found, and the page count.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PoiResult {

	private final PoiSearch.Query query;
	private final ArrayList<PoiItem> pois;
	private final int pageCount;

	PoiResult(PoiSearch.Query query, List<PoiItem> all, int pageNum, int pageSize) {
		this.query = query;
		int from = Math.min(all.size(), pageNum * pageSize);
		this.pois = new ArrayList<PoiItem>(all.subList(from, Math.min(all.size(), from + pageSize)));
		this.pageCount = (all.size() + pageSize - 1) / pageSize;
	}

	public PoiSearch.Query getQuery() {
		return query;
	}

	public ArrayList<PoiItem> getPois() {
		return pois;
	}

	public int getPageCount() {
		return pageCount;
	}

	/** Other cities to try: none are known here. */
	public List<String> getSearchSuggestionCitys() {
		return Collections.emptyList();
	}
}
