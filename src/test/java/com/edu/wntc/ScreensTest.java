/*
 * Walks each screen the app can reach. Every test builds an activity through Robolectric and
 * either clicks its buttons and checks the intent each click starts, or waits with waitFor for
 * background loads from StandInServer. It then reads the shown texts, picture pixels and the log
 * and visit calls the server records. assertOpens consumes one started intent per click, so clicks
 * and checks must stay paired.
 */
package com.edu.wntc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.edu.wntc.util.FileCach;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The screens of shared/JOBS.md 1 to 10, as the app joins them. */
public class ScreensTest extends ServerCase {

	/**
	 * The owner value that the news centre's buttons and lists carry in their intents.
	 */
	private static final String NEWS = "1059474949";
	/** The colours of the default picture (its grey 9E9E9E as FileCach's RGB_565 keeps it) and of news1.png. */
	private static final int DEFAULT = 0x9C9E9C, NEWS1 = 0xE53935;

	/**
	 * Reads the top-left pixel of the view's bitmap with alpha masked off, to compare with the
	 * 24-bit colour constants; the view must be an ImageView holding a BitmapDrawable.
	 */
	private static int colour(View picture) {
		return ((BitmapDrawable) ((ImageView) picture).getDrawable()).getBitmap().getPixel(0, 0) & 0xFFFFFF;
	}

	private static MainActivity home() throws Exception {
		// setup runs the activity through create, start and resume.
		final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Done once no ProgressDialog shows: the latest dialog is absent, of another kind, or
		// dismissed after the module list has loaded.
		waitFor(() -> {
			Dialog dialog = ShadowDialog.getLatestDialog();
			return !(dialog instanceof ProgressDialog) || !dialog.isShowing();
		});
		return home;
	}

	private static Intent intent(String... extras) {
		Intent intent = new Intent();
		// Extras come as key, value, key, value; an odd count throws at the last key, and every
		// value goes in as a String.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return intent;
	}

	private static <T extends Activity> T open(Class<T> screen, String... extras) {
		// Returns straight after setup, without waiting for any background load the screen starts.
		return Robolectric.buildActivity(screen, intent(extras)).setup().get();
	}

