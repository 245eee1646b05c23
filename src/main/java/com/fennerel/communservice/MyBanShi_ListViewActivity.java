/*
 * Shows a paged list of the signed-in user's cases of one type ("0" or "1") and keeps a local copy
 * of them in the T_MyBanShi table. When the saved web-service flag is on, getMyDoList fetches a
 * page on a worker thread and posts the result to the main-thread handler. Case 1 of that handler
 * parses the page through getDate, which also caches new rows, appends it to banShi_Entities and
 * refreshes the adapter built over that same list. When the flag is off, onCreate reads the cached
 * rows instead. pageNum, isMore, numSize and dialog are shared between the scroll listener, the
 * worker threads and the handler, and viewInited must run before any fetch because the handler
 * uses the adapter and myapp.
 */
package com.fennerel.communservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.SharePferenceUtil;
import com.controller.webservice.WSClient;
import com.fennerel.controller.utils.LogUtils;
import com.fennerel.controller.utils.MyApp;
import com.fennerel.db.dao.impl.MyBanShiDaoImpl;
import com.fennerel.db.model.MyBanShi;
import com.fennerel.model.BaseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity showing one user's cases of one type. Scrolling to the bottom of the list pages in more
 * results.
 */
public class MyBanShi_ListViewActivity extends Activity  implements View.OnClickListener{
    private ImageView top_back = null;
    private TextView txt_city_center = null;
    private ListView listView = null;
    /**
     * List backing the adapter made in setListView. Every online page is appended here, so its
     * size is the number of rows fetched so far.
     */
    private ArrayList<MyBanShi> banShi_Entities = new ArrayList<MyBanShi>();
    private BanShi_Adapter banShi_Adapter = null;
    private Bundle bundle = null;
    private WSClient wsClient = null;
    private String userinfo = null;
    /**
     * One-based page index. The scroll listener raises it before each request, and handler case 0
     * lowers it again when a request fails.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private MyApp myapp = null;
    private ProgressDialog dialog = null;
    /**
     * Defaults to "1" when the intent carries no "type" extra. Only "0" and "1" get a title in
     * viewInited.
     */
    private String  type ="1";
    private String userIdStr = null;
    private MyBanShiDaoImpl myBanShiDaoImpl = null;
    /**
     * Row count handed back through setResult when leaving a type "0" list. It is updated after
     * each online page or offline load.
     */
    private int numSize = 0;
    /**
     * Set back to true only when a message 2 is handled.
     */
    private boolean finish_load=true;
    private String userid = null;
    private boolean net_flag= false;
    /**
     * Stays true until the rows fetched reach the server's total count, or until the offline cache
     * has been shown. While true, the scroll listener keeps requesting pages.
     */
    private boolean isMore = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zf_main_mybanshi_layout);
        // The logged-in user id from preferences. Every request, the offline query and the
        // duplicate check use it, rather than the userIdStr extra.
        userid = SharePferenceUtil.getuserid(MyBanShi_ListViewActivity.this);
        bundle = this.getIntent().getExtras();
        // The saved IsDaiBan flag changes only when the extras hold both "userIdStr" and "type".
        // It is true for type "0" and false for any other type.
        if(bundle!=null && bundle.containsKey("userIdStr")){
            userIdStr = bundle.getString("userIdStr");
            if(bundle.containsKey("type")){
                type = bundle.getString("type");
                if(type.equals("0")){
                    SharePferenceUtil.set_IsDaiBan(MyBanShi_ListViewActivity.this,true);
                }else{
                    SharePferenceUtil.set_IsDaiBan(MyBanShi_ListViewActivity.this,false);
                }
            }
        }
        // The DAO must exist before any page arrives, because getDate inserts rows through it.
        myBanShiDaoImpl = new MyBanShiDaoImpl(MyBanShi_ListViewActivity.this);
        viewInited();
        // Saved flag that picks the data source: the web service when true, the local T_MyBanShi
        // cache when false.
        net_flag=SharePferenceUtil.get_WSisOK(MyBanShi_ListViewActivity.this);
        if(net_flag){
            // A null or empty id sends the user to LoginActivity and fetches nothing. This
            // activity stays open underneath with an empty list.
            if(userid != null && !userid.equals("")){
                getMyDoList(pageNum,pageSize,userid,type);
            }else{
                Toast.makeText(this,"未登录",Toast.LENGTH_SHORT).show();
                Intent intent=new Intent(this, LoginActivity.class);
                intent.putExtra("chakangeren","chakangeren");
                startActivity(intent);
            }

        }else{
            // Offline: show cached entries from the local database
            ArrayList<MyBanShi> banShi_list=(ArrayList<MyBanShi>) myBanShiDaoImpl.rawQuery("select * from T_MyBanShi where userId in (?)" +
                    "and type in (?) ", new String[]{userid,type});

            // With no cached rows, the empty adapter from setListView stays attached.
            if(banShi_list==null || banShi_list.size()<=0){
                Toast.makeText(MyBanShi_ListViewActivity.this,"抱歉，没有办事内容",Toast.LENGTH_SHORT).show();
            }else{
                numSize=banShi_list.size();
                // The cached rows are all there is offline, so scrolling loads no further pages.
                isMore=false;
                // Offline rows get their own adapter over banShi_list, so banShi_Entities stays
                // empty in this mode.
                banShi_Adapter=new BanShi_Adapter(MyBanShi_ListViewActivity.this,banShi_list);
                listView.setAdapter(banShi_Adapter);
            }
        }

    }
    /**
     * Creates the web-service client and helper, wires the back button and sets the title from
     * type. The list is prepared last, so it has an adapter before any data arrives.
     */
    private void viewInited() {
        wsClient = new WSClient(MyBanShi_ListViewActivity.this);
        myapp = new MyApp(MyBanShi_ListViewActivity.this);
        top_back = (ImageView) this.findViewById(R.id.top_back);
        top_back.setOnClickListener(this);
        txt_city_center = (TextView) this.findViewById(R.id.txt_city_center);
        if(type.equals("0")){
            txt_city_center.setText("我的待办");
        }else if(type.equals("1")){
            txt_city_center.setText("我的办事");
        }
        listView = (ListView) this.findViewById(R.id.listView_data);
        setListView();
    }

    /**
     * Attaches the adapter over the empty banShi_Entities list, then installs the listener that
     * loads the next page when scrolling stops at the end.
     */
    public void setListView(){
        banShi_Adapter = new BanShi_Adapter(MyBanShi_ListViewActivity.this,banShi_Entities);
        listView.setAdapter(banShi_Adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Updated on every onScroll call and read when the scroll state changes. Each listener
            // instance keeps its own value.
            private boolean isBottom = false;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Load the next page once scrolling stops at the bottom
                if (isBottom  && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE&&isMore) {
                    // The page number rises before the request is sent. If the server answers with
                    // state 0, handler case 0 lowers it again, so the same page is asked for on
                    // the next scroll.
                    pageNum++;
                    getMyDoList(pageNum,pageSize,userid,type);


                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last item is visible. Example: 10 rows, first visible 6, 4 visible
                // gives 6 + 4 = 10. An empty list also counts as bottom, since 0 + 0 = 0.
                isBottom = (firstVisibleItem + visibleItemCount == totalItemCount);
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.top_back:
                // Only the "0" list returns a result: result code 2, with numSize under "numSize".
                // The "1" list just finishes.
                if(type.equals("0")){
                    SharePferenceUtil.set_IsDaiBan(MyBanShi_ListViewActivity.this,true);
                    Intent intent=new Intent(MyBanShi_ListViewActivity.this, GeRen_Activity.class);
                    intent.putExtra("numSize",numSize);
                    this.setResult(2,intent);
                }
                this.finish();
                break;
        }
    }
    /**
     * The parameters shadow the fields of the same name, so the request uses exactly the values
     * passed in. The progress dialog is stored in the dialog field so that handler cases 0 and 1
     * can close it.
     */
    private void getMyDoList(final int pageNum, final int pageSize, final String userIdStr, final String type){
        dialog = myapp.dialog(MyBanShi_ListViewActivity.this, "正在加载...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Gives the worker thread its own Looper. Android requires one on any thread that
                // creates a Handler or shows a Toast.
                Looper.prepare();
                Map<String,String> params = new HashMap<String, String>();
                Map<String,Integer> params_int = new HashMap<String, Integer>();
                params.put("userIdStr",userIdStr);
                LogUtils.ShowMN("TAG","userIdStr="+userIdStr);
                params.put("type", type);
                LogUtils.ShowMN("TAG","type="+type);
                params_int.put("pageNum",pageNum);
                LogUtils.ShowMN("TAG","pageNum="+pageNum);
                params_int.put("pageSize",pageSize);
                LogUtils.ShowMN("TAG","pageSize="+pageSize);
                try {
                    BaseEntity baseEntity = wsClient.getMyDoList("serviceBaseService",params,params_int);
                    int state = baseEntity.getState();
                    // State 0 is routed to message 0 (toast with the server text) and state 1 to
                    // message 1 (append a page). Any other state sends no message.
                    if(state == 0){
                        Message msg = Message.obtain();
                        msg.what = 0;
                        msg.obj = baseEntity;
                        handler.sendMessage(msg);
                    }else if(state == 1){
                        Message msg = Message.obtain();
                        msg.obj = baseEntity;
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    // A JSON parse failure is reported like a server error. It becomes message 0
                    // with a network-error text, which closes the dialog and shows that text.
                    Message msg = Message.obtain();
                    msg.what = 0;
                    BaseEntity baseEntity=new BaseEntity();
                    baseEntity.setMsg("网络异常");
                    msg.obj = baseEntity;
                    handler.sendMessage(msg);
                    e.printStackTrace();

                }
            }
        }).start();
    }

    /**
     * Same request as getMyDoList, but it shows no dialog. Its results go to handler case 2
     * (append) or case 3, and a parse error sends nothing.
     */
    private void getMyDoList_More(final int pageNum, final int pageSize, final String userIdStr, final String type){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                Map<String,String> params = new HashMap<String, String>();
                Map<String,Integer> params_int = new HashMap<String, Integer>();
                params.put("userIdStr",userIdStr);
                params.put("type", type);
                params_int.put("pageNum",pageNum);
                params_int.put("pageSize",pageSize);
                try {
                    BaseEntity baseEntity = wsClient.getMyDoList("serviceBaseService",params,params_int);
                    int state = baseEntity.getState();
                    if(state == 0){
                        Message msg = Message.obtain();
                        msg.what = 3;
                        msg.obj = baseEntity;
                        handler.sendMessage(msg);
                    }else if(state == 1){
                        Message msg = Message.obtain();
                        msg.obj = baseEntity;
                        msg.what = 2;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Requests one case's content by caseId. State 1 goes to handler case 2, which treats the
     * content as list rows and appends them, and state 0 goes to case 3.
     */
    private void getMyWorkContent(final String caseId){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                Map<String,String> params = new HashMap<String, String>();
                Map<String,Integer> params_int = new HashMap<String, Integer>();
                params.put("caseId",caseId);
                try {
                    BaseEntity baseEntity = wsClient.getMyWorkContent("serviceBaseService",params, params_int);
                    int state = baseEntity.getState();
                    if(state == 0){
                        Message msg = Message.obtain();
                        msg.what = 3;
                        msg.obj = baseEntity;
                        handler.sendMessage(msg);
                    }else if(state == 1){
                        Message msg = Message.obtain();
                        msg.obj = baseEntity;
                        msg.what = 2;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }



    /**
     * Built on the main thread with the no-argument constructor, so messages from the worker
     * threads are handled on the UI thread. The UI thread is the only place where it is safe to
     * touch views and the adapter.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case 0:
                    myapp.close(dialog);
                    // Undoes the scroll listener's increment. Example: failing on page 3 sets
                    // pageNum back to 2. The first page stays at 1.
                    if(pageNum!=1){
                        pageNum--;
                    }
                    BaseEntity baseEntity0 = (BaseEntity) msg.obj;
                    String Msg0 = baseEntity0.getMsg();
                    Toast.makeText(MyBanShi_ListViewActivity.this, Msg0, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    myapp.close(dialog);
                    BaseEntity baseEntity = (BaseEntity) msg.obj;
                        String jsonstr = baseEntity.getContent();
                    // Total number of results reported by the server. Example: count 23 with
                    // pageSize 10 gives 10, 20 and then 23 rows, and at 23 isMore turns false and
                    // paging stops.
                    int count=baseEntity.getCount();
                    banShi_Entities.addAll(getDate(jsonstr,userid,type));
                    LogUtils.ShowMN("TAG","count="+count);
                    if(banShi_Entities.size()>=count){
                        isMore=false;
                    }
                    // The adapter holds this same list object, so notifying it is enough to show
                    // the appended rows.
                    banShi_Adapter.notifyDataSetChanged();
                    numSize=banShi_Entities.size();
                    break;
                //加载更多
                case 2:
                    // Appends the parsed rows without touching the progress dialog or isMore.
                    BaseEntity moreEntity = (BaseEntity) msg.obj;
                    String jsonstring=moreEntity.getContent();
                    banShi_Entities.addAll(getDate(jsonstring,userid,type));
                    banShi_Adapter.notifyDataSetChanged();
                    finish_load=true;
                    break;
                case 3:
                    myapp.close(dialog);
                    break;
            }
        }
    };
    /**
     * Replaces the scroll listener with one that requests the current pageNum without raising it
     * first.
     */
    public void getDataMore(){
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private boolean isBottom = false;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                if (isBottom  && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE&&isMore) {
                    getMyDoList(pageNum,pageSize,userid,type);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                isBottom = (firstVisibleItem + visibleItemCount == totalItemCount);

            }
        });
    }

    /**
     * Adapter over a list it does not copy. Changes to that list appear after
     * notifyDataSetChanged.
     */
    class BanShi_Adapter extends BaseAdapter{
        public Context context;
        private LayoutInflater inflater;
        private ArrayList<MyBanShi> banShi_Entities = null;
        public BanShi_Adapter(Context context,ArrayList<MyBanShi> banShi_Entities){
            this.context = context;
            this.banShi_Entities = banShi_Entities;
            inflater = LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            return banShi_Entities.size();
        }

        @Override
        public Object getItem(int arg0) {
            return banShi_Entities.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            // The id is just the position, so it is not stable when the list changes.
            return arg0;
        }
        @Override
        public boolean areAllItemsEnabled() {
            return true;
        }
        @Override
        public View getView(final int index, View view, ViewGroup arg2) {
            ViewHolder viewHolder ;
            // A view recycled by ListView already carries its ViewHolder as its tag, which saves
            // the findViewById lookups.
            if(view==null){
                viewHolder = new ViewHolder();
                view = inflater.inflate(R.layout.zf_banshi_listview_item_new, null);
                viewHolder.layout=(RelativeLayout) view.findViewById(R.id.layout);
                viewHolder.textView_shixiangname = (TextView) view.findViewById(R.id.textView_shixiangname);
                viewHolder.textView_shoubumen = (TextView) view.findViewById(R.id.textView_shoubumen);
                viewHolder.textView_state = (TextView) view.findViewById(R.id.textView_state);
                view.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) view.getTag();
            }
            MyBanShi tempBanShi_Entity = banShi_Entities.get(index);
            String name = tempBanShi_Entity.getServiceName();
            viewHolder.textView_shixiangname.setText(name);
            String applicantDate = tempBanShi_Entity.getApplicantDate();
            viewHolder.textView_state.setText(" "+applicantDate);
            String organName=tempBanShi_Entity.getOrganName();
            viewHolder.textView_shoubumen.setText(" "+organName);
            // A new listener is set on every bind. A recycled view therefore always opens the case
            // at its current index.
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    // net_flag is read when the row is tapped. Only type "1" cases open
                    // MyWorkContent_MainActivity with their caseId, and type "0" cases show a
                    // notice instead.
                    if(net_flag){
                        String caseId = banShi_Entities.get(index).getCaseId();
                        if(type.equals("1")){
                            Intent intent = new Intent(MyBanShi_ListViewActivity.this, MyWorkContent_MainActivity.class);
                            intent.putExtra("caseId", caseId);
                            startActivity(intent);
                        }else{
                            Toast.makeText(context,"该办件暂未受理，无法查看详细信息",Toast.LENGTH_LONG).show();
                        }

                    }else{
                        Toast.makeText(MyBanShi_ListViewActivity.this,
                                MyBanShi_ListViewActivity.this.getString(R.string.no_network),
                                Toast.LENGTH_SHORT).show();
                    }

                }
            });
            return view;
        }

        class ViewHolder{
            TextView textView_shixiangname = null;
            TextView textView_shoubumen = null;
            TextView txt_shenqingren = null;
            TextView textView_state = null;
            RelativeLayout layout=null;
        }
    }
    /**
     * Turns a JSON array of cases into MyBanShi rows tagged with the given user and type, and
     * caches in T_MyBanShi each case not yet stored for them. If a required key is missing, the
     * JSONException is caught and the rows parsed before it are still returned. The row that
     * failed is dropped.
     */
    private ArrayList<MyBanShi> getDate(String jsonstr,String userid,String type){
        ArrayList<MyBanShi> list = new ArrayList<MyBanShi>();
        try {
            JSONArray jsonArray = new JSONArray(jsonstr);
            int length = jsonArray.length();
            for(int i = 0; i < length; i++){
                MyBanShi myBanShi=new MyBanShi();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String caseId = jsonObject.getString("caseId");
                String serviceName = jsonObject.getString("serviceName");
                String organName = jsonObject.getString("organName");
                String applicantDate = jsonObject.getString("applicantDate");
                // isNull is true for a missing key and for JSON null alike, so statusName stays
                // unset instead of making getString throw.
                if(!jsonObject.isNull("statusName")){
                    String statusName = jsonObject.getString("statusName");
                    myBanShi.setStatusName(statusName);
                }

                myBanShi.setType(type);
                myBanShi.setUserId(userid);
                myBanShi.setCaseId(caseId);
                myBanShi.setServiceName(serviceName);
                myBanShi.setOrganName(organName);
                myBanShi.setApplicantDate(applicantDate);
                // Cache the entry locally if it is not stored yet
                if(is_havedatabyMyBanShi(caseId)<1){
                    myBanShiDaoImpl.insert(myBanShi);
                }
                list.add(myBanShi);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Returns how many cached rows match caseid together with the current userid and type fields.
     * It returns 0 when the DAO gives null or an empty list.
     */
    private int is_havedatabyMyBanShi(String caseid){
        int num_size=0;
        List<MyBanShi> myBanShi_list = myBanShiDaoImpl.find(
                new String[]{"caseId"},
                "caseId=? and userId=? and type=?",
                new String[]{caseid,userid,type},
                null, null, null, null);

        if(myBanShi_list!=null && myBanShi_list.size()>0){
            num_size=myBanShi_list.size();
            return num_size;
        }else{
            return num_size;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For any key press on a type "0" list, IsDaiBan is set back to true before the default
        // handling, which finishes the activity on Back.
        if(type.equals("0")){
            SharePferenceUtil.set_IsDaiBan(MyBanShi_ListViewActivity.this,true);
        }
        return super.onKeyDown(keyCode, event);
    }
}
