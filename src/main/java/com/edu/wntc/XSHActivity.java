/*
 * Shows a menu whose three content buttons each open one article in NewsDetailActivity, and whose
 * back button closes the screen. setupView runs after setContentView and registers this activity
 * as the listener for all four buttons, so onClick tells them apart by reference. Every branch
 * sends the same source, owner, wbdomain and ownername that TWActivity uses.
 */
package com.edu.wntc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

public class XSHActivity extends Activity implements View.OnClickListener {

	private ImageButton mBackButton;
	private ImageButton mXSHJJButton;
	private ImageButton mZXTCYButton;
	private ImageButton mGZZDButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xsfc_xsh_activity);
		// 加载界面
		setupView();
	}
	
	private void setupView() {
		// The ids are looked up in xsfc_xsh_activity. A missing id returns null and throws at the
		// setOnClickListener call that follows.
		mBackButton = findViewById(R.id.back_button);
		mBackButton.setOnClickListener(this);
		mXSHJJButton = findViewById(R.id.xsfc_xshjj_imgbutton);
		mXSHJJButton.setOnClickListener(this);
		mZXTCYButton = findViewById(R.id.xsfc_zxtcy_imgbutton);
		mZXTCYButton.setOnClickListener(this);
		mGZZDButton = findViewById(R.id.xsfc_gzzd_imgbutton);
		mGZZDButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mBackButton) {
			this.finish();
		} else if (v == mXSHJJButton) {
			// 新闻id为1026的新闻详情页
			Intent newsDetailIntent = new Intent(this, NewsDetailActivity.class);
			newsDetailIntent.putExtra("source", "1");
			// The three branches differ only in wbnewsid ("1026", "1027", "1028") and the two
			// title strings. A new article button needs just those three values plus its own
			// layout id and field.
			newsDetailIntent.putExtra("wbnewsid", "1026");
			newsDetailIntent.putExtra("owner", "1054902914");
			newsDetailIntent.putExtra("wbdomain", "tw.school.example");
			newsDetailIntent.putExtra("ownername", "tw");
			newsDetailIntent.putExtra("news_list_title", "学生会简介");
			newsDetailIntent.putExtra("news_detail_title", "示例大学学生会简介");
			startActivity(newsDetailIntent);
		} else if (v == mZXTCYButton) {
			// 新闻id为1027的新闻详情页
			Intent newsDetailIntent = new Intent(this, NewsDetailActivity.class);
			newsDetailIntent.putExtra("source", "1");
			newsDetailIntent.putExtra("wbnewsid", "1027");
			newsDetailIntent.putExtra("owner", "1054902914");
			newsDetailIntent.putExtra("wbdomain", "tw.school.example");
			newsDetailIntent.putExtra("ownername", "tw");
			newsDetailIntent.putExtra("news_list_title", "主席团成员");
			newsDetailIntent.putExtra("news_detail_title", "示例大学学生会主席团成员");
			startActivity(newsDetailIntent);
		} else if (v == mGZZDButton) {
			// 新闻id为1028的新闻详情页
			Intent newsDetailIntent = new Intent(this, NewsDetailActivity.class);
			newsDetailIntent.putExtra("source", "1");
			newsDetailIntent.putExtra("wbnewsid", "1028");
			newsDetailIntent.putExtra("owner", "1054902914");
			newsDetailIntent.putExtra("wbdomain", "tw.school.example");
			newsDetailIntent.putExtra("ownername", "tw");
			newsDetailIntent.putExtra("news_list_title", "规章制度");
			newsDetailIntent.putExtra("news_detail_title", "示例大学学生会规章制度");
			startActivity(newsDetailIntent);
		}
	}
}
