/*
 * Shows a menu screen that leads to two sub-menus, TWActivity and XSHActivity, or closes when the
 * back button is tapped. setupView binds all three buttons to this activity as their listener, and
 * onClick matches the tapped view by reference.
 */
package com.edu.wntc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

public class XSFCActivity extends Activity implements View.OnClickListener {

	private ImageButton mBackButton;
	private ImageButton mTWButton;
	private ImageButton mXSHButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xsfc_activity);
		// 加载界面
		setupView();
	}
	
	private void setupView() {
		mBackButton = findViewById(R.id.back_button);
		mBackButton.setOnClickListener(this);
		mTWButton = findViewById(R.id.xsfc_tw_imgbutton);
		mTWButton.setOnClickListener(this);
		mXSHButton = findViewById(R.id.xsfc_xsh_imgbutton);
		mXSHButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mBackButton) {
			this.finish();
		} else if (v == mTWButton) {
			// 团委页面
			Intent twIntent = new Intent(this, TWActivity.class);
			// No extras are sent, because TWActivity and XSHActivity build all of their news
			// extras themselves.
			startActivity(twIntent);
		} else if (v == mXSHButton) {
			// 学生会页面
			Intent xshIntent = new Intent(this, XSHActivity.class);
			startActivity(xshIntent);
		}
	}
}
