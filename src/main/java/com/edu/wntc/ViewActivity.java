/*
 * Shows a titled web page whose title and address come from the launching Intent, with a progress
 * dialog shown until a page finishes loading. onCreate must read the extras before calling
 * setupView, because setupView uses title and url directly. The system back action steps back
 * through the WebView history before closing the screen, while the header back button closes it at
 * once.
 */
package com.edu.wntc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

public class ViewActivity extends Activity implements View.OnClickListener {

	private String title;
	private String url;
	private ImageButton mBackButton;
	private TextView mTitleTextView;
	private ProgressDialog mProgressDialog;
	private WebView mContentWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_url_activity);
		// 获取url和标题
		title = getIntent().getStringExtra("view_content_title");
		url = getIntent().getStringExtra("view_content_url");
		// 加载界面
		setupView();
	}

	private void setupView() {
		mBackButton = findViewById(R.id.back_button);
		mBackButton.setOnClickListener(this);
		mTitleTextView = findViewById(R.id.title_textview);
		mTitleTextView.setText(title);

		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("正在加载");
		mProgressDialog.show();

		mContentWebView = findViewById(R.id.view_webview);
		// The layout's background shows behind the page.
		mContentWebView.setBackgroundColor(Color.TRANSPARENT);
		mContentWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// This runs for each finished page load, so later navigations call cancel again on
				// a dialog that is already closed.
				mProgressDialog.cancel();
			}
		});

		// 支持js
		mContentWebView.getSettings().setJavaScriptEnabled(true);
		// 支持缩放
		mContentWebView.getSettings().setSupportZoom(true);
		// 设置出现缩放工具
		mContentWebView.getSettings().setBuiltInZoomControls(true);
		// 扩大比例的缩放
		mContentWebView.getSettings().setUseWideViewPort(true);
		// 自适应屏幕
		mContentWebView.getSettings().setLoadWithOverviewMode(true);

		mContentWebView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		if (v == mBackButton) {
			this.finish();
		}
	}

	@Override
	public void onBackPressed() {
		// The activity is finished only once the WebView has no history left to go back through.
		if (mContentWebView.canGoBack()) {
			mContentWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
