/*
 * Home screen that fetches module settings from a web service before the six module buttons can be
 * used. onCreate creates the progress dialog, reads the last known position and starts
 * LoadConfigService. Its result, a JSON array of objects with "name" and "enable", fills
 * configMap. A false "app" entry ends in a dialog that closes the screen; otherwise setupView
 * wires the buttons. Each click checks configMap for its module, then opens the module and starts
 * a PostAccessLogTask. onDestroy cancels the load, dismisses the dialog and stops location
 * updates.
 */
package com.edu.wntc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.edu.wntc.webservice.config.WeinanManagementService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * App启动进入首页
 * 启动时加载模块配置，点击主页面六个图标进入相应模块
 */
public class MainActivity extends Activity implements View.OnClickListener {

	/**
	 * Found and given listeners only in setupView, which runs after the settings load, so the
	 * buttons do nothing until then.
	 */
	private ImageButton mSYGKImgButton,mXWZXImgButton,mXSFCImgButton,
						mZSJYImgButton,mWSBGImgButton,mJPKCImgButton;
	
	/**
	 * Filled only in LoadConfigService.onPostExecute; a module missing from the map is treated as
	 * allowed, and a repeated name keeps the last "enable" value read.
	 */
	private Map<String,Boolean> configMap = new HashMap<String, Boolean>();
	
	private ProgressDialog mProgressDialog;
	private LoadConfigService mLoadTask;
	/**
	 * Sent as the location argument of every access log; PostAccessLogTask puts a placeholder here
	 * when it is null or empty.
	 */
	private String location;

	/**
	 * 用于获取定位信息，包括经纬度和海拔
	 */
	double latitude = 0.0;
	/**
	 * Remain 0.0 when no enabled provider exists or it has no cached fix.
	 */
	double longitude = 0.0;
	double altitude = 0.0;

