/*
 * Checks the JSON parsers and the small value classes without a server. The helpers write news
 * items under the wire names wbnewsid, wbtitle, wbdate and wbpicurl, and read a parsed list back
 * as its ids joined by spaces, so each order check is a string comparison such as "8 9 7".
 */
package com.edu.wntc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.Test;

/** JSONParser's parsers, NewsBean's order, FormFile's size and file types and Parameter's equality and order. */
public class UtilitiesTest {

	/**
	 * An empty pic gives an item with no picture, which the carousel parser must drop.
	 */
	private static String item(int id, String pic) {
		return "{\"wbnewsid\":" + id + ",\"wbtitle\":\"t" + id + "\",\"wbdate\":\"d" + id + "\",\"wbpicurl\":\"" + pic + "\"}";
	}

	/**
	 * The news list holds each item as a JSON string under its key, not as an object, so the
	 * item's quotes are escaped and it is wrapped as a string literal.
	 */
	private static String quoted(String json) {
		return "\"" + json.replace("\"", "\\\"") + "\"";
	}

	/**
	 * trim() drops the trailing space; an empty list gives "".
	 */
	private static String ids(List<NewsBean> list) {
		StringBuilder ids = new StringBuilder();
		for (NewsBean bean : list) {
			ids.append(bean.newsid).append(' ');
		}
		return ids.toString().trim();
	}

	@Test
	public void newsListIsOrderedByTheNumberInItsKeys() {
		String json = "{\"news_10\":" + quoted(item(7, "p7")) + ",\"news_2\":" + quoted(item(9, "")) + ",\"news_1\":"
				+ quoted(item(8, "p8")) + "}";
		List<NewsBean> list = JSONParser.getNewsList(json);
		// The keys sort by their number, 1, 2, 10, which gives ids 8 9 7. Sorting the keys as text
		// (news_1, news_10, news_2) would give 8 7 9 instead.
		assertEquals("8 9 7", ids(list));
		assertEquals("t8", list.get(0).title);
		assertEquals("d8", list.get(0).datetime);
		assertEquals("p8", list.get(0).pic);
		// the carousel's parser leaves out the items without a picture
		assertEquals("8 7", ids(JSONParser.getPictureNewsList(json)));
	}

	@Test
	public void jobsListIsOrderedByNewsId() {
		// The array order 5, 2, 9 must come back sorted by id as 2 5 9.
		String json = "[" + item(5, "") + "," + item(2, "") + "," + item(9, "") + "]";
		assertEquals("2 5 9", ids(JSONParser.getJiuYeNewsList(json)));
	}

	@Test
	public void emptyNullOrBrokenInputGivesAnEmptyList() {
		// The inputs are null, empty text, an empty object, an object cut off after a key, and an
		// array cut off after an item. Each parser must give an empty list for each of them, not
		// throw.
		for (String input : new String[] { null, "", "{}", "{\"news_1\":", "[1," }) {
			assertTrue(JSONParser.getNewsList(input).isEmpty());
			assertTrue(JSONParser.getJiuYeNewsList(input).isEmpty());
			assertTrue(JSONParser.getPictureNewsList(input).isEmpty());
		}
	}

	@Test
	public void newsBeansCompareByTheirOrderNumber() {
		NewsBean a = new NewsBean(), b = new NewsBean();
		a.sortId = 3;
		b.sortId = 3;
		assertEquals(0, a.compareTo(b));
		b.sortId = 4;
		// compareTo must give exactly -1 and 1, not just any negative or positive number.
		assertEquals(-1, a.compareTo(b));
		assertEquals(1, b.compareTo(a));
	}

	@Test
	public void formFileTellsItsSizeAndTypes() {
		// The size is the length of the byte array, 3 here; the name plays no part.
		FormFile form = new FormFile("a.txt", new byte[3]);
		assertEquals(3, form.getSize());
		assertEquals(FormFile.FILE_TYPE_IMG, form.getFileType(new File("photo.png")));
		assertEquals(FormFile.FILE_TYPE_VOICE, form.getFileType(new File("song.mp3")));
		assertEquals(FormFile.FILE_TYPE_VIDEO, form.getFileType(new File("clip.rmvb")));
		assertEquals(FormFile.FILE_TYPE_PDF, form.getFileType(new File("paper.pdf")));
		assertEquals(FormFile.FILE_TYPE_OTHER, form.getFileType(new File("notes.txt")));
		// A type that is set by hand wins, so only isPDF may hold afterwards.
		form.setFileType(FormFile.FILE_TYPE_PDF);
		assertTrue(form.isPDF());
		assertFalse(form.isImg() || form.isVoice() || form.isVideo());
	}

	@Test
	public void parametersEqualAndOrderByNameThenValue() {
		Parameter p = new Parameter("a", "2");
		assertTrue(p.equals(new Parameter("a", "2")));
		assertFalse(p.equals(new Parameter("a", "3")));
		assertFalse(p.equals("a"));
		assertFalse(p.equals(null));
		// The name is compared first, so "a" sorts before "b" even though value "2" is greater
		// than "1". With equal names, the value decides.
		assertTrue(p.compareTo(new Parameter("b", "1")) < 0);
		assertTrue(p.compareTo(new Parameter("a", "1")) > 0);
		assertEquals(0, p.compareTo(new Parameter("a", "2")));
	}
}
