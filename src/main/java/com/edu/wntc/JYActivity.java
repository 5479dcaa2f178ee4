/*
 * Shows a back button and three image buttons that each open NewsListActivity. All three send the
 * same "source" value "2". They differ only in the list title and the "typeid" ("1", "2" or "3").
 * Back closes the screen.
 */
package com.edu.wntc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

/**
 * 招生就业
 */
public class JYActivity extends Activity implements View.OnClickListener{

	private ImageButton mBackButton,mGGTZButton,mZPXXButton,mJYXWButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zsjy_jy_activity);
		
		setupView();
	}

	/**
	 * Needs setContentView to have run first; each button gets this activity as its click
	 * listener, so onClick tells them apart by identity.
	 */
	private void setupView() {

		mBackButton = findViewById(R.id.back_button);
		mBackButton.setOnClickListener(this);

		mGGTZButton = findViewById(R.id.zsjy_ggtz_imgbutton);
		mGGTZButton.setOnClickListener(this);

		mZPXXButton = findViewById(R.id.zsjy_zpxx_imgbutton);
		mZPXXButton.setOnClickListener(this);

		mJYXWButton = findViewById(R.id.zsjy_jyxw_imgbutton);
		mJYXWButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v == mBackButton){
			finish();
		}else if(v == mGGTZButton){
			Intent newsListIntent = new Intent(this,NewsListActivity.class);
			newsListIntent.putExtra("news_list_title", "公告通知");
			// "source" and "typeid" travel as strings, not ints, so the receiving screen must read
			// them with getStringExtra.
			newsListIntent.putExtra("source", "2");
			newsListIntent.putExtra("typeid", "1");
			startActivity(newsListIntent);
		}else if(v == mZPXXButton){
			Intent newsListIntent = new Intent(this,NewsListActivity.class);
			newsListIntent.putExtra("news_list_title", "招聘新闻");
			newsListIntent.putExtra("source", "2");
			newsListIntent.putExtra("typeid", "2");
			startActivity(newsListIntent);
		}else if(v == mJYXWButton){
			Intent newsListIntent = new Intent(this,NewsListActivity.class);
			newsListIntent.putExtra("news_list_title", "就业新闻");
			newsListIntent.putExtra("source", "2");
			newsListIntent.putExtra("typeid", "3");
			startActivity(newsListIntent);
		}
	}

}