	/**
	 * Every callback is empty, so updates requested with this listener change no field; the
	 * coordinates come only from getLastKnownLocation in onCreate.
	 */
	private final LocationListener locationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location provider) {}
		@Override
		public void onProviderDisabled(String provider) {}
		@Override
		public void onProviderEnabled(String provider) {}
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("正在加载");

		//获取定位信息 经、纬度、海拔
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// No requirements are set, so any provider qualifies; the true argument limits the choice
		// to enabled providers.
		Criteria criteria = new Criteria();

		String provider = locationManager.getBestProvider(criteria, true);
		Location location = null;

		if (provider != null && !"".equals(provider)) {
			// Asks for updates at most every 2000 ms and after at least 10 m of movement.
			locationManager.requestLocationUpdates(provider, 2000, 10,
					locationListener);
			location = locationManager.getLastKnownLocation(provider);
		}

		if(location != null){
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			altitude = location.getAltitude();
		}
		
		//加载功能配置项
		mLoadTask = new LoadConfigService();
		mLoadTask.execute();
	}

	private void setupView(){
		mSYGKImgButton = findViewById(R.id.sygk_imgbutton);
		mSYGKImgButton.setOnClickListener(this);
		
		mXWZXImgButton = findViewById(R.id.xwzx_imgbutton);
		mXWZXImgButton.setOnClickListener(this);
		
		mXSFCImgButton = findViewById(R.id.xsfc_imgbutton);
		mXSFCImgButton.setOnClickListener(this);
		
		mZSJYImgButton = findViewById(R.id.zsjy_imgbutton);
		mZSJYImgButton.setOnClickListener(this);
		
		mWSBGImgButton = findViewById(R.id.wsbg_imgbutton);
		mWSBGImgButton.setOnClickListener(this);
		
		mJPKCImgButton = findViewById(R.id.jpkc_imgbutton);
		mJPKCImgButton.setOnClickListener(this);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		if(v == mSYGKImgButton){
			// Blocks only when the key is present and false. For example, with settings
			// [{"name":"新闻中心","enable":false}], the 新闻中心 button shows the toast and the other
			// modules open; if the load failed, every module opens.
			if(configMap.containsKey("学校概况") && ! configMap.get("学校概况")){
				Toast.makeText(this, "该模块暂无访问权限!", Toast.LENGTH_LONG).show();
			}else{
				Intent sygkIntent = new Intent(this,SYGKActivity.class);
				startActivity(sygkIntent);
				
				//记录日志
				new PostAccessLogTask().execute("师院概况");
			}
		}else if(v == mXWZXImgButton){
			if(configMap.containsKey("新闻中心") && ! configMap.get("新闻中心")){
				Toast.makeText(this, "该模块暂无访问权限!", Toast.LENGTH_LONG).show();
			}else{
				Intent xwzxIntent = new Intent(this,XWZXActivity.class);
				startActivity(xwzxIntent);

				//记录日志
				new PostAccessLogTask().execute("新闻中心");
			}
		}else if(v == mXSFCImgButton){
			if(configMap.containsKey("学生风采") && ! configMap.get("学生风采")){
				Toast.makeText(this, "该模块暂无访问权限!", Toast.LENGTH_LONG).show();
			}else{
				Intent xsfcIntent = new Intent(this,XSFCActivity.class);
				startActivity(xsfcIntent);

				//记录日志
				new PostAccessLogTask().execute("学生风采");
			}
		}else if(v == mZSJYImgButton){
			if(configMap.containsKey("招生就业") && ! configMap.get("招生就业")){
				Toast.makeText(this, "该模块暂无访问权限!", Toast.LENGTH_LONG).show();
			}else{
				Intent zsjyIntent = new Intent(this,ZSJYActivity.class);
				startActivity(zsjyIntent);

				//记录日志
				new PostAccessLogTask().execute("招生就业");
			}
		}else if(v == mWSBGImgButton){
			if(configMap.containsKey("网上办公") && ! configMap.get("网上办公")){
				Toast.makeText(this, "该模块暂无访问权限!", Toast.LENGTH_LONG).show();
			}else{
				// This module and 精品课程 open ViewActivity directly with a page address instead of a
				// module screen.
				Intent wsbgIntent = new Intent(this,ViewActivity.class);
				wsbgIntent.putExtra("view_content_title", "网上办公");
				wsbgIntent.putExtra("view_content_url", "http://www.college.example/");
				startActivity(wsbgIntent);

				//记录日志
				new PostAccessLogTask().execute("网上办公");
			}
		}else if(v == mJPKCImgButton){
			if(configMap.containsKey("精品课程") && ! configMap.get("精品课程")){
				Toast.makeText(this, "该模块暂无访问权限!", Toast.LENGTH_LONG).show();
			}else{
				Intent jpkcIntent = new Intent(this,ViewActivity.class);
				jpkcIntent.putExtra("view_content_title", "精品课程");
				jpkcIntent.putExtra("view_content_url", "http://jpkc.university.example/eol/homepage/common/index_jpk.jsp");
				startActivity(jpkcIntent);

				//记录日志
				new PostAccessLogTask().execute("精品课程");
			}
		}
	}
	
	/**
	 * A load still running when the screen goes, as on a rotation, no longer reaches it or its
	 * dialog.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancel(false) does not interrupt the running web call, but a cancelled AsyncTask calls
		// onCancelled instead of onPostExecute, so setupView and the dialog code never run on a
		// destroyed screen.
		mLoadTask.cancel(false);
		mProgressDialog.dismiss();
		// the location updates asked for in onCreate stop with the screen
		((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
	}

	/**
	 * 获取模块权限信息
	 */
	class LoadConfigService extends AsyncTask<Void,Void,String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			// A new service object is made each run, and its address is set before getAccess is
			// called; a null reply skips parsing and the screen still opens.
			WeinanManagementService service = new WeinanManagementService();
			service.setUrl("http://203.0.113.27:8080/weinan/services/WeinanManagementService?wsdl");
			return service.getAccess();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mProgressDialog.cancel();
			
			if(result != null){
				try {
					JSONArray arr = new JSONArray(result);
					for(int i=0;i < arr.length(); i++){
						// Each element is read as a string and parsed again as an object before
						// "enable" and "name" are taken from it.
						String msg = arr.getString(i);
						JSONObject obj = new JSONObject(msg);
						boolean flg = obj.getBoolean("enable");
						configMap.put(obj.getString("name"), flg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			// If "app" is false the buttons are never wired, and the only way on is the button
			// that closes this screen.
			if(configMap.containsKey("app") && ! configMap.get("app")){
				new AlertDialog.Builder(MainActivity.this).setTitle("温馨提示").setMessage("App 暂时不能访问,请联系管理员!").
				setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).show();
			}else{
				setupView();
			}
		}
	}
	
	/**
	 * 记录访问日志
	 */
	class PostAccessLogTask extends AsyncTask<String,Void,Void> {

		@Override
		protected Void doInBackground(String... params) {
			WeinanManagementService service = new WeinanManagementService();
			// The timestamp is taken when the task runs, in the device's default time zone.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = new Date();
			service.setUrl("http://203.0.113.27:8080/weinan/services/WeinanManagementService?wsdl");
			
			if(location==null||"".equals(location)){
				location = "未知区域";
			}
			
			System.out.println("test access address:" + altitude +"," +latitude);
			service.visit(params[0],location , sdf.format(date), true);
			return null;
		}
	}
}
