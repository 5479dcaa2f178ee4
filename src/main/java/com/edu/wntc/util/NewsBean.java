package com.edu.wntc.util;

public class NewsBean implements Comparable<NewsBean> {
	// 下面四个属性是从json中解析出的属性
	public String title;
	public String datetime;
	public int newsid;
	public String pic;
	// 下面是一些自定义属性
	public int sortId;

	/**
	 * Orders ascending by sortId only; equal ids compare as 0.
	 */
	@Override
	public int compareTo(NewsBean s) {
		int me = this.sortId;
		int other = s.sortId;
		return (me > other) ? 1 : (me == other) ? 0 : -1;
	}

}
