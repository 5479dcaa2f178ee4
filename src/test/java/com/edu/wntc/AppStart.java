/*
 * Builds the home screen through its full start-up and waits until its module buttons have click
 * listeners. It then prints the label under each button and draws the whole window into a PNG
 * file.
 */
package com.edu.wntc;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start: the home screen against the stand-in server, its buttons' words printed and
 * its picture saved as target/home.png. Run it with mvn -q test -Dtest=AppStart.
 */
public class AppStart extends ServerCase {

	@Test
	public void start() throws Exception {
		final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		final int[] buttons = { R.id.sygk_imgbutton, R.id.xwzx_imgbutton, R.id.xsfc_imgbutton,
				R.id.zsjy_imgbutton, R.id.wsbg_imgbutton, R.id.jpkc_imgbutton };
		// the module list has loaded once the buttons answer
		waitFor(() -> home.findViewById(buttons[0]).hasOnClickListeners());
		System.out.println("Home screen buttons:");
		for (int id : buttons) {
			// Each button sits in a cell whose second child is the TextView carrying its label.
			ViewGroup cell = (ViewGroup) home.findViewById(id).getParent();
			System.out.println("  " + ((TextView) cell.getChildAt(1)).getText());
		}
		View window = home.getWindow().getDecorView();
		// setup has already laid the window out, so the decor view has the size the bitmap takes.
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new android.graphics.Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			// PNG is lossless, so the quality argument has no effect here.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/home.png");
	}
}
