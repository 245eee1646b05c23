/*
 * Lets a user attach photos to each material a service requires, upload them, and pass the
 * returned attachment ids on to the application screen. onCreate reads the service id and starts a
 * background fetch. Its result reaches the main-thread handler, which builds materialContents, the
 * status map shared with CaiLiaoData_Adapter, and one image list per material in imageLists. The
 * adapter's add button records the material and position, and camera results and onNewIntent then
 * add images to that position's list. Uploading downscales, zips, Base64-encodes and posts each
 * non-empty list on a worker thread, with two retry rounds; successes feed cailiao_attaIds for the
 * submit button.
 */
package com.fennerel.communservice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.SharePferenceUtil;
import com.controller.webservice.WSClient;
import com.king.photo.util.Bimp;
import com.bramerel.activity.ImageBucketChooseActivity;
import com.bramerel.mgr.ImageItem;
import com.fennerel.controller.utils.AnimationUtil;
import com.fennerel.controller.utils.LogUtils;
import com.fennerel.controller.utils.MyApp;
import com.fennerel.controller.utils.Reply_Listview;
import com.fennerel.filetozip.FileToZip;
import com.fennerel.filetozip.ZipUtils;
import com.fennerel.model.BaseEntity;
import com.fennerel.model.MaterialContent;
import com.fennerel.model.MyFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the click listener for the back icon, the submit text and the upload layout, all
 * wired up in viewInited.
 */
public class CaiLiao_ListViewActivity extends Activity implements OnClickListener {
	private ImageView top_back = null;
	private TextView txt_title = null;

	private TextView tijiao_shenqing = null;

	/**
	 * Taken from the GuideId extra and null when that extra is absent; it is sent as-is to the
	 * material query, to every upload and to the next screen.
	 */
	private String serviceId = null;
	/**
	 * Filled only in handler case 1. Its order defines the positions used by imageLists, allFile,
	 * the adapter and every message arg1.
	 */
	private ArrayList<MaterialContent> materialContents = null;

	/**
	 * Path of the last camera photo, set in onActivityResult and reset to null after each success
	 * message.
	 */
	private String img_path = null;
	/**
	 * Payload of the latest upload, written by upload_CaiLiao or upload_CaiLiao_zip just before
	 * postMaterial sends it as materialDataFlow.
	 */
	private String base64 = null;
	private Reply_Listview listView_data = null;

	/**
	 * Its click plays an alpha animation and starts upLoadAll.
	 */
	private RelativeLayout layout_sahngchuan = null;

	/**
	 * Created once the material list arrives; handler case 5 calls notifyDataSetChanged on it
	 * after changing hashMap_all.
	 */
	private CaiLiaoData_Adapter caiLiaoData_Adapter = null;

	/**
	 * Used from worker threads for both the material query and the uploads, so its calls block
	 * only those threads.
	 */
	private WSClient wsClient = null;

	/**
	 * Loading dialog opened by getServiceMaterials and closed by handler case 0 or 1.
	 */
	private ProgressDialog dialog = null;

	/**
	 * Progress dialog of upLoadAll, closed by myhandler after the last round or by upload_CaiLiao
	 * when it stops early.
	 */
	private ProgressDialog dialog_upload = null;

	/**
	 * Supplies the progress dialogs opened here and the close calls used on them.
	 */
	private MyApp myapp = null;

	// 存放资料保存的目录
	private String saveDir_ALL = Environment.getExternalStorageDirectory().getPath() + "/ydzw_materials";

	// 记录上传材料成功后返回的ID附件ID集合
	private String cailiao_attaIds = null;

	// 通过调用系统相机拍照保存照片
	private static final int TAKE_PICTURE = 1;

	// 上传材料的pop弹出框
	private PopupWindow pop = null;

	// 布局
	private LinearLayout ll_popup;
	private LinearLayout layout;
	// 相册
	private static int REQUEST_CODE_PICK_IMAGE = 0X0A;
	// 拍照生成的文件
	private File file;

	/**
	 * Material whose add button was tapped last; the popup's camera and album buttons and the
	 * album result read it.
	 */
	private MaterialContent cMaterialContent = null;

	// 判断是否上传的HashMap
	private HashMap<String, Boolean> hashMap_all = null;

	// 上传成功后返回的材料ID
	private String uplaod_MaterialId = null;

	/**
	 * Set when the launching extras contain an all_true key, whatever its value; every material
	 * then starts out marked as uploaded.
	 */
	private boolean all_true = false;

	/**
	 * Launching extras, kept so the submit button can read a cailiao_attaIds value from them.
	 */
	private Bundle bundle = null;

	/**
	 * Recycled in onDestroy when set.
	 */
	private Bitmap photo;

	/**
	 * Created lazily by go_FileToZip.
	 */
	private FileToZip fileToZip = null;

	// 记录Images的集合
	private ArrayList<ArrayList<Parcelable>> imageLists = new ArrayList<>();

	// 判断上传列表
	private ArrayList<MyFile> allFile = new ArrayList<>();// 所有的打包文件

