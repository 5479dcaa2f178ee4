/*
 * Shows a menu screen whose buttons either close it or open news screens with fixed string extras.
 * setupView binds four content buttons and a back button to this activity as their shared
 * listener. onClick picks the target by comparing the clicked view's reference with the stored
 * fields. One button opens a single article in NewsDetailActivity, and three open columns in
 * NewsListActivity. All four content branches send the same source, owner, wbdomain and ownername,
 * and differ only in their titles and ids.
 */
package com.edu.wntc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

public class TWActivity extends Activity implements View.OnClickListener {

	private ImageButton mBackButton;
	private ImageButton mTWJSButton;
	private ImageButton mTZGGButton;
	private ImageButton mWHTXButton;
	private ImageButton mQMGCButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xsfc_tw_activity);
		// 加载界面
		setupView();
	}
	
	/**
	 * Runs after setContentView so that findViewById searches xsfc_tw_activity. A missing id
	 * returns null and throws at the setOnClickListener call right after it.
	 */
	private void setupView() {
		mBackButton = findViewById(R.id.back_button);
		mBackButton.setOnClickListener(this);
		mTWJSButton = findViewById(R.id.xsfc_twjs_imgbutton);
		mTWJSButton.setOnClickListener(this);
		mTZGGButton = findViewById(R.id.xsfc_tzgg_imgbutton);
		mTZGGButton.setOnClickListener(this);
		mWHTXButton = findViewById(R.id.xsfc_whtx_imgbutton);
		mWHTXButton.setOnClickListener(this);
		mQMGCButton = findViewById(R.id.xsfc_qmgc_imgbutton);
		mQMGCButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mBackButton) {
			this.finish();
		} else if (v == mTWJSButton) {
			// 新闻id为1018的新闻详情页
			Intent newsDetailIntent = new Intent(this, NewsDetailActivity.class);
			newsDetailIntent.putExtra("source", "1");
			// The detail branch sends an article id under wbnewsid along with both news_list_title
			// and news_detail_title. The list branches below send wbtreeid and only
			// news_list_title.
			newsDetailIntent.putExtra("wbnewsid", "1018");
			newsDetailIntent.putExtra("owner", "1054902914");
			newsDetailIntent.putExtra("wbdomain", "tw.school.example");
			newsDetailIntent.putExtra("ownername", "tw");
			newsDetailIntent.putExtra("news_list_title", "团委介绍");
			newsDetailIntent.putExtra("news_detail_title", "示例大学团委简介");
			startActivity(newsDetailIntent);
		} else if (v == mTZGGButton) {
			// 栏目id为1004的新闻类别页
			Intent newsListIntent = new Intent(this, NewsListActivity.class);
			newsListIntent.putExtra("news_list_title", "通知公告");
			newsListIntent.putExtra("source", "1");
			newsListIntent.putExtra("owner", "1054902914");
			// Column ids are sent under wbtreeid. The same string "1004" is sent as a wbnewsid
			// with another owner in SYGKActivity, so an id only means something together with its
			// key and owner.
			newsListIntent.putExtra("wbtreeid", "1004");
			newsListIntent.putExtra("wbdomain", "tw.school.example");
			newsListIntent.putExtra("ownername", "tw");
			startActivity(newsListIntent);
		} else if (v == mWHTXButton) {
			// 栏目id为1003的新闻类别页
			Intent newsListIntent = new Intent(this, NewsListActivity.class);
			newsListIntent.putExtra("news_list_title", "渭华团讯");
			newsListIntent.putExtra("source", "1");
			newsListIntent.putExtra("owner", "1054902914");
			newsListIntent.putExtra("wbtreeid", "1003");
			newsListIntent.putExtra("wbdomain", "tw.school.example");
			newsListIntent.putExtra("ownername", "tw");
			startActivity(newsListIntent);
		} else if (v == mQMGCButton) {
			// 栏目id为1024的新闻类别页
			Intent newsListIntent = new Intent(this, NewsListActivity.class);
			newsListIntent.putExtra("news_list_title", "青马快讯");
			newsListIntent.putExtra("source", "1");
			newsListIntent.putExtra("owner", "1054902914");
			newsListIntent.putExtra("wbtreeid", "1024");
			newsListIntent.putExtra("wbdomain", "tw.school.example");
			newsListIntent.putExtra("ownername", "tw");
			startActivity(newsListIntent);
		}
	}
}
