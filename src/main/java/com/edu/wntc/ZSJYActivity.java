/*
 * Shows a back button and two image buttons: the first opens ZSActivity and the second opens
 * JYActivity, with no extras passed to either.
 */
package com.edu.wntc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;

/**
 * 内容简介：招生就业根Activity
 */
public class ZSJYActivity extends Activity implements OnClickListener {
	// 返回按钮
	private ImageButton mBackButton;
	// 招生图标
	private ImageButton mZSImgButton;
	// 就业图标
	private ImageButton mJYImgButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zsjy_activity);
		setupView();
	}
	/**
	 * 初始化页面组件
	 */
	private void setupView() {
		mBackButton = findViewById(R.id.back_button);
		mBackButton.setOnClickListener(this);
		mZSImgButton = findViewById(R.id.zsjy_zs_imgbutton);
		mZSImgButton.setOnClickListener(this);
		mJYImgButton = findViewById(R.id.zsjy_jy_imgbutton);
		mJYImgButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		// Buttons are matched by reference; back only finishes this activity.
		if(view == mBackButton) {
			finish();
		} else if (view == mZSImgButton) {
			// 招生页面
			Intent zsIntent = new Intent(this,ZSActivity.class);
			startActivity(zsIntent);
		} else if (view == mJYImgButton) {
			// 就业页面
			Intent jyIntent = new Intent(this,JYActivity.class);
			startActivity(jyIntent);
		}
	}
}
