/*
 * Shows a screen with a back button and one image button: back closes the screen, and the image
 * button opens ViewActivity with a title and a page address passed as the "view_content_title" and
 * "view_content_url" extras.
 */
package com.edu.wntc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

/**
 * 精品课程
 */
public class JPKCActivity extends Activity implements View.OnClickListener{

	private ImageButton mBackButton,mJPKCImgButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jpkc_activity);
		
		setupView();
	}

	/**
	 * Must run after setContentView, because findViewById only finds views of the layout already
	 * set.
	 */
	private void setupView() {

		mBackButton = findViewById(R.id.back_button);
		mBackButton.setOnClickListener(this);

		mJPKCImgButton = findViewById(R.id.jpkc_jpkc_imgbutton);
		mJPKCImgButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity against the stored fields, so a click from any other view
		// does nothing.
		if(v == mBackButton){
			finish();
		}else if(v == mJPKCImgButton){
			Intent jpkcIntent = new Intent(this,ViewActivity.class);
			jpkcIntent.putExtra("view_content_title", "精品课程");
			jpkcIntent.putExtra("view_content_url", "http://jpkc.university.example/eol/homepage/common/index_jpk.jsp");
			startActivity(jpkcIntent);
		}
	}

}
