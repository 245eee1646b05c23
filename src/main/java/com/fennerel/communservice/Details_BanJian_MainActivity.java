/*
 * Shows the details of a single case, read from a JSON string passed in the `contentjson` intent
 * extra. `onCreate` binds the views, then `get_Data` parses the first array element into a
 * `BanShiDetails` and shows or hides the not-pass-reason row. `onCreate` then copies each field
 * into its text view and shows `无` when a value is null or empty.
 */
package com.fennerel.communservice;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennerel.db.model.BanShiDetails;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Details_BanJian_MainActivity extends Activity implements
		View.OnClickListener {
	private ImageView top_back = null;
	private TextView txt_city_center = null;

	private Bundle bundle = null;
	private String contentjson = null;
	private BanShiDetails banShiDetails = null;

	private TextView textView_name = null, textView_bumen = null,
			textView_sqrname = null, textView_state = null,
			textView_shoulidate = null, textView_ybjdate = null,
			textView_sjdate = null, textView_beizhu = null,
			textView_notpassReason = null;

	/**
	 * This row is shown or hidden by `get_Data` according to the JSON, not by `onCreate`.
	 */
	private RelativeLayout Layout_notpassReason = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_banjian_details_layout);
		// Must run before `get_Data`, which sets the visibility of `Layout_notpassReason`; that
		// view must already be looked up.
		viewInited();

		bundle = this.getIntent().getExtras();
		// Without the extra, nothing is parsed and the views keep their layout text.
		if (bundle != null && bundle.containsKey("contentjson")) {
			contentjson = bundle.getString("contentjson");
			get_Data(contentjson);
			// `get_Data` always assigns a new object before parsing, so this check passes even
			// when parsing failed.
			if (banShiDetails != null) {
				if (banShiDetails.getServiceName() != null
						&& !banShiDetails.getServiceName().equals("")) {
					textView_name.setText(banShiDetails.getServiceName() + "");
				} else {
					textView_name.setText("无");
				}
				if (banShiDetails.getSouLiOrgan() != null
						&& !banShiDetails.getSouLiOrgan().equals("")) {
					textView_bumen.setText(banShiDetails.getSouLiOrgan() + "");
				} else {
					textView_bumen.setText("无");
				}
				if (banShiDetails.getSqrName() != null
						&& !banShiDetails.getSqrName().equals("")) {
					textView_sqrname.setText(banShiDetails.getSqrName() + "");
				} else {
					textView_sqrname.setText("无");
				}
				// The status is also checked against the literal text `null`, so a status of
				// `"null"` is shown as `无` as well.
				if (banShiDetails.getCaseStatus() != null
						&& !banShiDetails.getCaseStatus().equals("")&&!banShiDetails.getCaseStatus().equals("null")) {
					textView_state.setText(banShiDetails.getCaseStatus() + "");
				} else {
					textView_state.setText("无");
				}
				if (banShiDetails.getYbjDate() != null
						&& !banShiDetails.getYbjDate().equals("")) {
					textView_ybjdate.setText(banShiDetails.getYbjDate() + "");
				} else {
					textView_ybjdate.setText("无");
				}
				if (banShiDetails.getSouLiDate() != null
						&& !banShiDetails.getSouLiDate().equals("")) {
					textView_shoulidate
							.setText(banShiDetails.getSouLiDate() + "");
				} else {
					textView_shoulidate.setText("无");
				}
				if (banShiDetails.getSjbjDate() != null
						&& !banShiDetails.getSjbjDate().equals("")) {
					textView_sjdate.setText(banShiDetails.getSjbjDate() + "");
				} else {
					textView_sjdate.setText("无");
				}
				if (banShiDetails.getMark() != null
						&& !banShiDetails.getMark().equals("")) {
					textView_beizhu.setText(banShiDetails.getMark() + "");
				} else {
					textView_beizhu.setText("无");
				}
				// An empty reason leaves the text blank rather than showing `无`. When the JSON
				// value is null or absent, `get_Data` has already hidden the row.
				if (banShiDetails.getNotpassReason() != null
						&& !banShiDetails.getNotpassReason().equals("")) {
					textView_notpassReason.setText(banShiDetails
							.getNotpassReason() + "");
				} else {
					textView_notpassReason.setText("");
				}
			}
		}
	}

	private void viewInited() {

		top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setOnClickListener(this);

		txt_city_center = (TextView) findViewById(R.id.txt_city_center);
		txt_city_center.setText("办件详细信息");

		textView_name = (TextView) findViewById(R.id.textView_shixiangname);
		textView_bumen = (TextView) findViewById(R.id.textView_bumen);
		textView_sqrname = (TextView) findViewById(R.id.textView_sqrname);
		textView_state = (TextView) findViewById(R.id.textView_state);
		textView_shoulidate = (TextView) findViewById(R.id.textView_shoulidate);
		textView_ybjdate = (TextView) findViewById(R.id.textView_ybjdate);
		// `textView_sjdate` is filled from `sjbjDate`.
		textView_sjdate = (TextView) findViewById(R.id.textView_sjdate);
		textView_beizhu = (TextView) findViewById(R.id.textView_beizhu);
		textView_notpassReason = (TextView) findViewById(R.id.textView_notpassReason);

		Layout_notpassReason = (RelativeLayout) findViewById(R.id.Layout_notpassReason);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Parses `jsonstr` as a JSON array and reads its first object. A key is copied only when
	 * `isNull` is false, which excludes both missing keys and JSON nulls. Example:
	 * `[{"serviceName":"A","mark":null}]` sets only the service name and hides the reason row. An
	 * empty array leaves every field unset and the row's visibility unchanged. On a
	 * `JSONException`, the fields set before the error are kept.
	 */
	private BanShiDetails get_Data(String jsonstr) {
		banShiDetails = new BanShiDetails();
		try {
			JSONArray jsonArray = new JSONArray(jsonstr);
			int length = jsonArray.length();
			if (length > 0) {
				// Any elements after the first are ignored.
				JSONObject jsonObject = jsonArray.getJSONObject(0);
				if (!jsonObject.isNull("serviceName")) {
					banShiDetails.setServiceName(jsonObject
							.getString("serviceName"));
				}
				if (!jsonObject.isNull("sjbjDate")) {
					banShiDetails
							.setSjbjDate(jsonObject.getString("sjbjDate"));
				}
				if (!jsonObject.isNull("souLiOrgan")) {
					banShiDetails.setSouLiOrgan(jsonObject
							.getString("souLiOrgan"));
				}
				if (!jsonObject.isNull("sqrName")) {
					banShiDetails.setSqrName(jsonObject.getString("sqrName"));
				}
				if (!jsonObject.isNull("caseStatus")) {
					banShiDetails.setCaseStatus(jsonObject
							.getString("caseStatus"));
				}
				if (!jsonObject.isNull("souLiDate")) {
					banShiDetails.setSouLiDate(jsonObject
							.getString("souLiDate"));
				}
				if (!jsonObject.isNull("ybjDate")) {
					banShiDetails.setYbjDate(jsonObject.getString("ybjDate"));
				}
				if (!jsonObject.isNull("shouldDate")) {
					banShiDetails.setShouldDate(jsonObject
							.getString("shouldDate"));
				}
				if (!jsonObject.isNull("mark")) {
					banShiDetails.setMark(jsonObject.getString("mark"));
				}

				// The row is shown whenever the key holds a non-null value, including an empty
				// string.
				if (jsonObject.isNull("notpassReason")) {
					Layout_notpassReason.setVisibility(View.GONE);
				} else {
					Layout_notpassReason.setVisibility(View.VISIBLE);
					banShiDetails.setNotpassReason(jsonObject
							.getString("notpassReason"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Returns the same object that was stored in `banShiDetails`, which `onCreate` reads.
		return banShiDetails;
	}

}
