package com.crm.fragment;

/** Loads one page of the articles of the category chosen in the popup (departmentJson). */
class SubKnowledgeLoadTask extends KnowledgeLoadTask {
    private final String categoryId;

    SubKnowledgeLoadTask(KnowledgeFragment fragment, int page, String keyword, int mode) {
        super(fragment, page, keyword, mode);
        // Read once when the task is built, so later choices in the popup don't change it. No
        // chosen category gives an empty id, as does a category without category_id.
        categoryId = fragment.departmentJson == null ? "" : fragment.departmentJson.optString("category_id");
    }

    @Override
    String categoryId() {
        return categoryId;
    }
}