	// 失败的文件
	private ArrayList<MyFile> firstFailList = new ArrayList<>();
	/**
	 * With firstFailList, these collect the MyFile entries whose post in round 1, 2 or 3 returned
	 * state 0. Each round retries the previous round's list, and myhandler reports what is left in
	 * lastFailList.
	 */
	private ArrayList<MyFile> secondeFailList = new ArrayList<>();
	private ArrayList<MyFile> lastFailList = new ArrayList<>();

	/**
	 * Reads GuideId and the all_true flag, binds views, makes sure the materials folder exists,
	 * then starts the load. The list, adapter and image lists exist only after that load comes
	 * back through handler case 1.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_cailiao_listview_layout);
		bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("GuideId")) {
				serviceId = bundle.getString("GuideId");
			}
			if (bundle.containsKey("all_true")) {
				all_true = true;
			}
		}
		myapp = new MyApp(this);
		wsClient = new WSClient(this);

		viewInited();
		// 创建目录
		File savePath = new File(saveDir_ALL);
		if (!savePath.exists()) {
			savePath.mkdirs();
		}

		getServiceMaterials(serviceId);

	}

	/**
	 * Shows a full-screen popup anchored at the top of v with camera, album and cancel buttons.
	 * Tapping the surrounding parent layout closes it, as cancel does.
	 */
	public void Init(View v) {
		pop = new PopupWindow(CaiLiao_ListViewActivity.this);

		View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);

		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.MATCH_PARENT);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);

		pop.showAtLocation(v, Gravity.TOP, 0, 0);

		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
		parent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Capture needs cMaterialContent; without it the popup just closes.
				if (cMaterialContent != null) {
					String pic_id = cMaterialContent.getMaterialId();
					String pic_name = cMaterialContent.getMaterialName();

					takePic(pic_id, pic_name);
				}
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (cMaterialContent != null) {
					String pic_id = cMaterialContent.getMaterialId();
					// This branch only prepares the material's folder. The chooser is started
					// without a request code, so onActivityResult is not involved, and onNewIntent
					// handles any Images extra sent back.
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						// 准备保存的文件夹
						File temp_file = new File(saveDir_ALL + "/" + pic_id);
						if (!temp_file.exists()) {
							temp_file.mkdirs();
						}
					} else {
						Toast.makeText(CaiLiao_ListViewActivity.this, "sdcard无效或没有插入!", Toast.LENGTH_SHORT).show();
					}
				}

				Intent intent = new Intent(CaiLiao_ListViewActivity.this, ImageBucketChooseActivity.class);
				// Passes how many images this material already holds, for example 3 when three are
				// attached; the add button has already refused materials at 5.
				intent.putExtra("num", imageLists.get(positon).size());
				startActivity(intent);
				overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});

	}

	private int positon;

	/**
	 * Receives images for positon. An isPhoto value of 1 replaces the material's list; any other
	 * value, including a missing key read as 0, appends, and a null list is skipped on that
	 * branch.
	 */
	@SuppressWarnings("unchecked")
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			if (bundle.getInt("isPhoto") == 1) {
				imageLists.get(positon).clear();
				imageLists.get(positon).addAll(bundle.getParcelableArrayList("Images"));
			} else {
				//相册
				ArrayList<Parcelable> parcebles = bundle.getParcelableArrayList("Images");
				if(parcebles!=null){
					imageLists.get(positon).addAll(bundle.getParcelableArrayList("Images"));
				}
			}

		}
	}

	/**
	 * Creates the file if needed and writes the bitmap as PNG, which is lossless, so the quality
	 * value 60 does not change the output; IO errors are printed and swallowed.
	 */
	private void saveBitmap(Bitmap bitmap, File file) {

		try {
			if (!file.exists()) {
				file.createNewFile();

			}
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 60, out);
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 选择图库
	 */
	protected void getImageFromAlbum() {
		// The pick comes back to onActivityResult under REQUEST_CODE_PICK_IMAGE.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
	}

	private void viewInited() {

		layout = (LinearLayout) findViewById(R.id.layout);

		top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setOnClickListener(this);

		txt_title = (TextView) findViewById(R.id.txt_city_center);

		tijiao_shenqing = (TextView) findViewById(R.id.tijiao_shenqing);
		tijiao_shenqing.setOnClickListener(this);

		listView_data = (Reply_Listview) findViewById(R.id.listView_data);

		layout_sahngchuan = (RelativeLayout) findViewById(R.id.layout_sahngchuan);
		layout_sahngchuan.setOnClickListener(this);

	}

	/**
	 * 激活系统相机拍照
	 */
	public void photo() {
		// No EXTRA_OUTPUT is given here, so the camera branch of onActivityResult adds an image
		// only if the file field already points to an existing file, as takePic arranges.
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 第二个参数为识别码
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	// 返回提示
	private void Back() {
		// Only the positive button finishes the activity; the negative one just closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("确认取消上传材料？");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Back asks before leaving, submit forwards attachment ids to the application screen, and the
	 * upload layout starts upLoadAll.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.top_back:
				Back();
				break;
			case R.id.tijiao_shenqing:

				// Ids gathered by uploads here are forwarded directly. Otherwise any ids passed in
				// by the launching intent are forwarded, and null is sent when neither exists.
				if (cailiao_attaIds != null) {
					// 跳转到快捷服务办事申请界面
					Intent intent = new Intent(CaiLiao_ListViewActivity.this, OnlineShenBao_Activity.class);
					intent.putExtra("GuideId", serviceId);
					intent.putExtra("cailiao_attaIds", cailiao_attaIds);
					startActivityForResult(intent, 1);
					finish();
				} else {
					// 跳转到快捷服务办事申请界面
					Intent intent = new Intent(CaiLiao_ListViewActivity.this, OnlineShenBao_Activity.class);
					intent.putExtra("GuideId", serviceId);

					if (bundle.containsKey("cailiao_attaIds")) {
						cailiao_attaIds = bundle.getString("cailiao_attaIds");
					}

					intent.putExtra("cailiao_attaIds", cailiao_attaIds);
					startActivity(intent);
					finish();
				}
				break;
			case R.id.layout_sahngchuan:
				layout_sahngchuan.startAnimation(new AnimationUtil(this).getAlphaAnimation(this, 1));
				upLoadAll();
				break;
			default:
				break;
		}
	}

	// handler 的使用，更新UI
	Handler handler = new Handler() {
		// Created on the main thread, so messages from the loader and upload threads are handled
		// there and may touch views. what 0 and 1 come from getServiceMaterials and what 5 from
		// postMaterial.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					// The service returned state 0, so this screen is skipped: the application
					// screen opens with the service id under both extras.
					myapp.close(dialog);
					Toast.makeText(CaiLiao_ListViewActivity.this, "抱歉，相关内容不存在", Toast.LENGTH_SHORT).show();
					// 跳转到快捷服务办事申请界面
					Intent intent = new Intent(CaiLiao_ListViewActivity.this, OnlineShenBao_Activity.class);
					intent.putExtra("GuideId", serviceId);
					intent.putExtra("materials", serviceId);
					startActivity(intent);
					finish();

					break;
				case 1:
					myapp.close(dialog);
					// Each array element needs materialId and materialName, because getString
					// throws JSONException otherwise, ending the loop before the adapter is set.
					// SerialNo is optional and is skipped when missing or JSON null.
					BaseEntity baseEntity = (BaseEntity) msg.obj;
					String content = baseEntity.getContent();

					if (content != null) {
						// 记录是否已经上传的HashMap
						hashMap_all = new HashMap<String, Boolean>();
						materialContents = new ArrayList<MaterialContent>();
						try {
							JSONArray jsonArray = new JSONArray(content);
							Log.d("TAG", "jsonArray=" + jsonArray.toString());
							MaterialContent materialContent = null;

							JSONObject jsonObject = null;
							int length = jsonArray.length();
							for (int i = 0; i < length; i++) {
								jsonObject = jsonArray.getJSONObject(i);
								materialContent = new MaterialContent();

								String materialId = jsonObject.getString("materialId");
								materialContent.setMaterialId(materialId);

								// 按all_true设置材料的上传状态
								hashMap_all.put(materialId, all_true);

								materialContent.setMaterialName(jsonObject.getString("materialName"));
								if (!jsonObject.isNull("SerialNo")) {
									materialContent.setSerialNo(jsonObject.getString("SerialNo"));
								}
								materialContents.add(materialContent);
								// imageLists gets one empty list per material, in the same order as
								// materialContents. This lets an adapter position, positon and
								// msg.arg1 index both lists alike, and every later
								// imageLists.get(position) relies on it.
								imageLists.add(new ArrayList<Parcelable>());
							}

							caiLiaoData_Adapter = new CaiLiaoData_Adapter(CaiLiao_ListViewActivity.this, materialContents, hashMap_all);
							listView_data.setAdapter(caiLiaoData_Adapter);

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					break;
				// On success the material is marked true in hashMap_all. The adapter holds the
				// same map, so notifyDataSetChanged shows the tick. The material's images at arg1
				// are then cleared, and the returned attachment id is appended to the
				// comma-separated cailiao_attaIds unless it is already one of its ids. Example:
				// "a1" followed by "b2" gives "a1,b2".
				case 5:// 上传成功
					uplaod_MaterialId = materialContents.get(msg.arg1).getMaterialId();
					if (uplaod_MaterialId != null && hashMap_all != null) {
						if (hashMap_all.containsKey(uplaod_MaterialId)) {
							hashMap_all.remove(uplaod_MaterialId);
							hashMap_all.put(uplaod_MaterialId, true);
						} else {
							hashMap_all.put(uplaod_MaterialId, true);
						}
						caiLiaoData_Adapter.notifyDataSetChanged();
					}
					BaseEntity baseEntity5 = (BaseEntity) msg.obj;
					String content5 = baseEntity5.getContent();
					if (content5 != null) {
						// Materials are numbered from 1 in the toast, so arg1 0 reports material
						// 1.
						Toast.makeText(CaiLiao_ListViewActivity.this, "材料" + (msg.arg1 + 1) + "上传成功", Toast.LENGTH_SHORT).show();
						imageLists.get(msg.arg1).clear();

						if (cailiao_attaIds != null) {
							if (!("," + cailiao_attaIds + ",").contains("," + content5 + ",")) {
								cailiao_attaIds = cailiao_attaIds + "," + content5;
							}
						} else {
							cailiao_attaIds = content5;
						}
					}
					img_path = null;
					LogUtils.ShowMN("cailiao_attaIds==", cailiao_attaIds);
					break;
			}
		}
	};

	/**
	 * 获取服务所带的上传材料
	 * 
	 * @param guideId
	 *            :办事所带的材料
	 */
	public void getServiceMaterials(final String guideId) {
		// Shows the loading dialog, then queries on a new thread and forwards the result as what 0
		// (nothing found) or what 1 (entity in msg.obj). Any other state, or a JSONException,
		// sends no message.
		dialog = myapp.dialog(CaiLiao_ListViewActivity.this, "正在加载...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Gives this worker thread a Looper, which Android requires before a Handler is
				// created on a thread.
				Looper.prepare();
				Map<String, String> params = new HashMap<>();
				Map<String, Integer> params_int = new HashMap<>();

				params.put("serviceId", guideId);
				try {
					BaseEntity baseEntity = wsClient.getServiceMaterials("serviceBaseService", params, params_int);
					int state = baseEntity.getState();
					if (state == 0) {
						Message msg = Message.obtain();
						msg.what = 0;
						handler.sendMessage(msg);
					} else if (state == 1) {
						Message msg = Message.obtain();
						msg.what = 1;
						msg.obj = baseEntity;
						handler.sendMessage(msg);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	/**
	 * 本地资料打包成zip
	 */
	private boolean go_FileToZip(String sourceFilePath, String zipFilePath, String fileName) {
		// Creates fileToZip once, then returns the result of the static FileToZip.fileToZip call.
		if (fileToZip == null) {
			fileToZip = new FileToZip(this);
		}
		return FileToZip.fileToZip(sourceFilePath, zipFilePath, fileName);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		// The held photo is recycled before the activity is torn down.
		destoryImage();
		super.onDestroy();
	}

	private void destoryImage() {
		if (photo != null) {
			photo.recycle();
			photo = null;
		}
	}

	/**
	 * 拍照
	 */
	private void takePic(String pic_id, String pic_name) {
		// Creates an empty .jpg named by getDateToNow under the pic folder and passes its Uri to
		// the camera through EXTRA_OUTPUT. The file field then tells onActivityResult where the
		// photo was written; without a mounted card only a toast shows.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// 准备保存的文件夹
			File temp_file = new File(saveDir_ALL + "/" + "pic");
			if (!temp_file.exists()) {
				temp_file.mkdirs();
			}

			// 生成文件
			file = new File(temp_file, getDateToNow() + ".jpg");
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(this, "照片创建失败!", Toast.LENGTH_LONG).show();
					return;
				}
			}

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 指定文件保存路径
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			startActivityForResult(intent, TAKE_PICTURE);
		} else {
			Toast.makeText(this, "sdcard无效或没有插入!", Toast.LENGTH_SHORT).show();
		}
	}

	private int num = 0;
	/**
	 * Tries pic_name0.jpg, pic_name1.jpg and so on in the material folder and returns the first
	 * that does not exist, resetting num to 0 for the next call. With name0 present and name1
	 * absent it returns name1.jpg.
	 */
	private File getNewFile(String pic_id, String pic_name) {
		// 生成文件
		File file = new File(saveDir_ALL + "/" + pic_id, pic_name + num + ".jpg");
		if (file.exists()) {
			num++;
			return getNewFile(pic_id, pic_name);
		} else {
			num = 0;
		}
		return file;
	}

	/**
	 * Builds the path without touching disk. compress passes a timestamp as pic_name and the image
	 * index as num, giving names like <timestamp>0.jpg and <timestamp>1.jpg.
	 */
	private File getNewFile2(String pic_id, String pic_name, int num) {
		// 资料文件夹
		File temp_file = new File(saveDir_ALL + "/" + pic_id);
		File file = new File(temp_file, pic_name + num + ".jpg");
		return file;
	}

	// 使用系统当前日期加以调整作为照片的名称
	private String getDateToNow() {
		// Returns local time as 14 digits from year down to second. java.sql.Date extends
		// java.util.Date, so format accepts it.
		SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyyMMddHHmmss");
		Date d2 = new Date(System.currentTimeMillis());
		String str = dateformat1.format(d2);
		return str;
	}

	/**
	 * The camera branch registers the file set up by takePic as an ImageItem of positon. The album
	 * branch resolves the picked Uri to a path through the media DATA column and stores it on
	 * cMaterialContent through refreshDate; it adds nothing to imageLists.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK) {
			if (file != null && file.exists()) {
				img_path = file.getPath();
				ImageItem imageItem = new ImageItem();
				imageItem.sourcePath = img_path;
				imageLists.get(positon).add(imageItem);
			}
		} else if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == RESULT_OK) {
			ContentResolver resolver = getContentResolver();
			// 照片的原始资源地址
			Uri originalUri = data.getData();
			String[] proj = { MediaStore.Images.Media.DATA };
			// 好像是安卓多媒体数据库
			@SuppressWarnings("deprecation")
			Cursor cursor = managedQuery(originalUri, proj, null, null, null);
			// 按我个人理解 这个是获得用户选择的图片的索引值
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			// 将光标移至开头 ， 这个很重要，不小心很容易引起越界
			cursor.moveToFirst();
			// 最后根据索引值获取图片路径
			String path = cursor.getString(column_index);// 这个路径就是选择图片的路径了
			if (path != null) {
				if (cMaterialContent != null) {
					refreshDate(cMaterialContent.getMaterialId(), path);
				}
			}
		}
	}

	/**
	 * 刷新数据源中的状态
	 * 
	 * @param currentMaterialId:刷新的对应材料Id
	 * @param filepath:照片路径
	 */
	public void refreshDate(String currentMaterialId, String filepath) {
		// Sets filepath on every material whose id equals currentMaterialId. A null or empty list
		// does nothing, while a null currentMaterialId throws on equals.
		if (materialContents != null && materialContents.size() > 0) {
			int num = materialContents.size();
			for (int i = 0; i < num; i++) {
				String MaterialId = materialContents.get(i).getMaterialId();
				if (currentMaterialId.equals(MaterialId)) {
					materialContents.get(i).setFilepath(filepath);
				}
			}

		}
	}

	/**
	 * 上传资料
	 */
	private void upload_CaiLiao(MaterialContent materialContent, String imgpath, String suffix, int position, int index) {
		// 得到当前存储的用户信息
		String userid = SharePferenceUtil.getuserid(this);
		// Decodes at half width and height (inSampleSize 2), re-encodes as JPEG at quality 100,
		// stores the Base64 text in base64 and posts it. Without a stored user id it closes the
		// upload dialog and asks the user to log in.
		if (userid != null) {
			BitmapFactory.Options option = new BitmapFactory.Options();
			option.inSampleSize = 2;

			Bitmap bitmap = BitmapFactory.decodeFile(imgpath, option);

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				base64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
				baos.flush();
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
				if (bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}

			String guideId = serviceId;// 页面传递serviceId
			if (materialContent != null) {
				String temp_MaterialName = materialContent.getMaterialName();
				// Names longer than 10 characters are cut to their first 8, so a 12-character name
				// becomes 8 characters while a 10-character name is kept whole.
				if (temp_MaterialName.length() > 10) {
					temp_MaterialName = temp_MaterialName.substring(0, 8);
				}
				postMaterial(guideId, userid, materialContent.getMaterialId(), temp_MaterialName, suffix, base64, position,index);
			} else {
				myapp.close(dialog_upload);
				Toast.makeText(this, "test_one==null", Toast.LENGTH_SHORT).show();
			}
		} else {
			myapp.close(dialog_upload);
			Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
		}

	}

	private void upload_CaiLiao_zip(MaterialContent materialContent, String imgpath, String suffix, File zipFile, int position, int index) {
		// 得到当前存储的用户信息
		String userid = SharePferenceUtil.getuserid(this);
		// Runs on the upload thread, called by compress, upLoadTwo and uploadThree. It reads the
		// whole zip into one array sized by the file length, Base64-encodes it and posts it under
		// the material's id, with the name cut as in upload_CaiLiao.
		if (userid != null) {

			// 取得文件内容
			FileInputStream inputFile;
			try {
				inputFile = new FileInputStream(zipFile);
				byte[] buffer = new byte[(int) zipFile.length()];
				inputFile.read(buffer);
				inputFile.close();
				base64 = Base64.encodeToString(buffer, Base64.DEFAULT);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			String guideId = serviceId;// 页面传递serviceId
			if (materialContent != null) {
				String temp_MaterialName = materialContent.getMaterialName();
				if (temp_MaterialName.length() > 10) {
					temp_MaterialName = temp_MaterialName.substring(0, 8);
				}
				postMaterial(guideId, userid, materialContent.getMaterialId(), temp_MaterialName, suffix, base64, position,index);
			} else {
				Toast.makeText(this, "test_one==null", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Drains the stream in 1024-byte chunks and decodes the bytes with the platform default
	 * charset. A null stream yields null, not an empty string.
	 */
	protected String readString(InputStream in) throws Exception {
		byte[] data = new byte[1024];
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		if (in != null) {
			while (true) {
				int length = in.read(data);
				if (length == -1) {
					break;
				}
				bout.write(data, 0, length);
			}
			return new String(bout.toByteArray());
		}
		return null;
	}

	/**
	 * 提交材料
	 * 
	 * @param guideId:serviceId
	 * @param userid:userId
	 * @param materialIdStr:材料ID（一条材料）
	 * @param materialName:材料名称（一条）
	 * @param suffix:材料后缀
	 * @param materialDataFlow:材料流
	 */
	public void postMaterial(final String guideId, final String userid, final String materialIdStr, final String materialName, final String suffix, final String materialDataFlow, final int position,final int index) {
		// Sends the six string parameters through wsClient.postMaterial2 on the calling thread and
		// waits for the reply. State 1 sends what 5 with the entity so the main thread records the
		// success. State 0 sends what 4 and adds allFile.get(position) to the fail list of round
		// index 1, 2 or 3. A JSONException sends what 4 without adding to any list.
		Map<String, String> params = new HashMap<>();
		// Passed empty; the file travels as Base64 text in materialDataFlow.
		Map<String, byte[]> params_byte = new HashMap<>();

		params.put("guideId", guideId); // 要提交的Id
		params.put("userid", userid); // 用户Id
		params.put("materialIdStr", materialIdStr); // 材料Id
		params.put("materialName", materialName); // 材料名称
		params.put("suffix", suffix); // 材料后缀
		params.put("materialDataFlow", materialDataFlow); // Base64编码的材料内容
		try {

			BaseEntity baseEntity = wsClient.postMaterial2("serviceBaseService", params, params_byte);
			int state = baseEntity.getState();
			if (state == 0) {
				Message msg = Message.obtain();
				msg.what = 4;
				msg.arg1 = position;
				msg.arg2 = index;
				handler.sendMessage(msg);
				// allFile.get(position) exists because upLoadAll adds the MyFile for position i
				// before compressing and uploading it.
				if(index ==1){
					MyFile myFile = allFile.get(position);
					Log.d("TAG","position22="+position);
					Log.d("TAG","position="+myFile.getPosition());
					firstFailList.add(myFile);
				}else if(index ==2){
					MyFile myFile = allFile.get(position);
					secondeFailList.add(myFile);
				}else if(index ==3){
					MyFile myFile = allFile.get(position);
					lastFailList.add(myFile);
				}


			} else if (state == 1) {
				Message msg = Message.obtain();
				msg.what = 5;
				msg.arg1 = position;
				msg.arg2 = index;
				msg.obj = baseEntity;
				handler.sendMessage(msg);
			}

		} catch (JSONException e) {
			Message msg = Message.obtain();
			msg.what = 4;
			msg.arg1 = position;
			handler.sendMessage(msg);

			e.printStackTrace();
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the confirmation dialog replaces the default
		// finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Back();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 上传材料的Adapter
	 */
	public class CaiLiaoData_Adapter extends BaseAdapter {
		/**
		 * Lists materials by name, with add and view buttons and a tick for uploaded ones. It
		 * holds the activity's own list and status map, so changes there show after
		 * notifyDataSetChanged.
		 */
		private Context context = null;
		private LayoutInflater inflater = null;
		private ArrayList<MaterialContent> materialContents = null;
		private HashMap<String, Boolean> hashMap = null;

		public CaiLiaoData_Adapter(Context context, ArrayList<MaterialContent> materialContents,
				HashMap<String, Boolean> hashMap) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.materialContents = materialContents;
			this.hashMap = hashMap;
		}

		public int getCount() {
			return this.materialContents.size();
		}

		public Object getItem(int position) {
			return this.materialContents.get(position);
		}

		/**
		 * The row position doubles as its id.
		 */
		public long getItemId(int id) {
			return id;
		}

		/**
		 * Reuses row views through ViewHolder tags. Listeners are set again on every bind, so they
		 * capture the current position and material rather than those the row showed before.
		 */
		@SuppressLint("ResourceAsColor")
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = this.inflater.inflate(R.layout.zf_listview_item_materialcontent, null);
				holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
				holder.txt_cailiaoname = (TextView) convertView.findViewById(R.id.txt_cailiaoname);

				holder.button_add = (Button) convertView.findViewById(R.id.button_add);
				holder.button_state = (Button) convertView.findViewById(R.id.button_state);
				holder.button_upload = (Button) convertView.findViewById(R.id.button_upload);
				holder.button_kan = (Button) convertView.findViewById(R.id.button_kan);
				holder.image_state = (ImageView) convertView.findViewById(R.id.image_state);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// 获取数据中的材料对象
			final MaterialContent materialContent = this.materialContents.get(position);
			holder.txt_cailiaoname.setText(materialContent.getMaterialName());

			// Effectively final copy, so the click listener below can reach the holder.
			ViewHolder holder1 = holder;

			// 添加图片按钮
			holder.button_add.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					// Caps each material at 5 images; at 5 or more only a toast shows. Otherwise
					// the material and position are stored before Init, because the popup's
					// buttons and later results read them.
					if(imageLists.get(position).size()>=5){
						Toast.makeText(CaiLiao_ListViewActivity.this,"最多能传5张图片",Toast.LENGTH_SHORT).show();
					}else{
						holder1.button_add.startAnimation(new AnimationUtil(CaiLiao_ListViewActivity.this).getAlphaAnimation(CaiLiao_ListViewActivity.this, 1));
						cMaterialContent = materialContent;
						positon = position;
						Init(view);
					}
				}
			});
			// 查看按钮
			holder.button_kan.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					String currentMaterialId = materialContent.getMaterialId();

					String state = Environment.getExternalStorageState();
					positon = position;
					if (state.equals(Environment.MEDIA_MOUNTED)) {
						// Opens PhotoShow_Activity with this material's list, but only when
						// external storage is mounted and the list is not empty.
						if (imageLists.get(positon).size()>0) {
							Intent intent = new Intent(CaiLiao_ListViewActivity.this, PhotoShow_Activity.class);
							intent.putParcelableArrayListExtra("images", imageLists.get(position));
							startActivity(intent);
						} else {
							Toast.makeText(CaiLiao_ListViewActivity.this, "材料不存在", Toast.LENGTH_SHORT).show();
						}
					}
				}
			});

			String currentMaterialId = materialContent.getMaterialId();
			// The tick is shown when the map holds true and hidden when it holds false. Case 1
			// gives every material an entry, seeded from all_true.
			if (hashMap != null && hashMap.containsKey(currentMaterialId)) {
				boolean b = hashMap.get(currentMaterialId);

				if (b) {
					holder.image_state.setVisibility(View.VISIBLE);
					holder.image_state.setImageResource(R.drawable.upload_yes);
				} else {
					holder.image_state.setVisibility(View.INVISIBLE);
					holder.image_state.setImageResource(R.drawable.upload_no);
				}

			}
			return convertView;
		}

		class ViewHolder {
			TextView txt_cailiaoname = null;
			Button button_add = null;
			Button button_state = null;
			Button button_upload = null;
			Button button_kan = null;
			LinearLayout layout = null;

			ImageView image_state = null;

		}
	}

	/**
	 * 图片适配器
	 * 
	 */
	@SuppressLint("HandlerLeak")
	public class GridAdapter extends BaseAdapter {
		/**
		 * Shows the bitmaps of the shared Bimp.tempSelectBitmap list plus a trailing add cell, and
		 * labels the given button by whether any are selected.
		 */
		private LayoutInflater inflater;
		private boolean shape;
		private Button state;
		private int selectedPosition = -1;

		public GridAdapter(Context context, Button state) {
			inflater = LayoutInflater.from(context);
			this.state = state;
		}

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		public void update() {
			loading();
		}

		public int getCount() {
			// The add cell is counted until 9 images are selected: 4 selected gives 5 cells, while
			// 9 gives 9.
			return (Bimp.tempSelectBitmap.size() == 9) ? Bimp.tempSelectBitmap.size() : (Bimp.tempSelectBitmap.size() + 1);
		}

		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int arg0) {
			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The cell just past the last bitmap shows the add icon, and it is hidden when that
			// position is 9.
			if (position == Bimp.tempSelectBitmap.size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused));
				if (position == 9) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				holder.image.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());
			}
			if (Bimp.tempSelectBitmap.size() > 0) {
				state.setText("已选");
			} else {
				state.setText("待选");
			}
			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
		}

		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 1:
						break;
				}
				super.handleMessage(msg);
			}
		};

		/**
		 * On a new thread, raises Bimp.max by one per step until it equals the number of selected
		 * bitmaps, posting what 1 each step and once more at the end. Starting at max 2 with 4
		 * selected, that is three messages.
		 */
		public void loading() {
			new Thread(new Runnable() {
				public void run() {
					while (true) {
						if (Bimp.max == Bimp.tempSelectBitmap.size()) {
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
							break;
						} else {
							Bimp.max += 1;
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
						}
					}
				}
			}).start();
		}
	}

	/**
	 * Clears the fail lists and shows the dialog, then on one worker thread runs round 1 (every
	 * material with images), round 2 (round 1 failures) and round 3 (round 2 failures). Each post
	 * blocks, so a round's fail list is complete before the next round reads it.
	 */
	private void upLoadAll(){
		//清空失败列表
		firstFailList.clear();
		secondeFailList.clear();
		lastFailList.clear();
		dialog_upload = myapp.dialog(CaiLiao_ListViewActivity.this, "正在上传...");
		new Thread(new Runnable() {
			@Override
			public void run() {
			for(int i = 0;i<imageLists.size();i++){
			ArrayList<Parcelable> list = imageLists.get(i);
			MyFile myFile = new MyFile();
			// One MyFile per material is added before compress, so the index matches the material
			// position.
			allFile.add(myFile);
			if(list.size()>0){
				compress(list,i);
			}
		}
			upLoadTwo();
			uploadThree();
			// Sent only after every post has returned, so the dialog closes once all rounds are
			// over.
			myhandler.sendEmptyMessage(0);
			}
		}).start();
	}
	/**
	 * Deletes and recreates the material's folder, then writes each image downscaled by
	 * getSmallBitmap under a timestamp-plus-index name. It zips the folder to <materialId>.zip
	 * beside it, records position and zip in allFile, and posts it as round 1. A zip IOException
	 * is printed and the post still goes ahead with that path.
	 */
	public void compress(ArrayList<Parcelable> list,int position){
		File resFile = new File(saveDir_ALL+"/"+materialContents.get(position).getMaterialId());
		if(resFile!=null){
			delete(resFile);
		}
		if(!resFile.exists()){
			resFile.mkdir();
		}

		for(int j=0;j<list.size();j++){
			File file = getNewFile2(materialContents.get(position).getMaterialId(),getDateToNow(),j);
			// Each element is cast to ImageItem; its sourcePath is the original image the smaller
			// copy is made from.
			ImageItem item = (ImageItem) list.get(j);
			Bitmap smallBitmap = getSmallBitmap(item.sourcePath);
			saveBitmap(smallBitmap, file);
		}
		File zipFile = new File(saveDir_ALL +"/"+materialContents.get(position).getMaterialId()+".zip");
		ArrayList<File> reslist = new ArrayList<>();
		reslist.add(resFile);
		try {
			ZipUtils.zipFiles(reslist,zipFile);
			allFile.get(position).setPosition(position);
			allFile.get(position).setFile(zipFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		upload_CaiLiao_zip(materialContents.get(position), null, "zip", zipFile, position,1);
	}
	/**
	 * Round 2 re-posts each round 1 failure from its saved zip with index 2, so new failures go to
	 * secondeFailList; entries without a file are skipped.
	 */
	public void upLoadTwo(){
		Log.d("TAG","firstFailList.size()="+firstFailList.size());
		if(firstFailList.size()>0){
			for(int i =0;i<firstFailList.size();i++){
				MyFile myFile = firstFailList.get(i);
				if(myFile.getFile()!=null){
					upload_CaiLiao_zip(materialContents.get(myFile.getPosition()), null, "zip", myFile.getFile(),myFile.getPosition(),2);
				}
			}
		}
	}
	/**
	 * Round 3 does the same for secondeFailList with index 3, so what still fails lands in
	 * lastFailList.
	 */
	public void uploadThree(){
		Log.d("TAG","secondeFailList.size()="+secondeFailList.size());
		if(secondeFailList.size()>0){
			for(int i =0;i<secondeFailList.size();i++){
				MyFile myFile = secondeFailList.get(i);
				if(myFile.getFile()!=null){
					upload_CaiLiao_zip(materialContents.get(myFile.getPosition()), null, "zip", myFile.getFile(),myFile.getPosition(),3);
				}
			}
		}
	}
	/**
	 * Runs on the main thread after round 3 and closes the upload dialog. If any material failed
	 * all rounds, it lists their 1-based numbers; failures at positions 0 and 2 give " 1 3".
	 */
	public Handler myhandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			myapp.close(dialog_upload);
			String num ="";
			if(lastFailList.size()>0){
				for(int i =0;i<lastFailList.size();i++){
					num = num +" "+(lastFailList.get(i).getPosition()+1);
				}
				Toast.makeText(CaiLiao_ListViewActivity.this,"材料"+num+"上传失败，再次点击按钮上传",Toast.LENGTH_SHORT).show();
			}
			return true;
		}
	});
	/**
	 * Returns a sample divisor from the bounds in options, or 1 when the image already fits inside
	 * reqWidth by reqHeight.
	 */
	public int calculateInSampleSize(BitmapFactory.Options options,
									 int reqWidth, int reqHeight) {
		// 源图片的高度和宽度
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		// For a 3000 by 1000 image against 480 by 400: the height ratio rounds 2.5 to 3 and the
		// width ratio rounds 6.25 to 6, and the smaller value, 3, is returned.
		if (height > reqHeight || width > reqWidth) {
			// 计算出实际宽高和目标宽高的比率
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			// 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
			// 一定都会大于等于目标的宽和高。
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}
	/**
	 * First decodes bounds only, then picks a divisor for a 480 by 400 target with
	 * calculateInSampleSize, and decodes the pixels at that reduced size.
	 */
	public Bitmap getSmallBitmap(String filePath) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		//控制压缩后图片的宽高
		options.inSampleSize = calculateInSampleSize(options, 480, 400);

		// inJustDecodeBounds如果设为true仅仅返回图片实际的宽和高，宽和高是赋值给opts.outWidth,
		// opts.outHeight.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}
	/**
	 * A file is deleted directly. A directory has its contents deleted depth first and is then
	 * removed itself. A path that does not exist is neither, so nothing happens.
	 */
	public static void delete(File file) {
		if (file.isFile()) {//为文件时则直接删除
			file.delete();
			return;
		}

		if(file.isDirectory()){//为目录时
			File[] childFiles = file.listFiles();
			if (childFiles == null || childFiles.length == 0) {
				file.delete();
				return;
			}

			for (int i  = 0; i < childFiles.length; i ++) {
				delete(childFiles[i]);
			}
			file.delete();//删除完里面所有内容后再删除当前目录
		}

	}
}
