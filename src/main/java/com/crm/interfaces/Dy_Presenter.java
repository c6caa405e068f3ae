/*
 * Refresh and LoadMore both go through load, which maps the tab title to a module, shows the
 * holder's dialog and posts the request with the session id. The code 0 or 1 travels with the
 * request and comes back in RequestSuccess. There the answer is parsed twice, as a CurrentGsonBean
 * and as raw JSON, and turned into item entities by record type before the holder gets them.
 */
package com.crm.interfaces;

import com.crm.entity.CurrentBean;
import com.crm.entity.CurrentGsonBean;
import com.crm.entity.DiaryGsonBeans;
import com.crm.eventbus.DongtaiAllData;
import com.crm.fragment.dummy.DongtaiViewItem;
import com.crm.fragment.dummy.OldLogViewItem;
import com.crm.fragment.dummy.SignViewItem;
import com.crm.util.HttpUtils;
import com.crm.util.OtherStatic;
import com.crm.util.Urls;
import com.google.gson.Gson;
import com.ypy.eventbus.EventBus;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import github.chenupt.multiplemodel.ItemEntity;
import github.chenupt.multiplemodel.ItemEntityUtil;
import github.chenupt.multiplemodel.ViewManager;

/**
 * Loads the feed (m=Index&a=home) for one page of the 动态 tab: the tab title names the module
 * asked for. Each answer goes to the page as item entities (sign-ins as SignViewItem, logs as
 * OldLogViewItem, the rest as DongtaiViewItem) and, when it is a success, to the header as a
 * DongtaiAllData event.
 */
public class Dy_Presenter implements HttpUtils.RequestCallback {

    /**
     * Pairs of tab title and the module value sent to the server. A title not listed here, or a
     * null title, loads all.
     */
    private static final String[][] MODULES = {{"全部", "all"}, {"客户", "customer"}, {"商机", "business"},
            {"签到", "sign"}, {"日志", "log"}, {"线索", "leads"}, {"合同", "contract"}};

    private final ViewDataHolder holder;
    private final Gson gson = new Gson();

    public Dy_Presenter(ViewDataHolder holder) {
        this.holder = holder;
    }

    /** Page 1 again; answers with code 0. */
    public void Refresh(String tag) {
        load(0, 1, tag);
    }

    /** The given page; answers with code 1. */
    public void LoadMore(int page, String tag) {
        load(1, page, tag);
    }

    /** The item views the rows may need. */
    public ViewManager getModelManagerBuilder() {
        return ViewManager.begin().addModel(DongtaiViewItem.class).addModel(SignViewItem.class)
                .addModel(OldLogViewItem.class);
    }

    private void load(int code, int page, String tag) {
        String module = "all";
        // Scans every pair and keeps the module of the matching title; for example, 签到 yields
        // sign.
        for (String[] m : MODULES) {
            if (m[0].equals(tag)) {
                module = m[1];
            }
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("p", "" + page);
        params.put("module", module);
        holder.showDialog();
        HttpUtils.FH_POST(Urls.getQian() + "m=Index&a=home", params, OtherStatic.getSession_id(), code, this);
    }

    @Override
    public void RequestSuccess(Object json, int code) {
        CurrentGsonBean bean;
        JSONArray raw;
        // Both parses must succeed. If either fails, the holder gets onfaile and no rows are
        // handed over.
        try {
            bean = gson.fromJson(json.toString(), CurrentGsonBean.class);
            raw = new JSONObject(json.toString()).optJSONArray("list");
        } catch (Exception e) {
            holder.onfaile();
            return;
        }
        List<ItemEntity> items = new ArrayList<ItemEntity>();
        List<CurrentBean> list = bean.getUserbeanList();
        // A null list gives no rows, but the holder is still called with the parsed answer.
        for (int i = 0; list != null && i < list.size(); i++) {
            CurrentBean c = list.get(i);
            // Type 9 rows draw as sign-ins, type 12 as logs, and every other type as a generic
            // feed row.
            if (c.getType() == 9) {
                ItemEntityUtil.create(c).setModelView(SignViewItem.class).attach(items);
            } else if (c.getType() == 12) {
                ItemEntityUtil.create(gson.fromJson(raw.optJSONObject(i).toString(), DiaryGsonBeans.LogBeanLists.class))
                        .setModelView(OldLogViewItem.class).attach(items);
            } else {
                ItemEntityUtil.create(c).setModelView(DongtaiViewItem.class).attach(items);
            }
        }
        // state is true only for status 1. The holder gets the data either way, but the event is
        // posted only when state is true.
        DongtaiAllData data = new DongtaiAllData(bean.getStatus() == 1, bean);
        holder.dismissDialog();
        // The dialog is dismissed before the rows are handed over, and the event follows after
        // them.
        holder.disPlayData(code, items, json.toString(), data);
        if (data.state) {
            EventBus.getDefault().post(data);
        }
    }

    @Override
    public void RequestFailure(int errorNo, String msg, int code) {
        holder.onfaile();
    }
}
