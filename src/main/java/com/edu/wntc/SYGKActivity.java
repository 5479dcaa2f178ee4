/*
 * Shows a menu screen of image buttons where each tap either closes the screen or starts another
 * activity with a fixed set of string extras. onCreate inflates the layout before setupView looks
 * up the buttons. setupView registers this activity as the one click listener, so onClick tells
 * buttons apart by comparing the clicked view with the stored fields. Three buttons open one
 * article in NewsDetailActivity, two open a column in NewsListActivity, and one opens a web page
 * in ViewActivity.
 */
package com.edu.wntc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

public class SYGKActivity extends Activity implements View.OnClickListener {

	/**
	 * The button fields are filled by setupView and then used as identity keys in onClick.
	 */
	private ImageButton mBackButton;
	private ImageButton mSYJSButton;
	private ImageButton mSYLDButton;
	private ImageButton mXYFCButton;
	private ImageButton mJGSZButton;
	private ImageButton mXSKYButton;
	private ImageButton mHZJLButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sygk_activity);
		// 加载界面
		setupView();
	}
	
	/**
	 * Must run after setContentView, because findViewById searches the inflated sygk_activity
	 * layout. If an id is missing, the lookup returns null and the setOnClickListener call that
	 * follows throws.
	 */
	private void setupView() {
		mBackButton = findViewById(R.id.back_button);
		mBackButton.setOnClickListener(this);
		mSYJSButton = findViewById(R.id.sygk_syjs_imgbutton);
		mSYJSButton.setOnClickListener(this);
		mSYLDButton = findViewById(R.id.sygk_syld_imgbutton);
		mSYLDButton.setOnClickListener(this);
		mXYFCButton = findViewById(R.id.sygk_xyfc_imgbutton);
		mXYFCButton.setOnClickListener(this);
		mJGSZButton = findViewById(R.id.sygk_jgsz_imgbutton);
		mJGSZButton.setOnClickListener(this);
		mXSKYButton = findViewById(R.id.sygk_xsky_imgbutton);
		mXSKYButton.setOnClickListener(this);
		mHZJLButton = findViewById(R.id.sygk_hzjl_imgbutton);
		mHZJLButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Comparing references works because these are the same view objects stored in setupView.
		// A view that matches no field falls through every branch and nothing happens.
		if (v == mBackButton) {
			this.finish();
		} else if (v == mSYJSButton) {
			// 新闻id为1001的新闻详情页
			Intent newsDetailIntent = new Intent(this, NewsDetailActivity.class);
			// Every extra is a String, including numeric ids such as "1001", so the receiving
			// screen has to read them as strings.
			newsDetailIntent.putExtra("source", "1");
			newsDetailIntent.putExtra("wbnewsid", "1001");
			newsDetailIntent.putExtra("owner", "1054897858");
			newsDetailIntent.putExtra("wbdomain", "www.school.example");
			newsDetailIntent.putExtra("ownername", "wlsfxy");
			newsDetailIntent.putExtra("news_list_title", "学院介绍");
			newsDetailIntent.putExtra("news_detail_title", "示例大学简介");
			startActivity(newsDetailIntent);
		} else if (v == mSYLDButton) {
			// 新闻id为1004的新闻详情页
			Intent newsDetailIntent = new Intent(this, NewsDetailActivity.class);
			newsDetailIntent.putExtra("source", "1");
			newsDetailIntent.putExtra("wbnewsid", "1004");
			newsDetailIntent.putExtra("owner", "1054897858");
			newsDetailIntent.putExtra("wbdomain", "www.school.example");
			newsDetailIntent.putExtra("ownername", "wlsfxy");
			newsDetailIntent.putExtra("news_list_title", "师院领导");
			newsDetailIntent.putExtra("news_detail_title", "示例大学领导简介");
			startActivity(newsDetailIntent);
		} else if (v == mXYFCButton) {
			// 栏目id为1020的新闻类别页
			Intent newsListIntent = new Intent(this, NewsListActivity.class);
			// List branches send a column id under wbtreeid instead of wbnewsid, and they send no
			// news_detail_title.
			newsListIntent.putExtra("news_list_title", "校园风采");
			newsListIntent.putExtra("source", "1");
			newsListIntent.putExtra("owner", "1054897858");
			newsListIntent.putExtra("wbtreeid", "1020");
			newsListIntent.putExtra("wbdomain", "www.school.example");
			newsListIntent.putExtra("ownername", "wlsfxy");
			startActivity(newsListIntent);
		} else if (v == mJGSZButton) {
			// 以网页形式显示机构设置
			Intent jgszIntent = new Intent(this, ViewActivity.class);
			jgszIntent.putExtra("view_content_title", "机构设置");
			// ViewActivity reads exactly these two keys: it puts the title in its header and loads
			// the address into its WebView.
			jgszIntent.putExtra("view_content_url", "http://www.college.example/jgsz.htm");
			startActivity(jgszIntent);
		} else if (v == mXSKYButton) {
			// 新闻id为2090的新闻详情页
			Intent newsDetailIntent = new Intent(this, NewsDetailActivity.class);
			newsDetailIntent.putExtra("source", "1");
			newsDetailIntent.putExtra("wbnewsid", "2090");
			newsDetailIntent.putExtra("owner", "1054897858");
			newsDetailIntent.putExtra("wbdomain", "www.school.example");
			newsDetailIntent.putExtra("ownername", "wlsfxy");
			newsDetailIntent.putExtra("news_list_title", "学术科研");
			newsDetailIntent.putExtra("news_detail_title", "学术科研");
			startActivity(newsDetailIntent);
		} else if (v == mHZJLButton) {
			// 栏目id为1022的新闻类别页
			Intent newsListIntent = new Intent(this, NewsListActivity.class);
			newsListIntent.putExtra("source", "1");
			newsListIntent.putExtra("news_list_title", "合作交流");
			// Only this branch uses an owner, wbdomain and ownername different from the rest of
			// the file, so change the three together.
			newsListIntent.putExtra("owner", "1054902666");
			newsListIntent.putExtra("wbtreeid", "1022");
			newsListIntent.putExtra("wbdomain", "iec.school.example");
			newsListIntent.putExtra("ownername", "iec");
			startActivity(newsListIntent);
		}
	}
}