	/** Clicks the view and checks the screen it starts and that screen's extras, given in pairs. */
	private static void assertOpens(Activity activity, int id, Class<?> screen, String... extras) {
		activity.findViewById(id).performClick();
		// getNextStartedActivity takes the oldest started intent off the queue, so each click is
		// checked once; a click that starts nothing yields null and fails at getComponent.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		for (int i = 0; i < extras.length; i += 2) {
			// The key doubles as the failure message, naming the extra that differs.
			assertEquals(extras[i], extras[i + 1], intent.getStringExtra(extras[i]));
		}
	}

	private static void assertBackCloses(Activity activity) {
		activity.findViewById(R.id.back_button).performClick();
		// The back button must call finish on its own screen.
		assertTrue(activity.isFinishing());
	}

	private JSONObject withModule(String name, boolean enable) throws Exception {
		JSONObject data = data();
		// The entry is appended after the shipped modules, so a test can disable one module, or
		// the whole app with the name app.
		data.getJSONArray("modules").put(new JSONObject().put("name", name).put("enable", enable));
		return data;
	}

	@Test
	public void homeOpensEveryModuleAndLogsTheVisit() throws Exception {
		MainActivity home = home();
		assertOpens(home, R.id.sygk_imgbutton, SYGKActivity.class);
		assertOpens(home, R.id.xwzx_imgbutton, XWZXActivity.class);
		assertOpens(home, R.id.xsfc_imgbutton, XSFCActivity.class);
		assertOpens(home, R.id.zsjy_imgbutton, ZSJYActivity.class);
		assertOpens(home, R.id.wsbg_imgbutton, ViewActivity.class, "view_content_title", "网上办公",
				"view_content_url", "http://www.college.example/");
		assertOpens(home, R.id.jpkc_imgbutton, ViewActivity.class, "view_content_title", "精品课程",
				"view_content_url", "http://jpkc.university.example/eol/homepage/common/index_jpk.jsp");
		// Visits are sent from background work, so the test waits until the server holds all six
		// calls, one per click.
		waitFor(() -> server.calls().size() == 6);
		List<String> calls = server.calls();
		for (String module : new String[] { "师院概况", "新闻中心", "学生风采", "招生就业", "网上办公", "精品课程" }) {
			// Each module name must appear in a visit call with a fixed area, a time in yyyy-MM-dd
			// HH:mm:ss form and fromApp true.
			assertTrue(calls.toString(), calls.stream().anyMatch(
					c -> c.matches("visit\\|" + module + "\\|未知区域\\|\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\|true")));
		}
		RoboMenu menu = new RoboMenu(home);
		assertTrue(home.onCreateOptionsMenu(menu));
		assertEquals("设置", menu.findItem(R.id.action_settings).getTitle());
	}

	@Test
	public void homeDisabledModuleToastsAndDisabledAppCloses() throws Exception {
		serve(withModule("学校概况", false));
		MainActivity home = home();
		// A disabled module shows a toast and starts nothing, while the next module still opens.
		home.findViewById(R.id.sygk_imgbutton).performClick();
		assertEquals("该模块暂无访问权限!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());
		assertOpens(home, R.id.xwzx_imgbutton, XWZXActivity.class);

		// With the app disabled, the home screen shows an alert, wires no buttons, and finishes
		// once the alert's positive button is pressed.
		serve(withModule("app", false));
		home = home();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("App 暂时不能访问,请联系管理员!", shadowOf(dialog).getMessage());
		assertFalse(home.findViewById(R.id.sygk_imgbutton).hasOnClickListeners());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The dialog's button click reaches its listener through a message on the main looper, so
		// the looper is idled before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
	}

	/**
	 * Recreates the screen, as a rotation does, while its load waits; checks that the old screen's
	 * dialog has closed, then lets the loads run.
	 */
	private static <T extends Activity> T recreatedWhileLoading(Class<T> screen, String... extras) {
		List<Runnable> loads = new ArrayList<Runnable>();
		// AsyncTask work is only collected here, so no load can finish before the recreate.
		ShadowPausedAsyncTask.overrideExecutor(loads::add);
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent(extras)).setup();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		controller.recreate();
		// The recreate must have dismissed the old screen's loading dialog.
		assertFalse(loading.isShowing());
		// Every task queued meanwhile, the old screen's included, runs only now; idling the looper
		// then delivers their results on the main thread.
		loads.forEach(Runnable::run);
		shadowOf(Looper.getMainLooper()).idle();
		// controller.get now returns the new screen that recreate made.
		return controller.get();
	}

	@Test
	public void screensRecreatedWhileLoadingLetGoOfTheOldOne() throws Exception {
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// With GPS enabled, the home screen registers for location updates.
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		MainActivity home = recreatedWhileLoading(MainActivity.class);
		assertTrue(home.findViewById(R.id.sygk_imgbutton).hasOnClickListeners());
		// Exactly one listener after the recreate means the old screen's registration was removed.
		assertEquals(1, shadowOf(locations).getLocationUpdateListeners().size());

		// The jobs list and page must still fill in on the new screen after their held-back loads.
		NewsListActivity list = recreatedWhileLoading(NewsListActivity.class, "source", "2", "news_list_title", "公告通知", "typeid", "1");
		assertEquals("寒假社会实践通知", text(row(list, 0), R.id.news_title_textview));
		NewsDetailActivity page = recreatedWhileLoading(NewsDetailActivity.class, "source", "2", "wbnewsid", "21");
		assertEquals("2026-11-18", text(page, R.id.news_datetime_textview));
	}

	@Test
	public void homeWithoutAModuleListLeavesEveryModuleOpen() throws Exception {
		JSONObject data = data();
		// Without a modules key, and then with no server answering at all, every module still
		// opens.
		data.remove("modules");
		serve(data);
		assertOpens(home(), R.id.jpkc_imgbutton, ViewActivity.class);
		server.stop();
		assertOpens(home(), R.id.sygk_imgbutton, SYGKActivity.class);
	}

	@Test
	public void overviewOpensItsPagesListsAndWebPage() {
		SYGKActivity sygk = open(SYGKActivity.class);
		// One button's full set of extras, kept in an array for readability.
		String[] school = { "source", "1", "owner", "1054897858", "wbdomain", "www.school.example", "ownername", "wlsfxy" };
		assertOpens(sygk, R.id.sygk_syjs_imgbutton, NewsDetailActivity.class, "wbnewsid", "1001", "news_list_title", "学院介绍");
		assertOpens(sygk, R.id.sygk_syld_imgbutton, NewsDetailActivity.class, school);
		assertOpens(sygk, R.id.sygk_xsky_imgbutton, NewsDetailActivity.class, "wbnewsid", "2090", "news_detail_title", "学术科研");
		assertOpens(sygk, R.id.sygk_xyfc_imgbutton, NewsListActivity.class, "wbtreeid", "1020", "owner", "1054897858");
		assertOpens(sygk, R.id.sygk_hzjl_imgbutton, NewsListActivity.class, "wbtreeid", "1022", "owner", "1054902666",
				"wbdomain", "iec.school.example", "ownername", "iec", "news_list_title", "合作交流");
		assertOpens(sygk, R.id.sygk_jgsz_imgbutton, ViewActivity.class, "view_content_title", "机构设置",
				"view_content_url", "http://www.college.example/jgsz.htm");
		assertBackCloses(sygk);
	}

	@Test
	public void newsCentreCarouselMovesAndOpensAndItsButtonsOpenLists() throws Exception {
		ActivityController<XWZXActivity> controller = Robolectric.buildActivity(XWZXActivity.class).setup();
		XWZXActivity xwzx = controller.get();
		final Gallery gallery = xwzx.findViewById(R.id.news_gallery);
		final TextView caption = xwzx.findViewById(R.id.news_remark_textview);
		// The caption and picture of the first carousel item show once the news list and its
		// picture have loaded.
		waitFor(() -> caption.getText().toString().equals("新学期开学典礼举行"));
		waitFor(() -> colour(gallery.getSelectedView().findViewById(R.id.news_imgview)) == NEWS1);
		// five items with pictures at most: the sixth place shows the first again
		gallery.performItemClick(null, 5, 0);
		Intent first = shadowOf(xwzx).getNextStartedActivity();
		assertEquals("5101", first.getStringExtra("wbnewsid"));
		assertEquals("新学期开学典礼举行", first.getStringExtra("news_detail_title"));
		// The carousel must move on to the second item by itself, and only after more than 2 s of
		// real time, which waitFor turns into looper time.
		long start = System.currentTimeMillis();
		waitFor(() -> caption.getText().toString().equals("学院召开教学工作会议"));
		assertTrue(System.currentTimeMillis() - start > 2000);
		// A click on the selected item opens that item, which is now the second news.
		gallery.performItemClick(gallery.getSelectedView(), gallery.getSelectedItemPosition(), 0);
		assertEquals("5102", shadowOf(xwzx).getNextStartedActivity().getStringExtra("wbnewsid"));

		int[] buttons = { R.id.xwzx_syyw_imgbutton, R.id.xwzx_sykx_imgbutton, R.id.xwzx_xsjz_imgbutton,
				R.id.xwzx_tpxw_imgbutton, R.id.xwzx_mtjj_imgbutton, R.id.xwzx_xygb_imgbutton };
		String[] titles = { "师院要闻", "师院快讯", "学术讲座", "图片新闻", "媒体聚焦", "校园广播" };
		for (int i = 0; i < buttons.length; i++) {
			// wbtreeid runs from 1002 for the first button to 1007 for the sixth.
			assertOpens(xwzx, buttons[i], NewsListActivity.class, "news_list_title", titles[i], "source", "1", "owner", NEWS,
					"wbtreeid", String.valueOf(1002 + i), "wbdomain", "news.campus.example", "ownername", "news");
		}
		assertBackCloses(xwzx);
		controller.destroy();
	}

	@Test
	public void studentLifeOpensLeagueAndUnionPages() {
		XSFCActivity xsfc = open(XSFCActivity.class);
		assertOpens(xsfc, R.id.xsfc_tw_imgbutton, TWActivity.class);
		assertOpens(xsfc, R.id.xsfc_xsh_imgbutton, XSHActivity.class);
		assertBackCloses(xsfc);

		// One set of extras shared by a league button and a union button.
		String[] league = { "source", "1", "owner", "1054902914", "wbdomain", "tw.school.example", "ownername", "tw" };
		TWActivity tw = open(TWActivity.class);
		assertOpens(tw, R.id.xsfc_twjs_imgbutton, NewsDetailActivity.class, "wbnewsid", "1018", "news_list_title", "团委介绍");
		assertOpens(tw, R.id.xsfc_tzgg_imgbutton, NewsListActivity.class, "wbtreeid", "1004", "news_list_title", "通知公告");
		assertOpens(tw, R.id.xsfc_whtx_imgbutton, NewsListActivity.class, "wbtreeid", "1003", "news_list_title", "渭华团讯");
		assertOpens(tw, R.id.xsfc_qmgc_imgbutton, NewsListActivity.class, league);
		assertBackCloses(tw);

		XSHActivity xsh = open(XSHActivity.class);
		assertOpens(xsh, R.id.xsfc_xshjj_imgbutton, NewsDetailActivity.class, "wbnewsid", "1026", "news_list_title", "学生会简介");
		assertOpens(xsh, R.id.xsfc_zxtcy_imgbutton, NewsDetailActivity.class, "wbnewsid", "1027", "news_list_title", "主席团成员");
		assertOpens(xsh, R.id.xsfc_gzzd_imgbutton, NewsDetailActivity.class, league);
		assertBackCloses(xsh);
	}

	@Test
	public void admissionsAndJobsOpenTheirLists() {
		ZSJYActivity zsjy = open(ZSJYActivity.class);
		assertOpens(zsjy, R.id.zsjy_zs_imgbutton, ZSActivity.class);
		assertOpens(zsjy, R.id.zsjy_jy_imgbutton, JYActivity.class);
		assertBackCloses(zsjy);

		ZSActivity zs = open(ZSActivity.class);
		int[] lists = { R.id.zsjy_zszc_imgbutton, R.id.zsjy_bkzn_imgbutton, R.id.zsjy_zskx_imgbutton, R.id.zsjy_whxy_imgbutton };
		String[] trees = { "1015", "1014", "1013", "1016" };
		for (int i = 0; i < lists.length; i++) {
			// All four lists share owner and domain and differ only in wbtreeid.
			assertOpens(zs, lists[i], NewsListActivity.class, "source", "1", "owner", "1081310967", "wbtreeid", trees[i],
					"wbdomain", "zsb.campus.example", "ownername", "zsxxw");
		}
		assertBackCloses(zs);

		JYActivity jy = open(JYActivity.class);
		// Jobs lists come from the second source and pick their list by typeid.
		assertOpens(jy, R.id.zsjy_ggtz_imgbutton, NewsListActivity.class, "source", "2", "typeid", "1", "news_list_title", "公告通知");
		assertOpens(jy, R.id.zsjy_zpxx_imgbutton, NewsListActivity.class, "source", "2", "typeid", "2", "news_list_title", "招聘新闻");
		assertOpens(jy, R.id.zsjy_jyxw_imgbutton, NewsListActivity.class, "source", "2", "typeid", "3", "news_list_title", "就业新闻");
		assertBackCloses(jy);
	}

	/**
	 * Asks the adapter for a new row view with no view to reuse, so each call builds and binds a
	 * row afresh, its picture included.
	 */
	private static View row(NewsListActivity list, int position) {
		ListView view = list.findViewById(R.id.news_list_listview);
		return view.getAdapter().getView(position, null, view);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		// Looks the view up anywhere in the screen's window.
		return text(activity.getWindow().getDecorView(), id);
	}

	private static NewsListActivity loadedList(String... extras) throws Exception {
		final NewsListActivity list = open(NewsListActivity.class, extras);
		final ListView view = list.findViewById(R.id.news_list_listview);
		// The list loads in the background; it counts as loaded once its adapter has a row.
		waitFor(() -> view.getAdapter().getCount() > 0);
		return list;
	}

	@Test
	public void newsListsShowTheirItemsInOrderAndOpenThem() throws Exception {
		NewsListActivity list = loadedList("source", "1", "news_list_title", "师院要闻", "owner", NEWS, "wbtreeid", "1002",
				"wbdomain", "news.campus.example", "ownername", "news");
		assertEquals("师院要闻", text(list, R.id.news_list_title_textview));
		ListView view = list.findViewById(R.id.news_list_listview);
		// All seven items show, in the order the service gives them.
		assertEquals(7, view.getAdapter().getCount());
		assertEquals("新学期开学典礼举行", text(row(list, 0), R.id.news_title_textview));
		assertEquals("2026-09-01", text(row(list, 0), R.id.news_date_textview));
		assertEquals("学院党委召开专题会议", text(row(list, 6), R.id.news_title_textview));
		// The second row opens its news, carrying over the list's source, owner, domain, owner
		// name and title, plus its own id and title.
		view.performItemClick(null, 1, 0);
		Intent page = shadowOf(list).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), page.getComponent().getClassName());
		for (String[] extra : new String[][] { { "source", "1" }, { "wbnewsid", "5102" }, { "owner", NEWS },
				{ "wbdomain", "news.campus.example" }, { "ownername", "news" }, { "news_list_title", "师院要闻" },
				{ "news_detail_title", "学院召开教学工作会议" } }) {
			assertEquals(extra[1], page.getStringExtra(extra[0]));
		}
		assertBackCloses(list);

		// the jobs service: ordered by news id, shown reversed
		list = loadedList("source", "2", "news_list_title", "公告通知", "typeid", "1");
		assertEquals("寒假社会实践通知", text(row(list, 0), R.id.news_title_textview));
		assertEquals("毕业生就业手续办理通知", text(row(list, 1), R.id.news_title_textview));
		((ListView) list.findViewById(R.id.news_list_listview)).performItemClick(null, 0, 0);
		page = shadowOf(list).getNextStartedActivity();
		assertEquals("2", page.getStringExtra("source"));
		// Row 0 holds id 12, the highest, because the list is reversed.
		assertEquals("12", page.getStringExtra("wbnewsid"));
		assertEquals("寒假社会实践通知", page.getStringExtra("news_detail_title"));
	}

	@Test
	public void emptyListLogsTheFailure() throws Exception {
		// Tree 9999 has no items in the data, so the list stays empty.
		open(NewsListActivity.class, "source", "1", "news_list_title", "空栏目", "owner", NEWS, "wbtreeid", "9999",
				"wbdomain", "news.campus.example", "ownername", "news");
		waitFor(() -> server.calls().size() == 1);
		// The only call is a log whose title is the list title, followed by the failure message
		// and the time.
		assertTrue(server.calls().get(0).startsWith("log|空栏目|获取文章列表失败.|"));
	}

	@Test
	public void newsListRowsShowTheDefaultPictureThenTheirOwn() throws Exception {
		// Cleared first so the first load must download; any screen serves as the context.
		FileCach.getInstance(open(SYGKActivity.class), R.drawable.news_list_img).clear();
		String[] extras = { "source", "1", "news_list_title", "师院要闻", "owner", NEWS, "wbtreeid", "1002",
				"wbdomain", "news.campus.example", "ownername", "news" };
		NewsListActivity list = loadedList(extras);
		final ListView view = list.findViewById(R.id.news_list_listview);
		// Waits until the first shown row has drawn the downloaded picture.
		waitFor(() -> view.getChildCount() > 0 && colour(view.getChildAt(0).findViewById(R.id.news_list_item_imgview)) == NEWS1);
		// with the cache emptied, a row answers with the default picture, then gets its own
		FileCach.getInstance(list, R.drawable.news_list_img).clear();
		// A fresh row asks the loader again: the emptied cache answers at once with the default
		// picture, and the download then replaces it.
		final ImageView picture = row(list, 0).findViewById(R.id.news_list_item_imgview);
		assertEquals(DEFAULT, colour(picture));
		waitFor(() -> colour(picture) == NEWS1);
		String download = "picture|http://news.campus.example/pics/news1.png";
		// Two downloads: one for the first load and one after the clear.
		assertEquals(2, Collections.frequency(server.calls(), download));

		// again: from FileCach, with no download
		assertEquals(NEWS1, colour(row(loadedList(extras), 0).findViewById(R.id.news_list_item_imgview)));
		// Gives any extra download time to reach the server; the count must stay at two.
		Thread.sleep(200);
		assertEquals(2, Collections.frequency(server.calls(), download));
	}

	private static NewsDetailActivity loadedPage(String... extras) throws Exception {
		final NewsDetailActivity page = open(NewsDetailActivity.class, extras);
		// The date fills in once the page's content has loaded.
		waitFor(() -> ((TextView) page.findViewById(R.id.news_datetime_textview)).length() > 0);
		return page;
	}

	private static String html(Activity page) {
		// The HTML comes from the last loadDataWithBaseURL call on the page's WebView.
		return shadowOf((WebView) page.findViewById(R.id.news_detail_webview)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void newsPagesShowTheirTitlesSourceDateAndHtml() throws Exception {
		NewsDetailActivity page = loadedPage("source", "1", "wbnewsid", "1001", "owner", "1054897858", "wbdomain",
				"www.school.example", "ownername", "wlsfxy", "news_list_title", "学院介绍", "news_detail_title", "示例大学简介");
		assertEquals("学院介绍", text(page, R.id.news_title_textview));
		assertEquals("示例大学简介", text(page, R.id.news_detail_title_textview));
		assertEquals("院办", text(page, R.id.sourcename_textview));
		assertEquals("2026-01-01", text(page, R.id.news_datetime_textview));
		assertEquals("<h3>示例大学简介</h3><p>示例大学简介的正文。</p>", html(page));
		// the back key walks the page's history first: the page, then a link followed from it
		WebView web = page.findViewById(R.id.news_detail_webview);
		// With two history entries, the first back press goes back in the WebView and keeps the
		// page open; the second finds no history left and closes the page.
		shadowOf(web).pushEntryToHistory("about:blank");
		shadowOf(web).pushEntryToHistory("http://www.school.example/link.htm");
		page.onBackPressed();
		assertFalse(page.isFinishing());
		page.onBackPressed();
		assertTrue(page.isFinishing());

		// the jobs service, with no source name
		page = loadedPage("source", "2", "wbnewsid", "21", "news_list_title", "招聘新闻", "news_detail_title", "教育集团招聘教师");
		// With no source name from the service, the page shows a fixed name.
		assertEquals("示例学院", text(page, R.id.sourcename_textview));
		assertEquals("2026-11-18", text(page, R.id.news_datetime_textview));
		assertTrue(html(page).contains("教育集团招聘教师的正文"));
		assertBackCloses(page);
	}

	@Test
	public void emptyNewsPageLogsTheFailure() throws Exception {
		// News id 9999 has no content in the data, so the page logs a failure under its list
		// title.
		open(NewsDetailActivity.class, "source", "2", "wbnewsid", "9999", "news_list_title", "就业新闻");
		waitFor(() -> server.calls().size() == 1);
		assertTrue(server.calls().get(0).startsWith("log|就业新闻|获取文章详细信息失败.|"));
	}

	@Test
	public void webPageShowsItsTitleAndUrl() {
		ViewActivity view = open(ViewActivity.class, "view_content_title", "机构设置", "view_content_url",
				"http://www.college.example/jgsz.htm");
		// The title comes from the intent, and the URL is loaded just as given.
		assertEquals("机构设置", text(view, R.id.title_textview));
		assertEquals("http://www.college.example/jgsz.htm",
				shadowOf((WebView) view.findViewById(R.id.view_webview)).getLastLoadedUrl());
		assertBackCloses(view);
	}

	@Test
	public void officeAndCoursesOpenTheirWebSystems() {
		// Each button opens its system's web page under its own title.
		WSBGActivity wsbg = open(WSBGActivity.class);
		assertOpens(wsbg, R.id.wsbg_jxxxglxt_imgbutton, ViewActivity.class, "view_content_title", "教学信息管理系统",
				"view_content_url", "http://jw.school.example/");
		assertOpens(wsbg, R.id.wsbg_kyglxt_imgbutton, ViewActivity.class, "view_content_title", "科研管理系统",
				"view_content_url", "http://203.0.113.13/wntcweb/User/frmLogin.aspx");
		assertOpens(wsbg, R.id.wsbg_xsszcx_imgbutton, ViewActivity.class, "view_content_title", "学术师资查询",
				"view_content_url", "http://192.168.2.245/pcsims/");
		assertBackCloses(wsbg);

		JPKCActivity jpkc = open(JPKCActivity.class);
		assertOpens(jpkc, R.id.jpkc_jpkc_imgbutton, ViewActivity.class, "view_content_title", "精品课程",
				"view_content_url", "http://jpkc.university.example/eol/homepage/common/index_jpk.jsp");
		assertBackCloses(jpkc);
	}
}
