/*
 * Dy_Presenter calls showDialog before each request. On success it calls dismissDialog and then
 * disPlayData; on any failure or unreadable answer it calls only onfaile.
 */
package com.crm.interfaces;

import java.util.List;

import github.chenupt.multiplemodel.ItemEntity;

/** A feed page as Dy_Presenter reports to it. */
public interface ViewDataHolder {

    void showDialog();

    /**
     * One answer: code 0 for a refresh (page 1), 1 for a further page; the rows as item entities,
     * the raw answer, and a DongtaiAllData with the parsed answer.
     */
    void disPlayData(int code, List<ItemEntity> datas, String rawJson, Object other);

    void dismissDialog();

    void onfaile();
}
