/*
 * Submits an online application for a guide. The applicant form is prefilled from the stored user
 * profile and can be edited. onClick validates it and sends it with the guide id and the uploaded
 * attachment ids. onResult hides the submit button and shows the case number, which comes back as
 * the response content, in both the text view and a dialog.
 */
package com.fennerel.communservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.SharePferenceUtil;
import com.fennerel.model.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 在线申报：申请人信息（默认为登录用户的信息）和上传的材料附件（cailiao_attaIds）一起提交，成功后显示办件编号
 */
public class OnlineShenBao_Activity extends Base_Activity implements View.OnClickListener {

	private String GuideId = null;
	/**
	 * Ids of the uploaded materials from the launching Intent. The value is null when nothing was
	 * uploaded, and it is sent as attaIds either way.
	 */
	private String cailiao_attaIds = null;
	private EditText edit_name, edit_userCardId, edit_userTelNum, edit_address;
	private TextView txt_contents = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_online_shenbao_layout, "在线申报");
		GuideId = getIntent().getStringExtra("GuideId");
		cailiao_attaIds = getIntent().getStringExtra("cailiao_attaIds");
		txt_contents = (TextView) findViewById(R.id.txt_contents);
		// Example: with no cailiao_attaIds extra the text reads 未上传材料, and with one it reads
		// 已上传材料： followed by the ids.
		txt_contents.setText(cailiao_attaIds == null ? "未上传材料" : "已上传材料：" + cailiao_attaIds);
		edit_name = (EditText) findViewById(R.id.edit_name);
		edit_userCardId = (EditText) findViewById(R.id.edit_userCardId);
		edit_userTelNum = (EditText) findViewById(R.id.edit_userTelNum);
		edit_address = (EditText) findViewById(R.id.edit_address);
		edit_name.setText(SharePferenceUtil.getTrueName(this));
		edit_userCardId.setText(SharePferenceUtil.getidCard(this));
		edit_userTelNum.setText(SharePferenceUtil.gettelnum(this));
		edit_address.setText(SharePferenceUtil.getaddress(this));
		findViewById(R.id.layout_tijiao).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// These values are final so the anonymous Call below can capture them.
		final String userid = SharePferenceUtil.getuserid(this);
		final String name = edit_name.getText().toString().trim();
		final String cardNo = edit_userCardId.getText().toString().trim();
		final String tel = edit_userTelNum.getText().toString().trim();
		final String address = edit_address.getText().toString().trim();
		// The checks run in order: login, name, ID card number, then phone. Only the first failure
		// is reported, and the address may be left empty.
		if (userid.equals("")) {
			Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("GuideId", GuideId);
			startActivity(intent);
		} else if (name.equals("")) {
			Toast.makeText(this, "申请人姓名不能为空", Toast.LENGTH_SHORT).show();
		} else if (cardNo.equals("")) {
			Toast.makeText(this, "身份证号码不能为空", Toast.LENGTH_SHORT).show();
		} else if (!SharePferenceUtil.isCellphone(tel)) {
			Toast.makeText(this, "手机号码不正确，请重新输入", Toast.LENGTH_SHORT).show();
		} else {
			request(1, new Call() {
				@Override
				public BaseEntity call() throws JSONException {
					return wsClient.onlineDeclare("serviceBaseService", params("guideId", GuideId, "userid", userid, "attaIds",
							cailiao_attaIds, "sqrName", name, "sqrCardNo", cardNo, "sqrTel", tel, "sqrAddress", address),
							new HashMap<String, byte[]>());
				}
			});
		}
	}

	@Override
	protected void onResult(int what, BaseEntity baseEntity) {
		// Hiding the submit button keeps the same application from being sent again after it
		// succeeded.
		findViewById(R.id.layout_tijiao).setVisibility(View.GONE);
		txt_contents.setText("申报成功，办件编号：" + baseEntity.getContent());
		showText("申报成功", "办件编号：" + baseEntity.getContent() + "\n可在“个人-我的办事”中查看办理进度");
	}
}
