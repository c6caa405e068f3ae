/*
 * Switches the knowledge list to the chosen category and loads that category's first page.
 */
package com.crm.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.crm.entity.KnowledgeGsonBean;

import org.json.JSONException;
import org.json.JSONObject;

/** A category of the popup: lists that category's articles under its name. */
class KnowledgeCategoryItemClickListener implements AdapterView.OnItemClickListener {
    private final KnowledgeFragment fragment;

    KnowledgeCategoryItemClickListener(KnowledgeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes departmentList directly, so the popup must list the categories in the
        // same order.
        KnowledgeGsonBean.DepartmentList category = fragment.departmentList.get(position);
        try {
            // The category's id and name are kept as a JSON object. A JSONException is rethrown
            // unchecked, so a failed put stops here and departmentJson is never left out of date.
            fragment.departmentJson = new JSONObject().put("category_id", category.getCategory_id())
                    .put("name", category.getName());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        fragment.categoryPopup.dismiss();
        fragment.titleView.setText(category.getName());
        // subMode 1 marks the category view, which KnowledgeLoadMoreHandler checks when it adds
        // later pages to subAdapter. The first request uses page 1 and an empty keyword.
        fragment.subMode = 1;
        fragment.subPageIndex = 1;
        new Thread(new SubKnowledgeLoadTask(fragment, fragment.subPageIndex, "", 1)).start();
    }
}
