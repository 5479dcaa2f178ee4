/*
 * Turns JSON text from the news service into lists of NewsBean. Each method returns an empty list
 * for null or empty input. Two methods read an object whose keys end in an underscore and a number
 * and whose values are JSON text; the third reads a plain array. Each list is sorted by sortId
 * through NewsBean's compareTo.
 */
package com.edu.wntc.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

	public static List<NewsBean> getNewsList(String jsonMsg) {
		List<NewsBean> list = new ArrayList<NewsBean>();

		if (jsonMsg == null || jsonMsg.equals("")) {
			return list;
		}

		try {
			JSONObject obj = new JSONObject(jsonMsg);
			System.out.println("test result msg:" + jsonMsg);
			JSONArray arr = obj.names();
			// names() returns null for an empty object
			if (arr == null) {
				return list;
			}

			for (int i = 0; i < arr.length(); i++) {
				// Each value is read as text and then parsed again as its own object.
				String msg = obj.getString(arr.getString(i));
				JSONObject o = new JSONObject(msg);
				NewsBean bean = new NewsBean();

				// The key must hold an integer after its first underscore, e.g. key "news_3" gives
				// sortId 3.
				bean.sortId = Integer.valueOf(arr.getString(i).split("_")[1]);

				bean.title = o.getString("wbtitle");
				bean.datetime = o.getString("wbdate");
				bean.newsid = o.getInt("wbnewsid");
				bean.pic = o.getString("wbpicurl");
				list.add(bean);
			}

			// Key order from names() is not fixed, so sorting by sortId gives a steady order.
			Collections.sort(list);

			for (int i = 0; i < list.size(); i++) {
				System.out.println("test news pic:" + i + ",url:"
						+ list.get(i).pic);
			}
			return list;

		} catch (JSONException e) {
			// Falls through to return the beans added before the failure, unsorted.
			e.printStackTrace();
		}

		return list;

	}

	public static List<NewsBean> getJiuYeNewsList(String jsonMsg) {
		List<NewsBean> list = new ArrayList<NewsBean>();

		if (jsonMsg == null || jsonMsg.equals("")) {
			return list;
		}

		try {
			// Expects a top-level array whose items are the news objects themselves.
			JSONArray objArr = new JSONArray(jsonMsg);
			System.out.println("test result msg:" + jsonMsg);

			for (int i = 0; i < objArr.length(); i++) {
				JSONObject o = objArr.getJSONObject(i);
				NewsBean bean = new NewsBean();
				// sortId takes the news id here, so this list is sorted by news id.
				bean.sortId = o.getInt("wbnewsid");
				bean.title = o.getString("wbtitle");
				bean.datetime = o.getString("wbdate");
				bean.newsid = o.getInt("wbnewsid");
				bean.pic = o.getString("wbpicurl");
				list.add(bean);
			}
			Collections.sort(list);
			for (int i = 0; i < list.size(); i++) {
				System.out.println("test news pic:" + i + ",url:"
						+ list.get(i).pic);
			}
			return list;

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	// 先通过JSONObject将json转成JSONArray对象，然后通过JSONArray对象获得name属性的数组。
	// 循环这个数组遍历集合来获取JsonObject对象
	// 再通过jsonObject.getString（）获取每一个属性值。
	public static List<NewsBean> getPictureNewsList(String jsonMsg) {
		List<NewsBean> list = new ArrayList<NewsBean>();

		if (jsonMsg == null || jsonMsg.equals("")) {
			return list;
		}

		try {
			JSONObject obj = new JSONObject(jsonMsg);
			System.out.println("test result msg:" + jsonMsg);
			JSONArray arr = obj.names();
			// names() returns null for an empty object
			if (arr == null) {
				return list;
			}

			// Same key layout and parsing as getNewsList; only the filtering below differs.
			for (int i = 0; i < arr.length(); i++) {
				String msg = obj.getString(arr.getString(i));
				JSONObject o = new JSONObject(msg);
				NewsBean bean = new NewsBean();

				bean.sortId = Integer.valueOf(arr.getString(i).split("_")[1]);

				bean.title = o.getString("wbtitle");
				bean.datetime = o.getString("wbdate");
				bean.newsid = o.getInt("wbnewsid");
				bean.pic = o.getString("wbpicurl");

				// Only entries with a non-empty picture URL are kept, so this list can be shorter
				// than the key count.
				if (bean.pic != null && !bean.pic.equals("")) {
					list.add(bean);
				}

			}

			Collections.sort(list);

			return list;

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

}
