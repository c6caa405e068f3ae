/*
 * Shows one work log per ViewPager page: each page is inflated when the pager asks for it, and a
 * detail request is posted for that page's log. Pages are stored in a map by log id, so a detail
 * answer arriving in RequestSuccess fills the page it was asked for, through handler message 5.
 * setPrimaryItem binds the page currently shown into a second set of fields, then wires its reply
 * button (request code 2) and its praise toggle (background threads, request code 3). Responses
 * are parsed into shared JSONObject fields before the handler reads them, and any failure
 * dismisses the loading dialog and shows the network message.
 */
package com.crm.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.crm.entity.DiaryCommentBean;
import com.crm.entity.DiaryGsonBeans;
import com.crm.imagecache.ImageLoader;
import com.crm.util.HttpUtils;
import com.crm.util.OtherStatic;
import com.crm.util.ScrollListView;
import com.crm.util.Urls;
import com.kkrote.crm.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HttpUtils reports every request made here back through RequestCallback, and the request code
 * tells the answers apart: 2 adds a comment, 3 adds or removes a praise, 5 loads a log's details.
 */
public class DiaryDetailsAdapter extends PagerAdapter implements HttpUtils.RequestCallback {


    private LayoutInflater inflater;
    /**
     * One page per entry; a page's position indexes this list to get the log_id and role_id sent
     * with its requests.
     */
    private List<DiaryGsonBeans.LogBeanLists> log_lt;
    private String id;
    private Context con;
    /**
     * When this equals 1, a reply click first hides the soft keyboard and sets isReply to 0.
     */
    private int item = 0;
    private int isReply;//是否有评论权限
    private View log_relay;//日志评论栏
    private EditText log_reply_edit;//评论编辑栏
    private Button log_reply_bt;//发送按钮
    private ImageView no_reply_iv, log_spage_praise_iv;
    /**
     * Fields ending in "1" are bound by setPrimaryItem to the page now shown; the unsuffixed
     * widget fields are bound by message 5 to whichever page's details just arrived, which can be
     * a different page.
     */
    private ImageView log_spage_praise_iv1;
    private TextView comment_counts;
    private TextView comment_counts1;
    private TextView praise_counts, praise_counts1;
    private List<com.crm.entity.DiaryCommentBean> pinglun_lt_now;
    private com.crm.util.ScrollListView pinglun_listview, pinglun_listview1;
    private TextView name, department, time, type, title, content;
    private ImageView head;
    /**
     * The latest detail response and the latest comment-add response; the handler reads these
     * fields rather than taking the JSON from the message.
     */
    private JSONObject json, pinglun_json;
    private LinearLayout log_relay1;
    private LinearLayout log_spage_praise_ll;
    private ScrollView loge_page_scroll;
    private ScrollView loge_page_scroll1;
    private String depart;
    /**
     * The praise icon plays scaleAnimation and then shrinkAnimation; setPrimaryItem chains them
     * with an animation listener.
     */
    private Animation scaleAnimation, shrinkAnimation;
    /**
     * A single loading dialog shared by all pages: it is shown whenever a page is instantiated and
     * dismissed by message 5 or by a failure.
     */
    private Dialog mSaveDialog;
    private ArrayList<DiaryCommentBean> pinglun_ltt;
    private String sessionkey;
    private String contentString;
    private ImageLoader loader;
    private int isfirst = 1;
    ViewPager vp;
    // Each page's view by its log's id, so that a detail answer fills the page it was asked for.
    private final Map<String, View> pages = new HashMap<String, View>();

