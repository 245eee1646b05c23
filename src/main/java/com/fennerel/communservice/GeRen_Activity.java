/*
 * Drives the personal-center screen: it wires its rows to click handlers, shows cached weather and
 * the user's avatar, and runs network calls on worker threads. Each worker posts a numbered result
 * to handler, which updates views or opens another screen. Login state is read from
 * SharePferenceUtil (user id or user info JSON) whenever it matters, and logging out blanks those
 * values. The avatar is a JPEG named after the user id under Constants.sdPath. It is loaded from
 * disk, downloaded when missing, or copied from a picture chosen on another screen, after which
 * mHandle redraws it. The pending-items badge is refreshed by getMydo on create, on resume when
 * stored flags ask for it, and from the pending-list screen's result.
 */
package com.fennerel.communservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.Constants;
import com.controller.webservice.SharePferenceUtil;
import com.controller.webservice.WSClient;
import com.fennerel.controller.utils.AnimationUtil;
import com.fennerel.controller.utils.LogUtils;
import com.fennerel.controller.utils.MyApp;
import com.fennerel.controller.utils.gr_img.CircularImage;
import com.fennerel.db.dao.impl.My_MessageDaoImpl;
import com.fennerel.db.model.My_Message;
import com.fennerel.downfile.ImageDownload;
import com.fennerel.model.BaseEntity;
import com.fennerel.model.Weather_City;
import com.fennerel.model.Weather_Data;
import com.fennerel.version_updateservice.UpdateVersionService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeRen_Activity extends Activity implements View.OnClickListener {

    private LinearLayout layout_weather = null;
    private TextView txt_city_center = null;
    private LinearLayout Layout_xiaoxi = null;
    private LinearLayout Layout_daibanli = null;
    private LinearLayout Layout_zhuxiao = null;
    private RelativeLayout layout_wodeshoucang = null;
    private RelativeLayout layout_wod_zhanghao = null;
    private RelativeLayout layout_wodebanshi = null;
    private RelativeLayout layout_myconsult = null;
    private RelativeLayout layout_xiugaipassword = null;
    private ImageView txt_xiugai = null;
    private ImageView txt_details = null;
    private TextView txt_name = null;
    private RelativeLayout re_daibanMessage;


    private WSClient wsClient = null;
    private String userinfo = null;

    private MyApp myapp = null;
    private ProgressDialog dialog = null;
    private ProgressDialog dialog_versionupdate = null;
    /**
     * Page index sent by getMydo with the pending-items query; the rows that open list screens
     * reset it to 1.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    private String userIdStr = null;
    private String type = null;

    private ArrayList<Weather_Data> arrayList_all = null;
    private Weather_Data weather_Data = null;
    private ImageView weather_img = null;
    private TextView textView_cityname = null;
    private TextView textView_wendu = null;

    private String userid = null;
    /**
     * Text for the message-list progress dialog, loaded from resources in onCreate.
     */
    private String tishi_msg = null;
    private My_MessageDaoImpl messageDao = null;
    private CircularImage cover_user_photo = null;
    private TextView main_tab_new_message_daiban = null;
    private TextView main_tab_new_message = null;
    /**
     * Local avatar path; it starts as the stored head path, then showPicFirst and mHandle rebuild
     * it as Constants.sdPath + userid + ".jpg".
     */
    private String picPath = "";
    /**
     * Starts at 1 on every new instance, so onCreate runs the pending-items query once per created
     * activity.
     */
    private int int_access = 1;
    /**
     * While 1, a missing local avatar triggers a server download; a failed download (message 21)
     * increments it so later resumes stop retrying, and logout sets it back to 1.
     */
    private int int_checkHead = 1;
    private boolean net_flag = false;
    /**
     * Set when the stored IsDaiBan flag triggers a query in onResume; once true, a "no pending
     * items" reply (message 0) leaves the badge alone and shows no toast.
     */
    private boolean daiban_flag = false;
    private RelativeLayout layout_newversion = null;
    /**
     * Full update URL built by getVersion_NewInfo and read by the worker thread it starts.
     */
    private String UPDATAE_VERSION = null;

    private UpdateVersionService updateVersionService = null;
    /**
     * Set in onActivityResult for request 3, which Android delivers before onResume, so the
     * following onResume skips showPicFirst and lets copyPic and mHandle draw the new picture.
     */
    private boolean isBackFromPicChange = false;

    /**
     * Builds the client, binds views (viewInited also shows cached weather) and queries pending
     * items; viewInited must run before txt_xiugai is touched because it assigns that field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zf_geren_main_layout);
        wsClient = new WSClient(this);
        tishi_msg = this.getResources().getString(R.string.netdoing);

        picPath = SharePferenceUtil.getHeadPath(GeRen_Activity.this);
        viewInited();
        userid = SharePferenceUtil.getuserid(GeRen_Activity.this);
        if (userid != null && !userid.equals("")) {
            txt_xiugai.setVisibility(View.VISIBLE);

        } else {
            txt_xiugai.setVisibility(View.GONE);
        }
        if (int_access == 1) {
            getMydo();
            int_access++;
        }

    }


    /**
     * Parses a JSON array string and builds a Weather_City from its first element only:
     * currentCity, pm25, and each entry of weather_data with date, weather, temperature and wind.
     * An empty array returns null. On a JSONException the stack trace is printed and what was
     * built so far is returned: null if the failure came before the city object was created,
     * otherwise a city holding only the fields set before the failure.
     */
    private Weather_City get_Weather_CityByJson(String jsonstr) {
        Weather_City weather_City = null;
        try {
            JSONArray jsonArray_1 = new JSONArray(jsonstr);
            int length = jsonArray_1.length();
            if (length > 0) {
                JSONObject jsonObject_1 = jsonArray_1.getJSONObject(0);
                weather_City = new Weather_City();
                weather_City.setCurrentCity(jsonObject_1.getString("currentCity"));
                weather_City.setPm25(jsonObject_1.getString("pm25"));
                JSONArray jsonArray_2 = jsonObject_1.getJSONArray("weather_data");
                ArrayList<Weather_Data> lisWeather_Datas = new ArrayList<Weather_Data>();
                for (int i = 0; i < jsonArray_2.length(); i++) {
                    Weather_Data weather_Data = new Weather_Data();
                    JSONObject jsonObject_2 = jsonArray_2.getJSONObject(i);
                    weather_Data.setDate(jsonObject_2.getString("date"));
                    weather_Data.setWeather(jsonObject_2.getString("weather"));
                    weather_Data.setTemperature(jsonObject_2.getString("temperature"));
                    weather_Data.setWind(jsonObject_2.getString("wind"));
                    lisWeather_Datas.add(weather_Data);
                }
                weather_City.setArrayList(lisWeather_Datas);
                return weather_City;
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return weather_City;
    }

    /**
     * 解析缓存的天气json并显示当天天气
     *
     * @param jsonStr_Result 原天气json数据
     */
    private void getWeatherDataShow(String jsonStr_Result) {
        String results = null;
        try {
            JSONObject jsonObject_tianqi = new JSONObject(jsonStr_Result);
            // The cached object keeps the day list under "results"; it is read as text here and
            // parsed again as an array by get_Weather_CityByJson.
            results = jsonObject_tianqi.getString("results");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (results != null) {
            Weather_City weather_City = get_Weather_CityByJson(results);
            // A partially built city can still reach this point, so the day list is checked for
            // null and empty next.
            if (weather_City == null) {
                return;
            }
            arrayList_all = weather_City.getArrayList();
            if (arrayList_all != null && arrayList_all.size() > 0) {
                // Only the first day entry is shown: its temperature, the city name and an icon
                // for its description.
                weather_Data = arrayList_all.get(0);
                textView_cityname.setText(weather_City.getCurrentCity());
                textView_wendu.setText(weather_Data.getTemperature());
                String weather = weather_Data.getWeather();
                setWeatherImg(weather);
            }
        }
    }

    /**
     * Chooses the icon whose branch text equals the description exactly; a description matching no
     * branch leaves the current image unchanged, and a null argument would throw.
     */
    private void setWeatherImg(String weather) {
        if (weather.equals("晴")) {
            weather_img.setImageResource(R.drawable.weather_qing);
        } else if (weather.equals("暴雪")) {
            weather_img.setImageResource(R.drawable.weather_baoxue);
        } else if (weather.equals("暴雨")) {
            weather_img.setImageResource(R.drawable.weather_baoyu);
        } else if (weather.equals("大暴雨")) {
            weather_img.setImageResource(R.drawable.weather_dabaoyu);
        } else if (weather.equals("大雪")) {
            weather_img.setImageResource(R.drawable.weather_daxue);
        } else if (weather.equals("大雨")) {
            weather_img.setImageResource(R.drawable.weather_dayu);
        } else if (weather.equals("多云")) {
            weather_img.setImageResource(R.drawable.weather_duoyun);
        } else if (weather.equals("雷阵雨")) {
            weather_img.setImageResource(R.drawable.weather_leizhenyu);
        } else if (weather.equals("霾")) {
            weather_img.setImageResource(R.drawable.weather_mai);
        } else if (weather.equals("特大暴雨")) {
            weather_img.setImageResource(R.drawable.weather_tedabaoyu);
        } else if (weather.equals("雾")) {
            weather_img.setImageResource(R.drawable.weather_wu);
        } else if (weather.equals("小雪")) {
            weather_img.setImageResource(R.drawable.weather_xiaoxue);
        } else if (weather.equals("小雨")) {
            weather_img.setImageResource(R.drawable.weather_xiaoyu);
        } else if (weather.equals("阴")) {
            weather_img.setImageResource(R.drawable.weather_yin);
        } else if (weather.equals("雨夹雪")) {
            weather_img.setImageResource(R.drawable.weather_yujiaxue);
        } else if (weather.equals("阵雪")) {
            weather_img.setImageResource(R.drawable.weather_zhenxue);
        } else if (weather.equals("阵雨")) {
            weather_img.setImageResource(R.drawable.weather_zhenyu);
        } else if (weather.equals("中雪")) {
            weather_img.setImageResource(R.drawable.weather_zhongxue);
        } else if (weather.equals("中雨")) {
            weather_img.setImageResource(R.drawable.weather_zhongyu);
        }

    }

    /**
     * Creates the MyApp dialog helper, looks up every view the class uses and registers this
     * activity as their click listener. It must run after setContentView, because findViewById
     * searches the inflated layout. Both pending-badge views start invisible until a query result
     * arrives.
     */
    private void viewInited() {
        myapp = new MyApp(this);
        re_daibanMessage = (RelativeLayout) GeRen_Activity.this.findViewById(R.id.re_daibanMessage);
        re_daibanMessage.setVisibility(View.INVISIBLE);
        layout_weather = (LinearLayout) findViewById(R.id.layout_weather);
        layout_weather.setOnClickListener(this);
        Layout_xiaoxi = (LinearLayout) findViewById(R.id.Layout_xiaoxi);
        Layout_daibanli = (LinearLayout) findViewById(R.id.Layout_daibanli);
        Layout_zhuxiao = (LinearLayout) findViewById(R.id.Layout_zhuxiao);
        Layout_xiaoxi.setOnClickListener(this);
        Layout_daibanli.setOnClickListener(this);
        Layout_zhuxiao.setOnClickListener(this);
        layout_xiugaipassword = (RelativeLayout) findViewById(R.id.layout_xiugaipassword);
        layout_myconsult = (RelativeLayout) findViewById(R.id.layout_myconsult);
        layout_wodeshoucang = (RelativeLayout) findViewById(R.id.layout_wodeshoucang);
        layout_wod_zhanghao = (RelativeLayout) findViewById(R.id.layout_wod_zhanghao);
        layout_wodebanshi = (RelativeLayout) findViewById(R.id.layout_wodebanshi);
        layout_newversion = (RelativeLayout) findViewById(R.id.layout_newversion);
        layout_newversion.setOnClickListener(this);
        layout_xiugaipassword.setOnClickListener(this);
        layout_myconsult.setOnClickListener(this);
        layout_wodeshoucang.setOnClickListener(this);
        layout_wod_zhanghao.setOnClickListener(this);
        layout_wodebanshi.setOnClickListener(this);
        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_name.setOnClickListener(this);
        txt_xiugai = (ImageView) findViewById(R.id.txt_xiugai);
        txt_xiugai.setOnClickListener(this);
        weather_img = (ImageView) findViewById(R.id.weather_img);
        textView_cityname = (TextView) findViewById(R.id.textView_cityname);
        textView_wendu = (TextView) findViewById(R.id.textView_wendu);
        cover_user_photo = (CircularImage) findViewById(R.id.cover_user_photo);
        cover_user_photo.setOnClickListener(this);
        main_tab_new_message_daiban = (TextView) findViewById(R.id.main_tab_new_message_daiban);
        main_tab_new_message_daiban.setVisibility(View.INVISIBLE);

        // Only the cached weather JSON is shown here; no weather request is made from this class.
        String weatherdata_json = SharePferenceUtil.get_Weather(GeRen_Activity.this);
        if (weatherdata_json != null && !weatherdata_json.equals("")) {
            getWeatherDataShow(weatherdata_json);
        }

    }

    /**
     * Created while the activity is constructed, so it runs on the main thread and may touch
     * views. Worker threads post these codes: 0 no pending items, 1 pending count, 10 and 11
     * message list, 21 and 22 avatar download, 30 and 31 version check.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            BaseEntity baseEntity;
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // 没有待办理事项
                    baseEntity = (BaseEntity) msg.obj;
                    // baseEntity is null when getMyDoList hit a JSON error before the reply was
                    // assigned; that case changes nothing.
                    if (baseEntity != null) {
                        if (!daiban_flag) {
                            re_daibanMessage.setVisibility(View.VISIBLE);
                            main_tab_new_message_daiban.setVisibility(View.VISIBLE);
                            main_tab_new_message_daiban.setText("0");
                            Toast.makeText(GeRen_Activity.this, "没有待办理事项", Toast.LENGTH_SHORT).show();
                        }
                    }

                    break;
                case 10:
                    // 消息列表接口 state 为 0 时返回
                    myapp.close(dialog);
                    // State 0 from the message-list call opens the list screen without storing any
                    // messages.
                    Intent intent = new Intent(GeRen_Activity.this, MyMessage_ListActivity.class);
                    startActivity(intent);
                    break;
                case 11:
                    // 消息列表返回
                    myapp.close(dialog);
                    BaseEntity baseEntity2 = (BaseEntity) msg.obj;
                    String contentStr = baseEntity2.getContent();
                    // Each returned message is inserted into the local database before the list
                    // screen opens; with null content the dialog still closes but no screen opens.
                    if (contentStr != null) {
                        get_DataByJson(contentStr, userid);
                        Intent intent2 = new Intent(GeRen_Activity.this, MyMessage_ListActivity.class);
                        startActivity(intent2);
                    }
                    break;
                case 1:
                    // 查询待办事项次数返回
                    baseEntity = (BaseEntity) msg.obj;
                    // A count of zero or less shows "0", so the badge becomes visible either way.
                    int Count = baseEntity.getCount();
                    if (Count > 0) {
                        re_daibanMessage.setVisibility(View.VISIBLE);
                        main_tab_new_message_daiban.setVisibility(View.VISIBLE);
                        main_tab_new_message_daiban.setText(Count + "");
                    } else {
                        re_daibanMessage.setVisibility(View.VISIBLE);
                        main_tab_new_message_daiban.setVisibility(View.VISIBLE);
                        main_tab_new_message_daiban.setText("0");
                    }
                    break;
                case 4:
                    myapp.close(dialog);

                    break;
                case 21:
                    // Download failed: show the default picture and raise int_checkHead so
                    // showPicFirst stops asking the server again.
                    setImgnull();
                    int_checkHead++;
                    break;
                case 22:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    cover_user_photo.setImageBitmap(bitmap);
                    break;
                case 30:
                    // 升级服务接口调用返回
                    myapp.close(dialog_versionupdate);
                    baseEntity = (BaseEntity) msg.obj;
                    String Msg30 = baseEntity.getMsg();
                    Toast.makeText(GeRen_Activity.this, Msg30, Toast.LENGTH_SHORT).show();
                    layout_newversion.setClickable(true);
                    break;
                case 31:
                    // 升级服务接口调用返回，含新版本路径
                    BaseEntity baseEntity2_1 = (BaseEntity) msg.obj;
                    String contentStr_1 = baseEntity2_1.getContent();
                    // Empty text and the literal text "null" are both treated as no content.
                    if (contentStr_1 != null && !contentStr_1.equals("") && !contentStr_1.equals("null")) {
                        try {
                            JSONObject jsonObject_1 = new JSONObject(contentStr_1);
                            if (!jsonObject_1.isNull("apkVersionPath")) {
                                String apkVersionPath = jsonObject_1.getString("apkVersionPath");
                                // The path is appended to the server base URL in
                                // getVersion_NewInfo, which then checks and offers the update.
                                getVersion_NewInfo(apkVersionPath);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    // The dialog closes and the row is re-enabled whether or not a path was found
                    // or parsed.
                    myapp.close(dialog_versionupdate);
                    layout_newversion.setClickable(true);
                    break;
                default:
                    break;
            }
        }
    };


    // 获取缓存中是否有用户登录信息
    private boolean getStateLogin() {
        boolean isLogin = false;
        String userinfojson = SharePferenceUtil.getuserinfojson(GeRen_Activity.this);
        // Logged in here means non-empty stored user info JSON; other checks in this class test
        // the stored user id instead, and ZhuXiao blanks both.
        if (userinfojson != null && !userinfojson.equals("")) {
            isLogin = true;
        }
        return isLogin;
    }


    // 从服务器获取头像
    private void getPicFromServer() {
        // An empty or missing address means there is no server avatar, so nothing is fetched.
        final String potraitImgAdd = SharePferenceUtil.getpotraitImgAdd(GeRen_Activity.this);
        LogUtils.ShowMN("TAG", "potraitImgAdd=" + potraitImgAdd);
        if (potraitImgAdd == null || potraitImgAdd.equals("")) {
            return;

        } else {
            // The download runs off the main thread; a null bitmap posts 21 and a loaded one posts
            // 22 with the bitmap.
            new Thread(new Runnable() {
                public void run() {
                    ImageDownload imageDownload = new ImageDownload();
                    Bitmap bitmap = imageDownload.loadPic(potraitImgAdd);
                    if (bitmap == null) {
                        Message msg = new Message();
                        msg.what = 21;
                        msg.obj = bitmap;
                        handler.sendMessage(msg);
                    } else {
                        // Saved before posting so the next showPicFirst finds the file; the bitmap
                        // is shown whether or not the save succeeded.
                        savePicToLocal(bitmap);
                        Message msg = new Message();
                        msg.what = 22;
                        msg.obj = bitmap;
                        handler.sendMessage(msg);
                    }
                }
            }).start();
        }

    }


    /**
     * 将Bitmap存储在本地
     */
    public boolean savePicToLocal(Bitmap bitmap) {
        // Writes the bitmap as JPEG at quality 90 to Constants.sdPath + stored user id + ".jpg",
        // the path showPicFirst and mHandle read back. The result is compress's return value, or
        // false when opening, writing or closing throws.
        boolean bl_save = false;
        try {
            OutputStream outputStream = new FileOutputStream(Constants.sdPath
                    + SharePferenceUtil.getuserid(GeRen_Activity.this)
                    + ".jpg");

            bl_save = bitmap.compress(Bitmap.CompressFormat.JPEG, 90,
                    outputStream);
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            bl_save = false;
        }
        return bl_save;

    }


    /**
     * Dispatches on view id. Most rows first play a short alpha animation, then check login
     * through the stored user id or user info JSON. They then open their screen, or send the user
     * to LoginActivity with an extra naming where they came from.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.cover_user_photo:
                // 图片
                if (getStateLogin()) {
                    cover_user_photo.startAnimation(new AnimationUtil(GeRen_Activity.this)
                            .getAlphaAnimation(GeRen_Activity.this,1));
                    Intent intent_photo = new Intent(GeRen_Activity.this, UserPhotoShow_MainActivity.class);
                    // The current avatar path is passed only when that file exists on disk.
                    if (isExist(picPath)) {
                        intent_photo.putExtra("picPath", picPath);
                    }
                    // Request code 3: onActivityResult copies the returned picture and flags
                    // onResume not to reload the old one.
                    startActivityForResult(intent_photo, 3);
                } else {
                    Toast.makeText(GeRen_Activity.this, "请先登录", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(GeRen_Activity.this, LoginActivity.class);
                    intent.putExtra("chakangeren", "chakangeren");
                    startActivity(intent);
                }
                break;
            case R.id.txt_name:
                if (userid == null || userid.equals("")) {
                    Intent intent = new Intent(GeRen_Activity.this, LoginActivity.class);
                    intent.putExtra("wobanshi", "wobanshi");
                    startActivity(intent);
                }
                break;
            case R.id.txt_xiugai:
                txt_xiugai.startAnimation(new AnimationUtil(GeRen_Activity.this)
                        .getAlphaAnimation(GeRen_Activity.this,1));
                // The network flag comes from preferences; no request is made here, only
                // LoginActivity opened with the user info.
                net_flag = SharePferenceUtil.get_WSisOK(this);
                if (net_flag) {
                    String userinfo = SharePferenceUtil.getuserinfojson(this);
                    if (userinfo != null && !userinfo.equals("")) {
                        Intent intent = new Intent(GeRen_Activity.this, LoginActivity.class);
                        intent.putExtra("xiugai", userinfo);
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                } else {
                    Toast.makeText(GeRen_Activity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.layout_wodebanshi:
                // 我的办事
                layout_wodebanshi.startAnimation(new AnimationUtil(GeRen_Activity.this)
                        .getAlphaAnimation(GeRen_Activity.this,1));
                // The same list screen opens here with type "1" and from the pending row with type
                // "0".
                pageNum = 1;
                pageSize = 15;
                type = "1";
                userid = SharePferenceUtil.getuserid(GeRen_Activity.this);
                if (userid != null && !userid.equals("")) {
                    Intent intent = new Intent(GeRen_Activity.this, MyBanShi_ListViewActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("userIdStr", userid);

                    startActivity(intent);

                } else {
                    Toast.makeText(GeRen_Activity.this, "请先登录", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(GeRen_Activity.this, LoginActivity.class);
                    intent.putExtra("wobanshi", "wobanshi");
                    startActivity(intent);
                }
                break;
            case R.id.layout_wod_zhanghao:
                // 我的帐号
                layout_wod_zhanghao.startAnimation(new AnimationUtil(GeRen_Activity.this)
                        .getAlphaAnimation(GeRen_Activity.this,1));
                String userinfojson = SharePferenceUtil.getuserinfojson(GeRen_Activity.this);
                if (userinfojson != null && !userinfojson.equals("")) {
                    Intent intent_zhanghao = new Intent(GeRen_Activity.this, MyCount_Activity.class);
                    intent_zhanghao.putExtra("userinfojson", userinfojson);
                    startActivity(intent_zhanghao);
                } else {
                    Toast.makeText(GeRen_Activity.this, "请先登录", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(GeRen_Activity.this, LoginActivity.class);
                    intent.putExtra("chakangeren", "chakangeren");
                    startActivity(intent);
                }
                break;
            case R.id.layout_wodeshoucang:
                // 我的收藏
                layout_wodeshoucang.startAnimation(new AnimationUtil(GeRen_Activity.this)
                        .getAlphaAnimation(GeRen_Activity.this,1));
                Intent intent_wodeshoucang = new Intent(GeRen_Activity.this, ShouCang_Listview_Activity.class);
                startActivity(intent_wodeshoucang);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.layout_xiugaipassword:
                // 修改密码
                layout_xiugaipassword.startAnimation(new AnimationUtil(GeRen_Activity.this).
                        getAlphaAnimation(GeRen_Activity.this,1));
                String userinfo_modify = SharePferenceUtil.getuserinfojson(GeRen_Activity.this);
                if (userinfo_modify != null && !userinfo_modify.equals("")) {
                    Intent intent_modify = new Intent(GeRen_Activity.this, ModifyPassword_Activity.class);
                    startActivity(intent_modify);
                } else {
                    Toast.makeText(GeRen_Activity.this, "请先登录", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(GeRen_Activity.this, LoginActivity.class);
                    intent.putExtra("xiugaimima", "xiugaimima");
                    startActivity(intent);
                }
                break;
            case R.id.layout_myconsult:
                // 我的咨询
                layout_myconsult.startAnimation(new AnimationUtil(GeRen_Activity.this).
                        getAlphaAnimation(GeRen_Activity.this,1));
                Intent intent_zixun = new Intent(GeRen_Activity.this, Search_ZiXun_MainActivity.class);
                startActivity(intent_zixun);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;

            case R.id.layout_newversion:
                // 新版本
                net_flag = SharePferenceUtil.get_WSisOK(this);
                if (net_flag) {
                    String apkType = "1";
                    // The row stays disabled until the version reply (30 or 31) or
                    // getVersion_NewInfo re-enables it, so repeated taps can't start parallel
                    // checks.
                    layout_newversion.setClickable(false);
                    getApkVersion(apkType);
                } else {
                    Toast.makeText(GeRen_Activity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.Layout_xiaoxi:
                // 消息
                Layout_xiaoxi.startAnimation(new AnimationUtil(GeRen_Activity.this).
                        getAlphaAnimation(GeRen_Activity.this,1));
                userid = SharePferenceUtil.getuserid(GeRen_Activity.this);
                if (userid != null && !userid.equals("")) {
                    type = "1";
                    // 调用接口获取消息列表
                    myMessageList(1, 20, userid, type);
                } else {
                    Toast.makeText(GeRen_Activity.this, "请先登录", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(GeRen_Activity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.Layout_daibanli:
                // 待办理
                Layout_daibanli.startAnimation(new AnimationUtil(GeRen_Activity.this).
                        getAlphaAnimation(GeRen_Activity.this,1));
                pageNum = 1;
                pageSize = 10;
                type = "0";
                userid = SharePferenceUtil.getuserid(GeRen_Activity.this);
                if (userid != null && !userid.equals("")) {
                    Intent intent_daibanli = new Intent(GeRen_Activity.this, MyBanShi_ListViewActivity.class);
                    intent_daibanli.putExtra("userIdStr", userid);
                    intent_daibanli.putExtra("type", type);
                    // Request code 1: a result code of 2 carrying numSize updates the pending
                    // badge in onActivityResult.
                    startActivityForResult(intent_daibanli, 1);
                } else {
                    main_tab_new_message_daiban.setVisibility(View.INVISIBLE);
                    Toast.makeText(GeRen_Activity.this, "请先登录", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(GeRen_Activity.this, LoginActivity.class);
                    intent.putExtra("chakangeren", "chakangeren");
                    startActivity(intent);
                }
                break;
            case R.id.Layout_zhuxiao:
                // 注销
                Layout_zhuxiao.startAnimation(new AnimationUtil(GeRen_Activity.this).
                        getAlphaAnimation(GeRen_Activity.this,1));
                userid = SharePferenceUtil.getuserid(GeRen_Activity.this);
                if (userid != null && !userid.equals("")) {
                    // ZhuXiao asks for confirmation before clearing the stored login data.
                    ZhuXiao();
                } else {
                    Toast.makeText(GeRen_Activity.this, "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
            // Tapping the weather row only plays the animation.
            case R.id.layout_weather:
                // 天气
                layout_weather.startAnimation(new AnimationUtil(GeRen_Activity.this).
                        getAlphaAnimation(GeRen_Activity.this,1));

                break;

            default:
                break;
        }

    }

    /**
     * 判断文件是否存在
     */
    private boolean isExist(String path) {
        File file = new File(path);
        return file.exists();
    }


    /**
     * Request 1 with result code 2 updates the pending badge from numSize. Request 3 always sets
     * isBackFromPicChange, whatever the result code, and copies the returned file when data is
     * present. With no data, nothing redraws the avatar on that resume.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.ShowMN("TAG", "onActivityResult");
        // 待办理事项返回
        if (requestCode == 1 && resultCode == 2) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null && bundle.containsKey("numSize")) {
                    int numSize = bundle.getInt("numSize");

                    // A zero or negative numSize still shows the badge, with "0".
                    if (numSize > 0) {
                        re_daibanMessage.setVisibility(View.VISIBLE);
                        main_tab_new_message_daiban.setVisibility(View.VISIBLE);
                        main_tab_new_message_daiban.setText(numSize + "");
                    } else {
                        re_daibanMessage.setVisibility(View.VISIBLE);
                        main_tab_new_message_daiban.setText("0");
                        main_tab_new_message_daiban.setVisibility(View.VISIBLE);
                    }
                }
            }

        } else if (requestCode == 3) {
            isBackFromPicChange = true;
            if (data != null) {
                String realPath = data.getStringExtra("Path");//得到返回的图片位置
                // The copy runs on a worker thread; mHandle redraws the avatar once the file is
                // written.
                copyPic(realPath);
            }
        }
    }

    /**
     * Runs after onCreate and after each return from another screen, refreshing avatar, name, edit
     * icon and pending badge from stored state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 显示头像
        LogUtils.ShowMN("TAG", "onResume");
        userid = SharePferenceUtil.getuserid(GeRen_Activity.this);

        // One-shot skip: the flag is cleared so later resumes load the avatar normally.
        if (isBackFromPicChange) {
            isBackFromPicChange = false;
        } else {
            showPicFirst();
        }

        userid = SharePferenceUtil.getuserid(GeRen_Activity.this);
        if (userid != null && !userid.equals("")) {
            String username = SharePferenceUtil.getusername(GeRen_Activity.this);
            txt_name.setText(username);
            txt_xiugai.setVisibility(View.VISIBLE);
        } else {
            re_daibanMessage.setVisibility(View.INVISIBLE);
            txt_name.setText("用户登录");
            txt_xiugai.setVisibility(View.GONE);
        }
        // StateDaiban and IsDaiBan are one-shot flags: each triggers a pending query and is
        // cleared at once. IsDaiBan also sets daiban_flag, so an empty reply stays silent. Both
        // can fire on the same resume, sending two queries.
        boolean statedaiban = SharePferenceUtil.getStateDaiban(GeRen_Activity.this);
        if (statedaiban) {
            getMydo();
            SharePferenceUtil.setStateDaiban(GeRen_Activity.this, false);
        }

        boolean IsDaiBan = SharePferenceUtil.get_IsDaiBan(GeRen_Activity.this);
        if (IsDaiBan) {
            daiban_flag = true;
            getMydo();
            SharePferenceUtil.set_IsDaiBan(GeRen_Activity.this, false);
        }

    }

    /**
     * 查询待办事宜
     */
    private void getMydo() {
        // Needs both the stored network flag and a non-empty user id; otherwise no query is sent
        // and the badge keeps its state.
        boolean net_flag = SharePferenceUtil.get_WSisOK(this);
        if (net_flag) {
            userid = SharePferenceUtil.getuserid(GeRen_Activity.this);
            if (userid != null && !userid.equals("")) {
                type = "0";
                // Asks for a fixed page size of 1000; the badge shows the reply's count field.
                getMyDoList(pageNum, 1000, userid, type);
            }
        }

    }

    /**
     * 消息列表_getMessageList
     *
     * @param pageNum
     * @param pageSize
     * @param userIdStr
     * @param type
     */
    private void myMessageList(final int pageNum, final int pageSize, final String userIdStr, final String type) {
        // The dialog opens on the calling thread before the worker starts and is closed by the
        // handler on codes 10 and 11. Only states 0 and 1 post a message.
        dialog = myapp.dialog(GeRen_Activity.this, tishi_msg);
        new Thread(new Runnable() {

            public void run() {
                // Looper.prepare gives this worker thread a message queue, which Android requires
                // before a Handler can be created on it; loop() is never called here.
                Looper.prepare();
                Map<String, String> params = new HashMap<String, String>();
                Map<String, Integer> params_int = new HashMap<String, Integer>();
                BaseEntity baseEntity;
                // Only the user id goes into the request; params_int is sent empty.
                params.put("userIdStr", userIdStr);
                try {
                    baseEntity = wsClient.myMessageList("serviceBaseService", params,
                            params_int);
                    int state = baseEntity.getState();
                    if (state == 0) {
                        Message msg = Message.obtain();
                        msg.what = 10;
                        msg.obj = baseEntity;
                        handler.sendMessage(msg);
                    } else if (state == 1) {
                        // 有消息
                        Message msg = Message.obtain();
                        msg.obj = baseEntity;
                        msg.what = 11;
                        handler.sendMessage(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }).start();
    }

    /**
     * 升级服务接口
     *
     * @param apkType
     */
    private void getApkVersion(final String apkType) {
        // Closed by the handler on codes 30 and 31.
        dialog_versionupdate = myapp.dialog(GeRen_Activity.this, "检测新版本中...");
        new Thread(new Runnable() {

            public void run() {
                Looper.prepare();
                Map<String, String> params = new HashMap<String, String>();
                Map<String, Integer> params_int = new HashMap<String, Integer>();
                BaseEntity baseEntity;
                params.put("apkType", apkType);
                try {
                    baseEntity = wsClient.getApkVersion("serviceBaseService", params,
                            params_int);
                    int state = baseEntity.getState();
                    // State 0 posts 30, whose handler toasts the server's message; state 1 posts
                    // 31 with the version content.
                    if (state == 0) {
                        Message msg = Message.obtain();
                        msg.what = 30;
                        msg.obj = baseEntity;
                        handler.sendMessage(msg);
                    } else if (state == 1) {
                        Message msg = Message.obtain();
                        msg.obj = baseEntity;
                        msg.what = 31;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }).start();

    }

    /**
     * 查询待办事项次数
     *
     * @param pageNum
     * @param pageSize
     * @param userIdStr
     * @param type
     */
    private void getMyDoList(final int pageNum, final int pageSize,
                             final String userIdStr, final String type) {
        new Thread(new Runnable() {

            public void run() {
                // Starts as null so the catch branch can still post code 0; the handler ignores
                // code 0 when the entity is null.
                BaseEntity baseEntity = null;
                Looper.prepare();
                Map<String, String> params = new HashMap<String, String>();
                Map<String, Integer> params_int = new HashMap<String, Integer>();
                params.put("userIdStr", userIdStr);
                params.put("type", type);
                params_int.put("pageNum", pageNum);
                params_int.put("pageSize", pageSize);
                try {

                    baseEntity = wsClient.getMyDoList("serviceBaseService", params,
                            params_int);
                    int state = baseEntity.getState();
                    if (state == 0) {
                        // 没有待办理事项
                        Message msg = Message.obtain();
                        msg.what = 0;
                        msg.obj = baseEntity;
                        handler.sendMessage(msg);
                    } else if (state == 1) {
                        // 有未办理事项
                        Message msg = Message.obtain();
                        msg.obj = baseEntity;
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    // A JSON error is reported as code 0, so it is handled like "no pending
                    // items".
                    Message msg = Message.obtain();
                    msg.what = 0;
                    msg.obj = baseEntity;
                    handler.sendMessage(msg);
                }
            }

        }).start();
    }


    /**
     * 检查手机版本更新
     */
    private void getVersion_NewInfo(String apkVersionPath) {
        UPDATAE_VERSION = "http://" + SharePferenceUtil.get_IP(this) + ":"
                + SharePferenceUtil.get_PORT(this) + "/"
                + SharePferenceUtil.get_Platform(this)
                + apkVersionPath;
        //开启线程后
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                // The update service is built and checkUpdate runs on this worker thread; its
                // result is handed to the main thread through runOnUiThread for the dialog or the
                // toast.
                final UpdateVersionService updateVersionService = new UpdateVersionService(UPDATAE_VERSION, GeRen_Activity.this);
                // 检查是否有新版本
                final boolean checkUpdate = updateVersionService.checkUpdate();
                GeRen_Activity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (checkUpdate) {
                            // 显示更新版本信息对话框
                            updateVersionService.showUpdateVersionDialog();
                        } else {
                            Toast.makeText(GeRen_Activity.this, "已是最新版本", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();

        // Re-enabled as soon as the thread starts, not after the check finishes.
        layout_newversion.setClickable(true);
    }

    /**
     * 根据jsoncontent获取对应列表数据信息
     */
    private void get_DataByJson(String jsonstr, String userid) {
        JSONArray jsonArray = null;
        My_MessageDaoImpl messageDao = new My_MessageDaoImpl(GeRen_Activity.this);
        try {
            jsonArray = new JSONArray(jsonstr);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                My_Message my_Message = new My_Message();
                if (!jsonObject.isNull("Title")) {
                    String Title = jsonObject.getString("Title");
                    my_Message.setTitle(Title);
                }
                if (!jsonObject.isNull("Date")) {
                    String Date = jsonObject.getString("Date");
                    my_Message.setDate(Date);
                }
                if (!jsonObject.isNull("Introduction")) {
                    String Introduction = jsonObject.getString("Introduction");
                    my_Message.setIntroduction(Introduction);
                    my_Message.setTitle(Introduction);
                }
                if (!jsonObject.isNull("messageId")) {
                    String messageId = jsonObject.getString("messageId");
                    my_Message.setMessageId(messageId);
                }
                my_Message.setUserid(userid);
                messageDao.insert(my_Message);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Inserts one message whose id, title and introduction are fixed labels followed by the
     * current time string from getDateCN, which is also stored as its date.
     */
    private void get_DataByJson(String userid) {
        My_MessageDaoImpl messageDao = new My_MessageDaoImpl(GeRen_Activity.this);
        My_Message my_Message = new My_Message();
        String timestr = getDateCN();
        my_Message.setDate(timestr);
        my_Message.setIntroduction("Introduction" + timestr);
        my_Message.setMessageId("messageId" + timestr);
        my_Message.setTitle("Title" + timestr);

        my_Message.setUserid(userid);
        messageDao.insert(my_Message);

    }

    /**
     * Formats the current time in the default time zone with a pattern using Chinese unit
     * characters and two spaces before the time.
     */
    public static String getDateCN() {
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy年MM月dd日  HH:mm:ss");
        String date = format.format(new Date(System.currentTimeMillis()));
        return date;
    }

    /**
     * 注销登录
     */
    private void ZhuXiao() {
        AlertDialog.Builder builder = new AlertDialog.Builder(GeRen_Activity.this);
        builder.setMessage("是否确认退出？");
        builder.setTitle("确认退出");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface arg0, int arg1) {
                // Blank strings are what every login check here treats as logged out, so clearing
                // these values logs the user out across the class. The avatar file is not deleted.
                SharePferenceUtil.setpassword(GeRen_Activity.this, "");
                SharePferenceUtil.setuserid(GeRen_Activity.this, "");
                SharePferenceUtil.setuserinfojson(GeRen_Activity.this, "");
                SharePferenceUtil.setusername(GeRen_Activity.this, "");
                SharePferenceUtil.setTrueName(GeRen_Activity.this, "");
                SharePferenceUtil.settelnum(GeRen_Activity.this, "");
                SharePferenceUtil.setaddress(GeRen_Activity.this, "");
                SharePferenceUtil.setemail(GeRen_Activity.this, "");
                SharePferenceUtil.setidCard(GeRen_Activity.this, "");
                txt_name.setText("用户登录");
                re_daibanMessage.setVisibility(View.INVISIBLE);
                arg0.dismiss();
                // Blanked in memory too, because showPicFirst and mHandle build paths from this
                // field.
                userid = "";
                setImgnull(); // 恢复默认头像
                main_tab_new_message_daiban.setVisibility(View.INVISIBLE);
                // Lets the next login download its avatar again, even if an earlier download
                // failed.
                int_checkHead = 1;
                txt_xiugai.setVisibility(View.GONE);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 设置默认头像
     */
    protected void setImgnull() {
        cover_user_photo.setImageDrawable(getResources().getDrawable(R.drawable.userpic));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 退出应用
     */
    private void OutApp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(GeRen_Activity.this);
        builder.setMessage("是否确认退出？");
        builder.setTitle("确认退出");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface arg0, int arg1) {
                // Finishes only this activity.
                GeRen_Activity.this.finish();
                arg0.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Created on the main thread; copyPic posts to it after writing the file, so decoding and
     * setImageBitmap run on the main thread. It reloads the avatar from Constants.sdPath + userid,
     * using a bounds-only decode to pick a subsampling factor.
     */
    Handler mHandle = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message arg0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Built from the userid field, while copyPic names the file from the stored user id;
            // they agree once onResume has refreshed the field.
            picPath = Constants.sdPath + userid + ".jpg";
            File file = new File(picPath);
            if (file.exists()) {
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(picPath, options);
                // Estimated decode size at 4 bytes per pixel. For example, 2000×1500 gives
                // 12,000,000 bytes, which is at least 10,485,760, so inSampleSize 4 decodes about
                // 500×375. Between 5 MiB and 10 MiB each side is halved; below 5 MiB the picture
                // is decoded at full size.
                int size = options.outHeight * options.outWidth * 4;
                if (size >= 1024 * 1024 * 10) {
                    options.inSampleSize = 4;
                } else if (size >= 1024 * 1024 * 5) {
                    options.inSampleSize = 2;
                }
                // Switched back so the second decode returns pixels instead of only filling in the
                // dimensions.
                options.inJustDecodeBounds = false;
                Bitmap pic = BitmapFactory.decodeFile(picPath, options);
                cover_user_photo.setImageBitmap(pic);
            }
            return true;
        }
    });


    /**
     * Copies the chosen file into Constants.sdPath as <stored user id>.jpg on a worker thread. It
     * first deletes every file in that directory, so avatars saved for other user ids are removed
     * as well. Any exception is printed and the copy stops with no redraw posted.
     */
    public void copyPic(final String realPath) {
        new Thread(new Runnable() {
            public void run() {
                String savePicPath = Constants.sdPath;
                File file = new File(savePicPath);
                //如果目录不存在创建目录
                file.mkdirs();
                //判断文件目录下是否有文件，如果有，就删除
                File files[] = file.listFiles();
                // listFiles returns null when the path isn't a readable directory, so an empty
                // array is used instead.
                for (File onefile : files == null ? new File[0] : files) {
                    onefile.delete();
                }
                InputStream inputStream;
                try {
                    inputStream = new FileInputStream(realPath);
                    OutputStream outputStream;
                    outputStream = new FileOutputStream(savePicPath
                            + SharePferenceUtil.getuserid(GeRen_Activity.this)
                            + ".jpg");
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    // Copies in 1 KB chunks until read returns -1 at end of file.
                    while ((len = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                    }
                    inputStream.close();
                    outputStream.close();
                    // Posted only after both streams are closed, so mHandle decodes a complete
                    // file.
                    mHandle.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Loads the avatar when logged in: a local file is decoded at a fixed quarter size. A missing
     * file starts a server download, but only while int_checkHead is 1. When logged out, the
     * default picture is shown.
     */
    public void showPicFirst() {
        //显示头像的时候先判断有没有登录过，如果没有则不显示
        if (getStateLogin()) {
            picPath = Constants.sdPath + userid + ".jpg";
            File file = new File(picPath);
            if (file.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A fixed factor of 4, unlike mHandle, which picks the factor from the image size.
                options.inSampleSize = 4;
                Bitmap pic = BitmapFactory.decodeFile(picPath, options);
                cover_user_photo.setImageBitmap(pic);
            } else {
                if (int_checkHead == 1) {
                    getPicFromServer();
                }
            }
        } else {
            cover_user_photo.setImageResource(R.drawable.userpic);
        }
    }
}
