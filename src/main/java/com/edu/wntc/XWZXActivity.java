/*
 * Shows a news page: six image buttons open NewsListActivity with fixed string extras, and a
 * gallery at the top cycles through up to five picture news items. onCreate builds the views and
 * then starts LoadNewsListTask, which fetches a result string from a web service on a background
 * thread. Back on the main thread it parses that string, appends the items to mNewsList, refreshes
 * GalleryAdatper and starts the Timer. Every three seconds the TimerTask posts to SwitchHandler,
 * which moves the gallery on the UI thread. The adapter and both gallery listeners read mNewsList
 * through position % getFinalCount(), and onDestroy stops the timer.
 */
package com.edu.wntc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edu.wntc.util.JSONParser;
import com.edu.wntc.util.LazyImageLoader;
import com.edu.wntc.util.MyApplication;
import com.edu.wntc.util.MyImageLoaderCallback;
import com.edu.wntc.util.NewsBean;
import com.edu.wntc.view.MyGallery;
import com.edu.wntc.webservice.GetListContentService;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class XWZXActivity extends Activity  implements OnClickListener{
	// 返回按钮
	private ImageButton mBackButton;
	// 首页要闻图片按钮
	private ImageButton mSYYWImgButton;
	// 首页快讯图片按钮
	private ImageButton mSYKXButton;
	// 学术讲座图片按钮
	private ImageButton mXSJZButton;
	// 图片新聞图片按钮
	private ImageButton mTPXWButton;
	// 媒体聚焦图片按钮
	private ImageButton mMTJJButton;
	// 校园广播图片按钮
	private ImageButton mXYGBButton;
	// 新闻图片
	private MyGallery mNewsGallery;
	// 新闻图片控制适配器
	private GalleryAdatper mAdapter;
	// 解析后新闻链表
	private List<NewsBean> mNewsList = new ArrayList<NewsBean>();
	// 加载新闻图片进度条
	private ProgressDialog mProgressDialog;
	// 中央新闻下方显示的简介
	private TextView mNewsRemarkTextView;
	// 用于定时切换的Handler
	private SwitchHandler switchHandler = new SwitchHandler();
	private int currentPosition = 0;
	// 轮播线程
	private TimerTask timerTask = new TimerTask() {
		@Override
		public void run() {
			switchHandler.sendEmptyMessage(0);
		}
	};
	// 轮播时钟
	private Timer timer = new Timer();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xwzx_activity);
		setupView();
		
		// getView later reads MyApplication.screenWidth; the adapter reports no items until the
		// task has loaded data, so no item view is built before this call.
		MyApplication.init(this);
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("正在加载...");
		
		// Started after setupView, so mAdapter already exists when onPostExecute calls
		// notifyDataSetChanged.
		new LoadNewsListTask().execute();
	}
	/**
	 * 初始化页面组件
	 */
	private void setupView() {
		mBackButton = findViewById(R.id.back_button);
		mBackButton.setOnClickListener(this);
		
		mSYYWImgButton = findViewById(R.id.xwzx_syyw_imgbutton);
		mSYYWImgButton.setOnClickListener(this);
		mSYKXButton = findViewById(R.id.xwzx_sykx_imgbutton);
		mSYKXButton.setOnClickListener(this);
		mXSJZButton = findViewById(R.id.xwzx_xsjz_imgbutton);
		mXSJZButton.setOnClickListener(this);
		mTPXWButton = findViewById(R.id.xwzx_tpxw_imgbutton);
		mTPXWButton.setOnClickListener(this);
		mMTJJButton = findViewById(R.id.xwzx_mtjj_imgbutton);
		mMTJJButton.setOnClickListener(this);
		mXYGBButton = findViewById(R.id.xwzx_xygb_imgbutton);
		mXYGBButton.setOnClickListener(this);
		
		mNewsGallery = findViewById(R.id.news_gallery);
		mAdapter = new GalleryAdatper();
		mNewsGallery.setAdapter(mAdapter);
		mNewsGallery.setOnItemClickListener(new OnItemClickListener() {
			// Gallery positions run up to 10000, so the position is reduced modulo getFinalCount()
			// to pick one of the first few items; with 3 items, position 7 gives index 1.
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent newsDetailIntent = new Intent(XWZXActivity.this,NewsDetailActivity.class);
				// The source, owner, domain and owner name match the first category button and the
				// load task's request; only the news id and title come from the clicked item.
				newsDetailIntent.putExtra("source", "1");
				newsDetailIntent.putExtra("wbnewsid", mNewsList.get(position%getFinalCount()).newsid+"");
				newsDetailIntent.putExtra("owner", "1059474949");
				newsDetailIntent.putExtra("wbdomain", "news.campus.example");
				newsDetailIntent.putExtra("ownername", "news");
				newsDetailIntent.putExtra("news_list_title", "师院要闻");
				newsDetailIntent.putExtra("news_detail_title", mNewsList.get(position % getFinalCount()).title);
				startActivity(newsDetailIntent);
			}
		});
		// 轮播图片选中监听
		mNewsGallery.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Uses the same modulo mapping as getView, so the caption under the gallery is the
				// title of the picture being shown.
				mNewsRemarkTextView.setText(mNewsList.get(position % getFinalCount()).title);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		mNewsRemarkTextView = findViewById(R.id.news_remark_textview);
	}
	@Override
	public void onClick(View view) {
		// Buttons are matched by reference; every category branch sends the same source, owner,
		// wbdomain and ownername and differs only in title and wbtreeid, 1002 through 1007.
		if(view == mBackButton) {
			finish();
		} else if (view == mSYYWImgButton) {
			// 首页要闻页面
			Intent newsListIntent = new Intent(this,NewsListActivity.class);
			newsListIntent.putExtra("news_list_title","师院要闻");
			newsListIntent.putExtra("source", "1");
			newsListIntent.putExtra("owner", "1059474949");
			newsListIntent.putExtra("wbtreeid", "1002");
			newsListIntent.putExtra("wbdomain", "news.campus.example");
			newsListIntent.putExtra("ownername", "news");
			startActivity(newsListIntent);
		} else if (view == mSYKXButton) {
			// 师院快讯页面
			Intent newsListIntent = new Intent(this,NewsListActivity.class);
			newsListIntent.putExtra("news_list_title","师院快讯");
			newsListIntent.putExtra("source", "1");
			newsListIntent.putExtra("owner", "1059474949");
			newsListIntent.putExtra("wbtreeid", "1003");
			newsListIntent.putExtra("wbdomain", "news.campus.example");
			newsListIntent.putExtra("ownername", "news");
			startActivity(newsListIntent);
		}else if (view == mXSJZButton) {
			// 学术讲座新闻列表页面
			Intent newsListIntent = new Intent(this,NewsListActivity.class);
			newsListIntent.putExtra("news_list_title","学术讲座");
			newsListIntent.putExtra("owner", "1059474949");
			newsListIntent.putExtra("source", "1");
			newsListIntent.putExtra("wbtreeid", "1004");
			newsListIntent.putExtra("wbdomain", "news.campus.example");
			newsListIntent.putExtra("ownername", "news");
			startActivity(newsListIntent);
		}else if (view == mTPXWButton) {
			// 图片新闻新闻列表页面
			Intent newsListIntent = new Intent(this,NewsListActivity.class);
			newsListIntent.putExtra("news_list_title","图片新闻");
			newsListIntent.putExtra("source", "1");
			newsListIntent.putExtra("owner", "1059474949");
			newsListIntent.putExtra("wbtreeid", "1005");
			newsListIntent.putExtra("wbdomain", "news.campus.example");
			newsListIntent.putExtra("ownername", "news");
			startActivity(newsListIntent);
		}else if (view == mMTJJButton) {
			// 媒体聚焦新闻列表页面
			Intent newsListIntent = new Intent(this,NewsListActivity.class);
			newsListIntent.putExtra("news_list_title","媒体聚焦");
			newsListIntent.putExtra("source", "1");
			newsListIntent.putExtra("owner", "1059474949");
			newsListIntent.putExtra("wbtreeid", "1006");
			newsListIntent.putExtra("wbdomain", "news.campus.example");
			newsListIntent.putExtra("ownername", "news");
			startActivity(newsListIntent);
		}else if (view == mXYGBButton) {
			// 校园广播新闻列表页面
			Intent newsListIntent = new Intent(this,NewsListActivity.class);
			newsListIntent.putExtra("news_list_title","校园广播");
			newsListIntent.putExtra("source", "1");
			newsListIntent.putExtra("owner", "1059474949");
			newsListIntent.putExtra("wbtreeid", "1007");
			newsListIntent.putExtra("wbdomain", "news.campus.example");
			newsListIntent.putExtra("ownername", "news");
			startActivity(newsListIntent);
		}
	}
	/**
	 * 返回轮播图片数量，超过5个取前5个
	 */
	private int getFinalCount() {
		// With 8 items this returns 5, with 3 it returns 3, and with none it returns 0; callers
		// use it as a modulo divisor, so they must only run while it is nonzero.
		return mNewsList.size() <= 5 ? mNewsList.size() : 5;
	}
	/**
	 * 新闻列表图片适配器
	 */
	class GalleryAdatper extends BaseAdapter {
		@Override
		public int getCount() {
			// Returning 0 while the list is empty means the gallery builds no item views and fires
			// no item events, so position % getFinalCount() is never evaluated with a zero
			// divisor.
			if(getFinalCount() == 0) {
				return 0;
			}
			// 无限循环轮播
			return 10000;
		}

		@Override
		public Object getItem(int position) {
			// The listeners index mNewsList directly, so no item object or id is supplied here.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A recycled convertView is reused, so only its image and size are reset below.
			if(convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.news_gallert_item, null);
			}
			final ImageView imgView = convertView.findViewById(R.id.news_imgview);
			// The picture URL of the mapped item is requested through the shared LazyImageLoader
			// instance, and the ImageView is handed to the callback along with it.
			imgView.setImageBitmap(LazyImageLoader.getInstance(XWZXActivity.this,R.drawable.news_list_img).get(mNewsList.get(position % getFinalCount()).pic, new MyImageLoaderCallback(imgView)));

			int height = (int) XWZXActivity.this.getResources().getDimension(R.dimen.news_pic_height);
			// Each item is as wide as the screen and as tall as the news_pic_height dimension, so
			// one picture fills the gallery width.
			imgView.setLayoutParams(new LinearLayout.LayoutParams(MyApplication.screenWidth,height));
			return convertView;
		}
	}
	
	/**
	 * 获取封面图片异步任务
	 */
	class LoadNewsListTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {
			// Runs off the main thread; the service URL must be set before getNewslist is called,
			// and the returned string goes to onPostExecute.
			GetListContentService service = new GetListContentService();
			service.setUrl("http://www.campus.example:8080/system/services/getListContent?wsdl");
			return service.getNewslist("1059474949", "1002", "news.campus.example", "news");
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Parsing runs on the main thread; new items are appended to mNewsList, not swapped
			// in, and an empty result leaves it unchanged.
			List<NewsBean> list = JSONParser.getPictureNewsList(result);
			if(list.size() > 0) {
				mNewsList.addAll(list);
			}
			// Once mNewsList holds items, this changes the adapter count from 0 to 10000 and the
			// gallery starts building pictures.
			mAdapter.notifyDataSetChanged();
			if(timerTask != null && timer != null) {
				// The first switch comes 3000 ms after loading finishes, and the next ones follow
				// every 3000 ms.
				timer.schedule(timerTask, 3000,3*1000);
			}
		}
	}
	
	class SwitchHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// A right D-pad key with a null event object is sent to the gallery so that it steps
			// one item forward.
			mNewsGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The task and the timer are cancelled so no further messages reach switchHandler after
		// the activity is gone.
		timerTask.cancel();
		timer.cancel();
		timerTask = null;
		timer = null;
	}
}
