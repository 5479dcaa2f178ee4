/*
 * Fetches a list of news items from one of two web services, chosen by the "source" extra in the
 * launching Intent, shows them in a list, and opens a detail screen when an item is tapped.
 * onCreate reads the Intent extras, builds the views and starts LoadNewsListTask. The task shows a
 * progress dialog and calls the matching service off the main thread, logging an empty reply to a
 * management service. It then parses the reply on the main thread into mNewsList. NewsListAdapter
 * reads mNewsList directly, so the list may change only on the main thread and must be followed by
 * notifyDataSetChanged.
 */
package com.edu.wntc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.edu.wntc.util.JSONParser;
import com.edu.wntc.util.LazyImageLoader;
import com.edu.wntc.util.MyImageLoaderCallback;
import com.edu.wntc.util.NewsBean;
import com.edu.wntc.webservice.GetListContentService;
import com.edu.wntc.webservice.config.WeinanManagementService;
import com.edu.wntc.webservice.jiuye.NewsWebService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class NewsListActivity extends Activity implements View.OnClickListener {
	private TextView mTitleTextView;
	private ImageButton mBackButton;
	private ListView mNewsListView;
	/**
	 * Picks both the service that is queried and the extras forwarded on a tap; "1" and "2" are
	 * the only values the code acts on.
	 */
	private String source;
	private String owner;
	private String wbtreeid;
	private String wbdomain;
	private String ownername;
	private String title;
	/**
	 * Used only for source "2", where Integer.valueOf parses it and throws on null or non-numeric
	 * text.
	 */
	private String typeid;
	/**
	 * Shared by the task and the adapter, and filled only in onPostExecute on the main thread.
	 */
	private List<NewsBean> mNewsList = new ArrayList<NewsBean>();
	private NewsListAdapter mAdapter;
	private ProgressDialog mProgressDialog;
	private LoadNewsListTask mLoadTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_list_activity);
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("正在加载...");
		source = getIntent().getStringExtra("source");
		typeid = getIntent().getStringExtra("typeid");
		title = getIntent().getStringExtra("news_list_title");
		owner = getIntent().getStringExtra("owner");
		wbtreeid = getIntent().getStringExtra("wbtreeid");
		wbdomain = getIntent().getStringExtra("wbdomain");
		ownername = getIntent().getStringExtra("ownername");
		setupView();
		mLoadTask = new LoadNewsListTask();
		mLoadTask.execute();
	}

	private void setupView() {
		mTitleTextView = findViewById(R.id.news_list_title_textview);
		mTitleTextView.setText(title);
		mBackButton = findViewById(R.id.back_button);
		mBackButton.setOnClickListener(this);
		mNewsListView = findViewById(R.id.news_list_listview);
		mAdapter = new NewsListAdapter();
		mNewsListView.setAdapter(mAdapter);
		mNewsListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Source "1" forwards the owner, domain and owner-name extras together with the
				// news id and titles; source "2" forwards only the news id and titles. Both send
				// newsid as a string.
				if(source.equals("1")){
					Intent newsDetailIntent = new Intent(NewsListActivity.this, NewsDetailActivity.class);
					newsDetailIntent.putExtra("source", source);
					newsDetailIntent.putExtra("wbnewsid", mNewsList.get(position).newsid+"");
					newsDetailIntent.putExtra("owner", owner);
					newsDetailIntent.putExtra("wbdomain", wbdomain);
					newsDetailIntent.putExtra("ownername", ownername);
					newsDetailIntent.putExtra("news_list_title", title);
					newsDetailIntent.putExtra("news_detail_title", mNewsList.get(position).title);
					startActivity(newsDetailIntent);
				}else if(source.equals("2")){
					Intent newsDetailIntent = new Intent(NewsListActivity.this, NewsDetailActivity.class);
					newsDetailIntent.putExtra("source", source);
					newsDetailIntent.putExtra("news_list_title", title);
					newsDetailIntent.putExtra("news_detail_title", mNewsList.get(position).title);
					newsDetailIntent.putExtra("wbnewsid", mNewsList.get(position).newsid+"");
					startActivity(newsDetailIntent);
				}
			}

		});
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
		// cancel(false) does not interrupt a network call already in progress, but a cancelled
		// AsyncTask calls onCancelled instead of onPostExecute.
		mLoadTask.cancel(false);
		mProgressDialog.dismiss();
	}

	class LoadNewsListTask extends AsyncTask<Void, Void, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			String msg = "";
			// Runs on a background thread; a source other than "1" or "2" leaves msg empty, which
			// leads to the failure log below.
			if(source.equals("1")){
				GetListContentService service = new GetListContentService();
				service.setUrl("http://news.example:8080/system/services/getListContent?wsdl");
				msg  = service.getNewslist(owner, wbtreeid, wbdomain, ownername);
			}else if(source.equals("2")){
				NewsWebService service = new NewsWebService();
				service.setUrl("http://203.0.113.6:8080/ws/services/NewsWebService?wsdl");
				msg = service.getNewsList(Integer.valueOf(typeid), true);
			}
			// A null or empty reply is reported with the screen title and a timestamp in
			// year-month-day hour:minute:second form.
			if(msg == null || msg.equals("")){
				WeinanManagementService service = new WeinanManagementService();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式  
				Date date = new Date();
				service.setUrl("http://203.0.113.27:8080/weinan/services/WeinanManagementService?wsdl");
				service.log(title, "获取文章列表失败.", sdf.format(date), true);
			}
			return msg;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			List<NewsBean> list = null;
			// Each source has its own JSON layout. The second source's parsed list is reversed, so
			// its last entry appears first.
			if(source.equals("1")){
				list = JSONParser.getNewsList(result);
			}else if(source.equals("2")){
				list = JSONParser.getJiuYeNewsList(result);
				Collections.reverse(list);
			}
			// Items are appended rather than replacing the list; the task runs once per onCreate,
			// so the list starts empty.
			if(list.size() > 0){
				mNewsList.addAll(list);
			}
			// The dialog closes whether or not any items were parsed, so a failed load leaves an
			// empty list on screen.
			mProgressDialog.cancel();
			mAdapter.notifyDataSetChanged();
		}

	}

	class NewsListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Row positions map directly onto mNewsList order, which onItemClick also relies on to
			// find the tapped item.
			return mNewsList.size();
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when the ListView offers one and inflates news_list_item only
			// when it does not.
			if(convertView == null){
				convertView = getLayoutInflater().inflate(R.layout.news_list_item, null);
			}
			NewsBean bean = mNewsList.get(position);

			TextView titleTextView = convertView.findViewById(R.id.news_title_textview);
			titleTextView.setText(bean.title);
			TextView dateTextView = convertView.findViewById(R.id.news_date_textview);
			dateTextView.setText(bean.datetime);
			ImageView img = convertView.findViewById(R.id.news_list_item_imgview);
			// The loader is created with the news_list_img drawable and handed a callback that
			// holds img, so an image fetched later can be placed on this row's view.
			img.setImageBitmap(LazyImageLoader.getInstance(NewsListActivity.this, R.drawable.news_list_img).get(bean.pic, new MyImageLoaderCallback(img)));
			return convertView;
		}
	}
}