    /**
     * A Handler built with no Looper argument is bound to the Looper of the thread that constructs
     * the adapter; it handles messages 2, 5 and 12.
     */
    private Handler mHan = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Comment-add answer: the full comment list is rebuilt from "comment_list", it
                // replaces the shown page's list adapter, and the displayed count rises by one.
                // This happens only when status is 1 and info is "success"; otherwise nothing on
                // screen changes.
                case 2:
                    Log.d("评论json数据", "" + pinglun_json);
                    // A null response is treated like a network failure and shows message 12.
                    if (pinglun_json != null && !pinglun_json.equals("")) {
                        try {
                            int status = pinglun_json.getInt("status");
                            String info = pinglun_json.getString("info");
                            pinglun_lt_now = new ArrayList<DiaryCommentBean>();
                            if (1 == status && "success".equals(info)) {
                                JSONArray jsonArray = pinglun_json.getJSONArray("comment_list");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    DiaryCommentBean ping = new DiaryCommentBean();
                                    JSONObject json3 = (JSONObject) jsonArray.opt(i);
                                    String ping_depart = json3.getString("department_name");
                                    String ping_content = json3.getString("content");
                                    String ping_name = json3.getString("user_name");
                                    String ping_id = json3.getString("comment_id");
                                    String ping_createtime = json3.getString("create_time");
                                    String ping_img = json3.getString("img");
                                    // create_time is in Unix seconds; multiplying by 1000L makes
                                    // the product a long, because a value like 1500000000 times
                                    // 1000 would overflow int (max 2147483647).
                                    int timess = Integer.parseInt(ping_createtime);
                                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                                    String ping_time = df.format(new Date(timess * 1000L));
                                    ping.setConten(ping_content);
                                    ping.setDepartment_name(ping_depart);
                                    ping.setUser_name(ping_name);
                                    ping.setComment_id(ping_id);
                                    ping.setCreate_time(ping_time);
                                    ping.setImg(ping_img);
                                    pinglun_lt_now.add(ping);
                                }
                                // The new count is read back from the TextView, so its text must
                                // be a plain integer; for example "3" becomes "4".
                                int comment_count = Integer.parseInt(comment_counts1.getText().toString());
                                comment_counts1.setText(comment_count + 1 + "");
                                no_reply_iv.setVisibility(View.GONE);
                                pinglun_listview1.setVisibility(View.VISIBLE);
                                CommentAdapter ping_adapter_now = new CommentAdapter(con, pinglun_lt_now);
                                pinglun_listview1.setAdapter(ping_adapter_now);
                                //重置评论框
                                log_relay1.setVisibility(View.VISIBLE);
                                // The reply box is shown again and cleared once the comment has
                                // been accepted.
                                log_reply_edit.setText("");
                                Toast.makeText(con, "评论成功", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        mHan.sendEmptyMessage(12);
                    }
                    break;
                // Detail response. msg.obj must be the page View this log was inflated into. Every
                // widget below is re-resolved from that View; the empty-state image and the reply
                // box are locals here, as setPrimaryItem keeps those fields for the page shown.
                case 5://请求日志详情数据
                    // The dialog is dismissed before parsing, so it closes even when status is not
                    // 1 or a key is missing.
                    mSaveDialog.dismiss();
                    Log.d("json日志", "" + json + "**");
                    if (json != null && !json.equals("")) {// 解析json
                        try {
                            int status = json.getInt("status");

                            // Only status 1 fills the page; any other status leaves the page as it
                            // was inflated.
                            if (1 == status) {
                                JSONObject json2 = json.getJSONObject("list");
                                String contents = json2.getString("content");
                                String head_url = json2.getString("img");
                                int is_comment = json2.getInt("is_comment");
                                String category_id = json2.getString("category_id");
                                // These two values are discarded, but getString throws
                                // JSONException when a key is absent, so both keys must be present
                                // for the page to be filled.
                                json2.getString("log_id");
                                json2.getString("role_id");
                                String subject = json2.getString("subject");
                                String update_date = json2.getString("create_date");
                                String username = json2.getString("user_name");
                                String comment_count = json2.getString("comment_count");
                                String praise_count = json2.getString("praise_count");
                                String depart_name = json2.getString("department_name");
                                int is_praised = json2.getInt("is_praised");
                                JSONArray jsonArray = json2.getJSONArray("comment_list");
                                // The comment list is parsed the same way as in message 2, with
                                // each create_time formatted as a date only.
                                pinglun_ltt = new ArrayList<DiaryCommentBean>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    DiaryCommentBean ping = new DiaryCommentBean();
                                    JSONObject json3 = (JSONObject) jsonArray.opt(i);
                                    String ping_depart = json3.getString("department_name");
                                    String ping_content = json3.getString("content");
                                    String ping_name = json3.getString("user_name");
                                    String ping_id = json3.getString("comment_id");
                                    String ping_createtime = json3.getString("create_time");
                                    String ping_img = json3.getString("img");
                                    int timess = Integer.parseInt(ping_createtime);
                                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                                    String ping_time = df.format(new Date(timess * 1000L));
                                    ping.setConten(ping_content);
                                    ping.setUser_name(ping_name);
                                    ping.setDepartment_name(ping_depart);//设置部门
                                    ping.setComment_id(ping_id);
                                    ping.setCreate_time(ping_time);
                                    ping.setImg(ping_img);
                                    pinglun_ltt.add(ping);

                                }

                                //设置布局控件
                                View v = (View) msg.obj;
                                // Every widget is looked up inside this page's view, so an answer
                                // writes only into the layout of the log it was requested for.
                                loge_page_scroll = (ScrollView) v.findViewById(R.id.loge_spage_scroll);
                                head = (ImageView) v.findViewById(R.id.log_spage_userpic);
                                name = (TextView) v.findViewById(R.id.log_spage_name);
                                department = (TextView) v.findViewById(R.id.log_spage_depart);
                                time = (TextView) v.findViewById(R.id.log_spage_time);
                                type = (TextView) v.findViewById(R.id.log_spage_type);
                                title = (TextView) v.findViewById(R.id.log_spage_title);
                                content = (TextView) v.findViewById(R.id.log_spage_content);
                                comment_counts = (TextView) v.findViewById(R.id.log_spage_reply_counts);
                                praise_counts = (TextView) v.findViewById(R.id.log_spage_praise_counts);
                                ImageView no_reply_iv = (ImageView) v.findViewById(R.id.log_spage_iv);
                                pinglun_listview = (ScrollListView) v.findViewById(R.id.log_spage_comment_scrolllistview);
                                pinglun_listview.setFocusable(false);
                                log_relay = v.findViewById(R.id.log_spage_reply_ll);
                                EditText log_reply_edit = (EditText) v.findViewById(R.id.log_spage_reply_edit);
                                log_reply_bt = (Button) v.findViewById(R.id.log_spage_reply_bt);
                                log_spage_praise_iv = (ImageView) v.findViewById(R.id.log_spage_praise_iv);
                                //给控件设置
                                department.setText(depart_name);
                                title.setText(subject);
                                comment_counts.setText(comment_count);
                                praise_counts.setText(praise_count);
                                // The server can send the text "null" for the praise count; it is
                                // shown as 0.
                                if (praise_count.equals("null")) {
                                    praise_counts.setText("0");
                                }
                                // The icon's tag records which drawable is showing, and the praise
                                // click handler in setPrimaryItem switches on that tag.
                                if (is_praised == 1) {
                                    log_spage_praise_iv.setImageResource(R.drawable.praise_red);
                                    log_spage_praise_iv.setTag(R.drawable.praise_red);
                                } else {
                                    log_spage_praise_iv.setImageResource(R.drawable.praise_gray);
                                    log_spage_praise_iv.setTag(R.drawable.praise_gray);
                                }
                                //判断日志类型
                                //"category_id": "日志类型(1沟通日志2月报3周报4日报)",
                                if ("1".equals(category_id)) {
                                    type.setText("沟通日志");
                                } else if ("2".equals(category_id)) {
                                    type.setText("月报");
                                } else if ("3".equals(category_id)) {
                                    type.setText("周报");
                                } else if ("4".equals(category_id)) {
                                    type.setText("日报");
                                }

                                //判断是否有回复权限，有，就显示回复栏，没有就隐藏
                                if (1 == is_comment) {
                                    log_relay.setVisibility(View.VISIBLE);
                                } else {
                                    log_relay.setVisibility(View.GONE);
                                }
                                // The avatar is loaded through the shared image loader, which was
                                // built with the session key.
                                loader.DisplayImage(head_url, head);
                                content.setText(Html.fromHtml(contents));//富文本显示
                                name.setText(username);
                                // create_date is also in Unix seconds, but it is shown with both
                                // date and time.
                                int times = Integer.parseInt(update_date);
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                String dateTime = df.format(new Date(times * 1000L));
                                time.setText(dateTime);
                                // With zero comments, the empty-state image and the list keep
                                // their layout visibility.
                                if (Integer.parseInt(comment_count) > 0) {
                                    no_reply_iv.setVisibility(View.GONE);
                                    pinglun_listview.setVisibility(View.VISIBLE);
                                }
                                ping_adapters = new CommentAdapter(con, pinglun_ltt);
                                pinglun_listview.setAdapter(ping_adapters);
                                // The ViewPager re-checks its pages; getItemPosition is not
                                // overridden, so the default keeps every existing page in place.
                                notifyDataSetChanged();
                                mSaveDialog.dismiss();

                            }
                        } catch (JSONException e) {
                            Log.e("抛出异常", "抛出异常");
                            e.printStackTrace();
                        }

                    }

                    break;
                // Sent when a comment answer is null and on every request failure.
                case 12:
                    Toast.makeText(con, "网络不可用或者服务器连接失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                    break;
            }

        }

