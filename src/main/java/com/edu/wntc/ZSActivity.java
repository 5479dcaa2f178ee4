/*
 * Shows a back button and four category buttons. Each category button opens NewsListActivity with
 * string extras that give the list title and the source, owner, wbtreeid, wbdomain and ownername
 * values to use. setupView runs after setContentView so that findViewById can find the buttons,
 * and it registers this activity as the single click listener for all five.
 */
package com.edu.wntc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;

/**
 * 内容简介：招生就业模块，招生页面
 */
public class ZSActivity extends Activity implements OnClickListener {
	// 返回按钮
	private ImageButton mBackButton;
	// 招生政策图标
	private ImageButton mZSZCButton;
	// 报考指南图标
	private ImageButton mBKZNButton;
	// 招生快讯图标
	private ImageButton mZSKXButton;
	// 渭华校园图标
	private ImageButton mWHXYButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before setupView, or findViewById returns null for every button.
		setContentView(R.layout.zsjy_zs_activity);
		setupView();
	}
	private void setupView() {
		// Each button is stored in a field because onClick tells them apart by comparing the
		// clicked view with these references.
		mBackButton = findViewById(R.id.back_button);
		mBackButton.setOnClickListener(this);
		mZSZCButton = findViewById(R.id.zsjy_zszc_imgbutton);
		mZSZCButton.setOnClickListener(this);
		mBKZNButton = findViewById(R.id.zsjy_bkzn_imgbutton);
		mBKZNButton.setOnClickListener(this);
		mZSKXButton = findViewById(R.id.zsjy_zskx_imgbutton);
		mZSKXButton.setOnClickListener(this);
		mWHXYButton = findViewById(R.id.zsjy_whxy_imgbutton);
		mWHXYButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		// A view matching none of the stored buttons falls through every branch and nothing
		// happens.
		if(view == mBackButton) {
			finish();
		} else if (view == mZSZCButton) {
			// 招生政策列表
			Intent newsListIntent = new Intent(this,NewsListActivity.class);
			newsListIntent.putExtra("news_list_title","招生政策");
			newsListIntent.putExtra("source", "1");
			newsListIntent.putExtra("owner", "1081310967");
			newsListIntent.putExtra("wbtreeid", "1015");
			newsListIntent.putExtra("wbdomain", "zsb.campus.example");
			newsListIntent.putExtra("ownername", "zsxxw");
			startActivity(newsListIntent);
		} else if (view == mBKZNButton) {
			// 报考指南列表
			Intent newsListIntent = new Intent(this,NewsListActivity.class);
			newsListIntent.putExtra("news_list_title","报考指南");
			newsListIntent.putExtra("source", "1");
			newsListIntent.putExtra("owner", "1081310967");
			newsListIntent.putExtra("wbtreeid", "1014");
			newsListIntent.putExtra("wbdomain", "zsb.campus.example");
			newsListIntent.putExtra("ownername", "zsxxw");
			startActivity(newsListIntent);
		} else if (view == mZSKXButton) {
			// 招生快讯列表
			Intent newsListIntent = new Intent(this,NewsListActivity.class);
			newsListIntent.putExtra("news_list_title","招生快讯");
			newsListIntent.putExtra("source", "1");
			newsListIntent.putExtra("owner", "1081310967");
			newsListIntent.putExtra("wbtreeid", "1013");
			newsListIntent.putExtra("wbdomain", "zsb.campus.example");
			newsListIntent.putExtra("ownername", "zsxxw");
			startActivity(newsListIntent);
		} else if (view == mWHXYButton) {
			// 渭华校园列表
			Intent newsListIntent = new Intent(this,NewsListActivity.class);
			newsListIntent.putExtra("news_list_title","渭华校园");
			newsListIntent.putExtra("source", "1");
			newsListIntent.putExtra("owner", "1081310967");
			newsListIntent.putExtra("wbtreeid", "1016");
			newsListIntent.putExtra("wbdomain", "zsb.campus.example");
			newsListIntent.putExtra("ownername", "zsxxw");
			startActivity(newsListIntent);
		}
	}
}
