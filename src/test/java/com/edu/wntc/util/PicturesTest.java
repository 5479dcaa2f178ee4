package com.edu.wntc.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.edu.wntc.R;
import com.edu.wntc.ServerCase;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** LazyImageLoader over FileCach, and FileCach's own calls. */
public class PicturesTest extends ServerCase {

	/**
	 * Both pictures are expected to download as bitmaps 160 pixels wide, as the width checks below
	 * assert.
	 */
	private static final String PICTURE = "http://news.campus.example/pics/news2.png";
	private static final String OTHER = "http://news.campus.example/pics/news3.png";

	private Application app;
	private FileCach cache;

	@Before
	public void emptyCache() {
		app = RuntimeEnvironment.getApplication();
		// clear() leaves app.fileList() empty, as the last test checks, so a file from an earlier
		// test can't turn a download here into a cache hit.
		cache = FileCach.getInstance(app, R.drawable.news_list_img);
		cache.setContext(app);
		cache.clear();
	}

	private int downloads() {
		int count = 0;
		for (String call : server.calls()) {
			count += call.startsWith("picture|") ? 1 : 0;
		}
		return count;
	}

	@Test
	public void loaderAnswersAtOnceThenRefreshesOnTheMainThread() throws Exception {
		// The anonymous callback can capture only final locals, so it reports through this list
		// rather than through a plain variable.
		final List<Bitmap> refreshed = new ArrayList<Bitmap>();
		LazyImageLoader loader = LazyImageLoader.getInstance(app, R.drawable.news_list_img);
		LazyImageLoader.ImageLoaderCallback callback = new LazyImageLoader.ImageLoaderCallback() {
			public void refresh(String url, Bitmap bitmap) {
				assertEquals(PICTURE, url);
				// The refresh must arrive on the main looper's thread, not on the thread that
				// downloaded the picture.
				assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
				refreshed.add(bitmap);
			}
		};
		// The first call can't wait for the download, so it answers with the shared default bitmap
		// straight away.
		assertSame(FileCach.mDefaultBitmap, loader.get(PICTURE, callback));
		waitFor(() -> refreshed.size() == 1);
		assertEquals(160, refreshed.get(0).getWidth());
		// cached now: answered at once, with no download and no refresh
		assertSame(refreshed.get(0), loader.get(PICTURE, callback));
		// The sleep gives any stray background work time to post, and idle() then runs whatever
		// the main looper queued. An unwanted second refresh would therefore show up in the size
		// check below.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, refreshed.size());
		// One download serves both get calls.
		assertEquals(1, downloads());
	}

	@Test
	public void emptyNameOrFailedDownloadLeavesTheDefault() throws Exception {
		final List<Bitmap> refreshed = new ArrayList<Bitmap>();
		LazyImageLoader loader = LazyImageLoader.getInstance(app, R.drawable.news_list_img);
		LazyImageLoader.ImageLoaderCallback callback = new LazyImageLoader.ImageLoaderCallback() {
			public void refresh(String url, Bitmap bitmap) {
				refreshed.add(bitmap);
			}
		};
		// An empty name never reaches the server: the loader and the cache both give the default,
		// and there is no file.
		assertSame(FileCach.mDefaultBitmap, loader.get("", callback));
		assertSame(FileCach.mDefaultBitmap, cache.getBitmap(""));
		assertNull(cache.getFile(""));
		// The server has no picture by this name and answers 404. The callback still fires, but it
		// hands back the default bitmap.
		assertSame(FileCach.mDefaultBitmap, loader.get("http://news.campus.example/pics/missing.png", callback));
		waitFor(() -> refreshed.size() == 1);
		assertSame(FileCach.mDefaultBitmap, refreshed.get(0));
		// A 404 is not recorded, so the failed fetch leaves the count at 0.
		assertEquals(0, downloads());
	}

	@Test
	public void putGetFileClearAndCleanup() throws Exception {
		Bitmap put = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
		// A relative name works as a key. The same Bitmap object comes back, and storing it must
		// not recycle it.
		cache.put("pictures/put.jpg", put);
		assertSame(put, cache.getBitmap("pictures/put.jpg"));
		assertFalse(put.isRecycled());

		File file = cache.getFile(PICTURE);
		assertTrue(file.length() > 0);
		// The second getFile finds the file already written; the count of 2 below includes no
		// second download for it.
		assertEquals(file, cache.getFile(PICTURE));
		assertEquals(160, cache.getBitmap(OTHER).getWidth());
		assertEquals(2, downloads());
		// There are three files: one each for put.jpg, PICTURE and OTHER.
		assertEquals(3, app.fileList().length);

		// cleanup keeps the keepers' files only; a fresh cache finds them without a download
		cache.cleanup(new HashSet<String>(Arrays.asList(PICTURE, "pictures/put.jpg")));
		assertEquals(2, app.fileList().length);
		// A new instance has nothing in memory, so both answers must come from the files. OTHER's
		// file was removed, so it gives the default without downloading.
		FileCach fresh = new FileCach(app);
		assertEquals(160, fresh.getBitmapOnCache(PICTURE).getWidth());
		assertSame(FileCach.mDefaultBitmap, fresh.getBitmapOnCache(OTHER));
		assertEquals(2, downloads());

		cache.clear();
		assertArrayEquals(new String[0], app.fileList());
		assertSame(FileCach.mDefaultBitmap, cache.getBitmapOnCache(PICTURE));

		// a URL whose last segment has no extension is kept under its hash alone
		cache.put("http://news.campus.example/pics/photo", put);
		// Width 30 shows that the 30x20 bitmap was written and read back, rather than downloaded.
		assertEquals(30, new FileCach(app).getBitmapOnCache("http://news.campus.example/pics/photo").getWidth());
	}

	@Test
	public void downloadCutShortLeavesNoFile() throws Exception {
		// a server on this machine, which the proxy setting leaves out, breaks off its chunked answer
		try (final ServerSocket cut = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// The thread accepts a single connection and reads up to 4096 bytes of the request. It
			// sends one 4-byte chunk with no closing zero-length chunk, then closes the socket
			// when the try block ends.
			new Thread(() -> {
				try (Socket socket = cut.accept()) {
					socket.getInputStream().read(new byte[4096]);
					socket.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n4\r\npart\r\n".getBytes());
				} catch (IOException e) {
				}
			}).start();
			// A body cut short must give null and must leave no partial file behind, as the next
			// line checks.
			assertNull(cache.getFile("http://localhost:" + cut.getLocalPort() + "/pics/cut.png"));
			assertArrayEquals(new String[0], app.fileList());
		}
	}
}
