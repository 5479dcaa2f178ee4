/*
 * Starts a fresh StandInServer from the shipped JSON data before every test and stops it after;
 * serve swaps in a server on changed data mid-test. waitFor is the shared way to let the app's
 * threads and the paused main looper make progress until a condition holds.
 */
package com.edu.wntc;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import standin.StandInServer;

/**
 * Runs each test against the stand-in server on the shipped data, reached through the JVM's
 * proxy setting as the app's own addresses. Pictures are decoded and drawn for real.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class ServerCase {
	protected StandInServer server;

	@Before
	public void startServer() throws Exception {
		// useAsProxy points the JVM's proxy setting at this server, so the app's HttpURLConnection
		// requests reach it.
		server = StandInServer.start(data().toString()).useAsProxy();
	}

	/** The data the server answers from; a test may change it. */
	protected JSONObject data() throws Exception {
		return new JSONObject(StandInServer.shippedData());
	}

	/** Answers from other data from now on. */
	protected void serve(JSONObject data) throws Exception {
		// The old server stops first, so only the new data answers from then on.
		server.stop();
		server = StandInServer.start(data.toString()).useAsProxy();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Runs the main looper, its clock moving on with the real one, until the condition holds, as
	 * the app's background work finishes. Tasks run one by one, so that an animation which posts
	 * itself again sees the time move on.
	 */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Each round moves the looper clock 10 ms. A task posted 3000 ms ahead runs after
			// about 300 rounds, which with the 10 ms sleep is roughly 3 s of real time.
			ShadowSystemClock.advanceBy(Duration.ofMillis(10));
			// At most 100 tasks a round, so a task that keeps posting itself cannot stop the loop
			// from checking the condition or the deadline.
			for (int i = 0; i < 100 && !looper.isIdle(); i++) {
				looper.runOneTask();
			}
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			// The real sleep gives worker threads, such as downloads, time to finish and post
			// their results.
			Thread.sleep(10);
		}
	}
}
