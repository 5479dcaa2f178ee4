/*
 * Shows a menu of three image buttons that each open ViewActivity with a fixed title and web
 * address, plus a back button that closes the screen. setupView must run after setContentView, and
 * it registers this activity as every button's listener. onClick therefore identifies the tapped
 * button by reference. Each branch sets view_content_title and view_content_url, the two extras
 * ViewActivity reads in onCreate.
 */
package com.edu.wntc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

public class WSBGActivity extends Activity implements View.OnClickListener {
	
	private ImageButton mBackButton;
	private ImageButton mKYGLXTImgButton;
	private ImageButton mJXXXGLXTImgButton;
	private ImageButton mXSSZCXImgButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wsbg_activity);
		setupView();
	}
	
	private void setupView() {
		mBackButton = findViewById(R.id.back_button);
		mBackButton.setOnClickListener(this);
		mJXXXGLXTImgButton = findViewById(R.id.wsbg_jxxxglxt_imgbutton);
		mJXXXGLXTImgButton.setOnClickListener(this);
		mKYGLXTImgButton = findViewById(R.id.wsbg_kyglxt_imgbutton);
		mKYGLXTImgButton.setOnClickListener(this);
		mXSSZCXImgButton = findViewById(R.id.wsbg_xsszcx_imgbutton);
		mXSSZCXImgButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mBackButton){
			this.finish();
		} else if (v == mJXXXGLXTImgButton) {
			// Each tap starts a new ViewActivity on top of this screen. Pressing back there first
			// walks its page history and then returns here.
			Intent viewIntent = new Intent(this, ViewActivity.class);
			viewIntent.putExtra("view_content_title","教学信息管理系统");
			viewIntent.putExtra("view_content_url","http://jw.school.example/");
			startActivity(viewIntent);
		} else if (v == mKYGLXTImgButton) {
			Intent viewIntent = new Intent(this, ViewActivity.class);
			viewIntent.putExtra("view_content_title","科研管理系统");
			viewIntent.putExtra("view_content_url","http://203.0.113.13/wntcweb/User/frmLogin.aspx");
			startActivity(viewIntent);
		} else if (v == mXSSZCXImgButton) {
			Intent viewIntent = new Intent(this, ViewActivity.class);
			viewIntent.putExtra("view_content_title","学术师资查询");
			viewIntent.putExtra("view_content_url","http://192.168.2.245/pcsims/");
			startActivity(viewIntent);
		} 
	}
}
