/*
 * Shows one work log with its comments and lets the user post a new comment. The log id comes in
 * through the fragment arguments; creating the view shows a loading dialog and posts a request for
 * the log. One shared callback tells the two requests apart by request code: 1 fills the adapter
 * with the loaded log, and 3 replaces its comment list after a comment is posted. The loaded
 * result is kept so that a posted comment can be addressed to it.
 */
package com.crm.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crm.adapter.LogDetailpinglunAdapter;
import com.crm.entity.DiaryDetailResult;
import com.crm.util.HttpUtils;
import com.crm.util.OtherStatic;
import com.crm.util.Urls;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kkrote.crm.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LogDetailFragment extends Fragment {

    private static final String ARG_PARAM1 = "log_id";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Stays empty when the fragment is made without arguments; onCreate fills it and getData sends
     * it.
     */
    private String id = "";
    private String senMessage="";
    private String mParam2 = "";

    Context c;
    @Bind(R.id.recycle_view)
    RecyclerView recycleView;
    @Bind(R.id.log_spage_reply_edit)
    EditText logSpageReplyEdit;
    @Bind(R.id.log_spage_reply_bt)
    Button logSpageReplyBt;
    @Bind(R.id.log_spage_reply_ll)
    LinearLayout logSpageReplyLl;
    private Dialog dlg;
    LogDetailpinglunAdapter adapter;
    /**
     * Set by every code-1 answer that parses, whatever its status; onClick needs its list to know
     * which log a comment goes to.
     */
    DiaryDetailResult result;

    public LogDetailFragment() {
        // required empty public constructor
    }

    /**
     * use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 parameter 1.
     * @param param2 parameter 2.
     * @return a new instance of fragment LogDetailFragment.
     */
    public static LogDetailFragment newInstance(String param1, String param2) {
        LogDetailFragment fragment = new LogDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_log_detail, container, false);
        ButterKnife.bind(this, view);
        // c must be set before initView, because setupRecyclerView passes it to the layout
        // manager.
        c = getActivity();
        initView(view);
        return view;
    }

    /**
     * Order matters: the dialog must exist before getData shows it, and the adapter must exist
     * before an answer reaches the callback.
     */
    private void initView(View view) {
        dlg = OtherStatic.createLoadingDialog(getActivity(), "正在加载数据...");
        setupRecyclerView();
        getData(id);
    }

    private void setupRecyclerView() {
        adapter = new LogDetailpinglunAdapter(getActivity());
        recycleView.setLayoutManager(new LinearLayoutManager(c));
        recycleView.setAdapter(adapter);
    }

    public void getData(String logid) {
        dlg.show();
        // Request code 1 marks this as the log load in the shared callback; the session id is sent
        // with it.
        String path = Urls.getQian() + "m=User&a=mylog_view";
        Map<String, String> params = new HashMap<>();
        params.put("log_id", logid);
        HttpUtils.FH_POST(path, params, OtherStatic.getSession_id(), 1, callback);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null until the next onCreateView binds them again.
        ButterKnife.unbind(this);
    }

    /**
     * Created with the fragment and shared by both requests; every answer, success or failure,
     * first dismisses the loading dialog, and codes other than 1 and 3 do nothing more.
     */
    HttpUtils.RequestCallback callback = new HttpUtils.RequestCallback() {
        @Override
        public void RequestSuccess(Object t, int RequestCode) {
            dismissDlg();
            try {
                switch (RequestCode) {
                    case 1:
                        Gson g = new Gson();
                        result = g.fromJson(t.toString(), DiaryDetailResult.class);
                        // Only status 1 reaches the adapter; any other status leaves the list
                        // unchanged and shows no message.
                        if (result.getStatus() == 1) {
                            adapter.setData(result);
                        }
                        break;
                    case 3:
                        JSONObject messageresul = new JSONObject(t.toString());
                        if (messageresul.getInt("status") == 1) {
                            senMessage = "";
                            logSpageReplyEdit.setText("");
                            Gson g2 = new Gson();
                            // The returned comment_list replaces the adapter's comments: the list
                            // is cleared and refilled, not appended to, and a null list leaves it
                            // unchanged.
                            List<DiaryDetailResult.DiaryEntity.CommentItem> list = g2.fromJson(messageresul.getString("comment_list"), new TypeToken<List<DiaryDetailResult.DiaryEntity.CommentItem>>() {
                            }.getType());
                            if (list != null) {
                                adapter.clearList();
                                adapter.addList(list);
                                adapter.notifyDataSetChanged();
                            }
                        } else Toast.makeText(getActivity(), "评论失败！", Toast.LENGTH_SHORT).show();
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Toast.makeText(c, "加载失败!", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void RequestFailure(int errorNo, String strMsg, int RequestCode) {
            dismissDlg();
        }
    };

    @OnClick(R.id.log_spage_reply_bt)
    public void onClick() {
        // The keyboard is hidden before any check, so it closes even when the text is empty.
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(logSpageReplyEdit.getWindowToken(), 0);
        senMessage = logSpageReplyEdit.getText().toString();
        if (senMessage.equals("") || senMessage.length() <= 0)
            Toast.makeText(getActivity(), "评论内容不能为空！", Toast.LENGTH_SHORT).show();
        else if (result == null || result.getList() == null)
            // The log did not load (a failed request, or an answer without it): nothing to comment on.
            Toast.makeText(getActivity(), "评论失败！", Toast.LENGTH_SHORT).show();
        else {
            dlg.show();
            String path = Urls.getQian() + "m=User&a=comment_add";
            Map<String, String> params = new HashMap<>();
            // Both ids come from the loaded log, not from the argument id, so the comment targets
            // whatever log the last code-1 answer held.
            params.put("log_id", result.getList().getLog_id());
            params.put("to_role_id", result.getList().getRole_id());
            params.put("content", senMessage);
            HttpUtils.FH_POST(path, params, OtherStatic.getSession_id(), 3, callback);
        }
    }

    /**
     * Checks both, so a second dismissal or one before the dialog exists does nothing.
     */
    private void dismissDlg() {
        if (dlg != null && dlg.isShowing())
            dlg.dismiss();
    }
}
