/*
 * Shows one article. onCreate reads the extras and setupView binds the views and creates the
 * dialog, and only then does LoadNewsDetailTask start. The task fetches the article from one of
 * two services chosen by "source", and logs a failure when nothing comes back. onPostExecute
 * parses the reply's wbcontent, wbsourcename and wbdate into the text views and the WebView. The
 * back key first steps back through pages opened inside the WebView.
 */
package com.edu.wntc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.edu.wntc.webservice.GetListContentService;
import com.edu.wntc.webservice.config.WeinanManagementService;
import com.edu.wntc.webservice.jiuye.NewsWebService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻详细信息
 */
public class NewsDetailActivity extends Activity implements View.OnClickListener{

	private ImageButton mBackButton;
	private TextView mTitleTextView;
	
	private ProgressDialog mProgressDialog;
	private LoadNewsDetailTask mLoadTask;
	private String detailTitle;
	private WebView mNewsWebView;
	/**
	 * Read once in onCreate; each is null when its extra was not sent.
	 */
	private String source,wbnewsid,owner,wbdomain,ownername,title;//上一个界面传递的信息

	private TextView mNewsDetailTitleTextView; //文章标题信息
	private TextView mSourceNameTextView;
	private TextView mNewsDatetimeTextView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detail_activity);
		
		//获取上一个界面传递的关键信息
		source = this.getIntent().getStringExtra("source");
		wbnewsid = this.getIntent().getStringExtra("wbnewsid");
		owner = this.getIntent().getStringExtra("owner");
		wbdomain = this.getIntent().getStringExtra("wbdomain");
		ownername = this.getIntent().getStringExtra("ownername");
		title = this.getIntent().getStringExtra("news_list_title");
		detailTitle = this.getIntent().getStringExtra("news_detail_title");
		// Must come before the task starts, because onPreExecute shows the mProgressDialog created
		// in setupView.
		setupView();
		
		//加载新闻信息
		mLoadTask = new LoadNewsDetailTask();
		mLoadTask.execute();
	}

	private void setupView(){
		mBackButton = findViewById(R.id.back_button);
		mBackButton.setOnClickListener(this);
		mTitleTextView = findViewById(R.id.news_title_textview);
		mTitleTextView.setText(title);
		mNewsDetailTitleTextView = findViewById(R.id.news_detail_title_textview);
		mNewsDetailTitleTextView.setText(detailTitle);
		
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("正在加载...");
		
		mSourceNameTextView = findViewById(R.id.sourcename_textview);
		mNewsDatetimeTextView = findViewById(R.id.news_datetime_textview);
		
		mNewsWebView = findViewById(R.id.news_detail_webview);
	}
	
	@Override
	public void onClick(View v) {
		if(v == mBackButton){
			finish();
		}
	}

	/**
	 * A load still running when the screen goes, as on a rotation, no longer reaches it or its dialog.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancel(false) lets the web call finish but keeps onPostExecute from touching views of
		// the closed screen; dismiss keeps the dialog from outliving it.
		mLoadTask.cancel(false);
		mProgressDialog.dismiss();
	}

	/**
	 *	获取新闻详细信息
	 */
	class LoadNewsDetailTask extends AsyncTask<Void, Void, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog.show();
		}
		
		@Override
		protected String doInBackground(Void... params) {
			String msg = "";
			
			//新闻网的新闻逻辑
			if(source.equals("1")){
				GetListContentService service = new GetListContentService();
				service.setUrl("http://www.university.example:8080/system/services/getListContent?wsdl");
				msg = service.getNewsContent(wbnewsid,owner,wbdomain,ownername);
			
			//就业网的新闻逻辑
			}else if(source.equals("2")){
				NewsWebService service = new NewsWebService();
				service.setUrl("http://203.0.113.6:8080/ws/services/NewsWebService?wsdl");
				// For source "2", wbnewsid must be a decimal integer string, or Integer.valueOf
				// throws on the background thread.
				msg = service.getNewsContent(Integer.valueOf(wbnewsid),true);
			}
			
			//日志保存
			if(msg==null || msg.equals("")){
				WeinanManagementService service = new WeinanManagementService();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date date = new Date();
				service.setUrl("http://203.0.113.27:8080/weinan/services/WeinanManagementService?wsdl");
				service.log(title, "获取文章详细信息失败.", sdf.format(date), true);
			}
			
			return msg;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mProgressDialog.cancel();
			try {
				// no content at all fails as empty content does
				JSONObject obj = new JSONObject(result == null ? "" : result);
				// A missing key throws JSONException, which is caught below, so the text views
				// keep what setupView gave them and the WebView stays blank.
				String wbcontent = obj.getString("wbcontent");
				String wbsourcename = obj.getString("wbsourcename");
				String wbdate = obj.getString("wbdate");
				
				//有可能为空,赋默认值
				if(wbsourcename==null || wbsourcename.equals("")){
					wbsourcename = "示例学院";
				}
				
				mSourceNameTextView.setText(wbsourcename);
				mNewsDatetimeTextView.setText(wbdate);
				
				mNewsWebView.getSettings().setDefaultTextEncodingName("utf-8"); //设置编码格式！
				mNewsWebView.getSettings().setJavaScriptEnabled(true); //javaScript交互
				
				//连接跳转其他WebView
				mNewsWebView.setWebViewClient(new WebViewClient(){
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						view.loadUrl(url); 
						return true;
					}
				});
				
				//创建下载目录
				String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/wnsy";
	    		File file = new File(filePath);
	    		if(!file.exists()){
	    			// The mkdirs result is only printed; a failure does not stop the article from
	    			// loading.
	    			boolean success = file.mkdirs();
	    			System.out.println("test create file:" + success);
	    		}
				// With a null base address the content cannot resolve relative links against any
				// site; the empty history address is what goBack returns to.
				mNewsWebView.loadDataWithBaseURL(null, wbcontent, "text/html", "utf-8", ""); //加载文章HTML内容
				mNewsWebView.setBackgroundColor(Color.TRANSPARENT); //设置背景透明
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// Only pages reached through links count as history, so on the article itself the first
		// back press leaves the screen.
		if(mNewsWebView.canGoBack()){ //是否可以后退
			mNewsWebView.goBack(); //后退
		}else{
			super.onBackPressed();
		}
	}
}