        // The comment adapter most recently built by message 5, kept as a field of this Handler
        // subclass.
        private CommentAdapter ping_adapters;
    };


    //构造器
    public DiaryDetailsAdapter(Context context, List<DiaryGsonBeans.LogBeanLists> log_lt, String id, int isReply) {
        this.log_lt = log_lt;
        this.id = id;
        this.con = context;
        this.isReply = isReply;
        // The dialog is created once here and reused for every page load.
        mSaveDialog = OtherStatic.createLoadingDialog(context, "查询数据，请稍等....");
        inflater = LayoutInflater.from(context);
        sessionkey = OtherStatic.getSession_id();// 获得本地SESSION_ID;
        // One image loader, created with the session key, serves all pages.
        loader = new ImageLoader(con, sessionkey);// 图片缓存
        scaleAnimation = AnimationUtils.loadAnimation(con,
                R.anim.praise_biger);
        shrinkAnimation = AnimationUtils.loadAnimation(con,
                R.anim.praise_smaller);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return log_lt != null ? log_lt.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is its View itself, so a page matches only its own view.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is removed from the pager, but its entry in pages stays until a later page with
        // the same log id overwrites it.
        container.removeView((View) object);
    }

    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager keeps no adapter state when it is recreated.
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //查询数据并赋值到ListView上
        //初始化控件
        mSaveDialog.show();
        View v = inflater.inflate(R.layout.log_spage, container, false);
        mSaveDialog.show();
        // The detail request goes out with code 5, and its answer comes back through
        // RequestSuccess.
        String path = Urls.getQian() + "m=User&a=mylog_view";
        Map<String, String> params = new HashMap<String, String>();
        DiaryGsonBeans.LogBeanLists bean = log_lt.get(position);
        params.put("log_id", bean.getLog_id());
        // The page is mapped by log id before the request is sent, so the answer can find it; a
        // later page with the same log id replaces this entry.
        pages.put(bean.getLog_id(), v);
        HttpUtils.FH_POST(path, params, OtherStatic.getSession_id(), 5, this);
        // Index 0 puts the new page first among the container's children.
        container.addView(v, 0);
        v.setTag(position);
        return v;
    }

    //点击事件
    @Override
    public void setPrimaryItem(ViewGroup container, final int position, Object object) {
        // The pager calls this for the shown page, possibly several times, and each call rebinds
        // the "1" fields and replaces the listeners on that page's views.
        View view1 = (View) object;
        no_reply_iv = (ImageView) view1.findViewById(R.id.log_spage_iv);
        log_reply_edit = (EditText) view1.findViewById(R.id.log_spage_reply_edit);
        log_reply_edit.setFocusable(true);
        comment_counts1 = (TextView) view1.findViewById(R.id.log_spage_reply_counts);
        log_reply_bt = (Button) view1.findViewById(R.id.log_spage_reply_bt);
        pinglun_listview1 = (com.crm.util.ScrollListView) view1.findViewById(R.id.log_spage_comment_scrolllistview);
        log_relay1 = (LinearLayout) view1.findViewById(R.id.log_spage_reply_ll);
        log_spage_praise_iv1 = (ImageView) view1.findViewById(R.id.log_spage_praise_iv);
        log_spage_praise_ll = (LinearLayout) view1.findViewById(R.id.log_spage_praise_ll);
        praise_counts1 = (TextView) view1.findViewById(R.id.log_spage_praise_counts);
        //评论事件
        log_reply_bt.setOnClickListener(new View.OnClickListener(

        ) {
            @Override
            public void onClick(View v) {
                // When item is 1, the keyboard is closed before the text is read.
                if (item == 1) {
                    InputMethodManager inputManager = (InputMethodManager) log_reply_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                    inputManager.hideSoftInputFromWindow(log_reply_edit.getWindowToken(), 0);
                    isReply = 0;
                }
                contentString = log_reply_edit.getText().toString();

                // An empty text is rejected with a toast, while whitespace-only text is still
                // sent.
                if (contentString.equals("") || contentString.length() <= 0) {

                    Toast.makeText(con, "评论内容不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    String path = Urls.getQian() + "m=User&a=comment_add";
                    // position is the one captured when setPrimaryItem was called for this page,
                    // so the comment goes to that page's log.
                    DiaryGsonBeans.LogBeanLists beans = log_lt.get(position);
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("log_id", beans.getLog_id());
                    // The comment is addressed to the role id of the log's owner.
                    params.put("to_role_id", beans.getRole_id());
                    params.put("content", contentString);
                    HttpUtils.FH_POST(path, params, OtherStatic.getSession_id(), 2, DiaryDetailsAdapter.this);
                }

            }
        });
        //点赞删除点赞
        log_spage_praise_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is parsed from the displayed text, so the text must be an integer.
                int praise_count = Integer.parseInt(praise_counts1.getText().toString());
                log_spage_praise_iv1.startAnimation(scaleAnimation);
                // This assertion is checked only when Java assertions are enabled.
                assert R.id.log_item_praise_iv == log_spage_praise_iv1.getId();
                Integer integer = (Integer) log_spage_praise_iv1.getTag();
                // A missing tag counts as 0 and falls to the default branch, which acts like the
                // gray case: a gray icon with count 5 turns red, shows 6, and sends an add
                // request.
                switch (integer == null ? 0 : integer.intValue()) {
                    case R.drawable.praise_gray:
                        log_spage_praise_iv1.setImageResource(R.drawable.praise_red);
                        log_spage_praise_iv1.setTag(R.drawable.praise_red);
                        praise_counts1.setText(praise_count + 1 + "");
                        // Each toggle starts a new thread for its request. RequestSuccess acts
                        // only on codes 2 and 5, so a code 3 success changes nothing, while a
                        // failure still shows message 12.
                        new Thread(new PraiseAddHttps(log_lt.get(position).getLog_id())).start();
                        break;

                    case R.drawable.praise_red:
                        log_spage_praise_iv1.setImageResource(R.drawable.praise_gray);
                        log_spage_praise_iv1.setTag(R.drawable.praise_gray);
                        praise_counts1.setText(praise_count - 1 + "");
                        new Thread(new PraiseRemoveHttps(log_lt.get(position).getLog_id())).start();

                        break;
                    default:
                        log_spage_praise_iv1.setImageResource(R.drawable.praise_red);
                        log_spage_praise_iv1.setTag(R.drawable.praise_red);
                        praise_counts1.setText(praise_count + 1 + "");
                        new Thread(new PraiseAddHttps(log_lt.get(position).getLog_id())).start();
                        break;
                }
            }
        });
        // When the grow animation ends, the shrink animation starts. The listener is set on the
        // shared animation object, so each call replaces the previous listener.
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                log_spage_praise_iv1.startAnimation(shrinkAnimation);
            }
        });
    }

    //点赞
    public class PraiseAddHttps implements Runnable {
        private String log_id;

        public PraiseAddHttps(String log_id) {
            this.log_id = log_id;
        }

        @Override
        public void run() {
            String sessionkey = OtherStatic.getSession_id();// 获得本地SESSION_ID

            // The praise request carries a single parameter, the log id, under the code 3 shared
            // with removal.
            String url = Urls.getQian() + "m=User&a=praise_add";
            String[] filedName = new String[]{"log_id"};
            String[] value = new String[]{log_id};
            HttpUtils.FH_POST(url, Collections.singletonMap(filedName[0], value[0]), sessionkey, 3, DiaryDetailsAdapter.this);

        }
    }

    //取消点赞
    public class PraiseRemoveHttps implements Runnable {
        private String log_id;

        public PraiseRemoveHttps(String log_id) {
            this.log_id = log_id;
        }

        @Override
        public void run() {
            String sessionkey = OtherStatic.getSession_id();// 获得本地SESSION_ID

            // Removal posts to praise_remove with the same single-parameter map and the same
            // request code as praise_add.
            String url = Urls.getQian() + "m=User&a=praise_remove";
            String[] filedName = new String[]{"log_id"};
            String[] value = new String[]{log_id};
            HttpUtils.FH_POST(url, Collections.singletonMap(filedName[0], value[0]), sessionkey, 3, DiaryDetailsAdapter.this);

        }
    }

    //handler请求查询
    class LogDetailHttp implements Runnable {
        String log_id;
        View v;

        public LogDetailHttp(String log_id, View v) {
            this.log_id = log_id;
            this.v = v;
        }

        /**
         * Looper.prepare gives the running thread a Looper; the message 5 sent next, carrying the
         * stored view, is still handled on mHan's own thread using whatever detail response json
         * holds at that moment.
         */
        @Override
        public void run() {
            String sessionkey = OtherStatic.getSession_id();// 获得本地SESSION_ID

            String url = Urls.getQian() + "m=User&a=mylog_view";
            String[] filedName = new String[]{"log_id"};
            String[] value = new String[]{log_id};
            Looper.prepare();
            Message mess = new Message();

            mess.what = 5;
            mess.obj = v;
            mHan.sendMessage(mess);
        }

    }

    //回调接口
    @Override
    public void RequestSuccess(Object t, int RequestCode) {
        // The comment answer is parsed into pinglun_json for message 2 to read; text that cannot
        // be parsed leaves the previous value in place.
        if (RequestCode == 2) {
            mHan.sendEmptyMessage(2);
            try {
                pinglun_json = new JSONObject(t.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (RequestCode == 5) {
            // The log id inside "list" selects the page from pages; when "list" is absent, the key
            // "" is looked up. handleMessage is called directly, so message 5 runs right away on
            // the calling thread instead of being queued.
            try {
                json = new JSONObject(t.toString());
                JSONObject log = json.optJSONObject("list");
                mHan.handleMessage(mHan.obtainMessage(5, pages.get(log == null ? "" : log.optString("log_id"))));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * A failure closes the loading dialog and shows the network message (message 12).
     */
    @Override
    public void RequestFailure(int errorNo, String strMsg, int RequestCode) {
        mSaveDialog.dismiss();
        mHan.sendEmptyMessage(12);
    }
}
