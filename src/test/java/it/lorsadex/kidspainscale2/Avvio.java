/*
 * Boots the app under Robolectric with native graphics, so the window is really laid out and drawn
 * rather than left empty. avvia finds the launcher class from the package manager's launch intent
 * and takes it through setup, which runs create, start and resume. It then walks the decor view
 * tree with stampa, reports any dialog still showing and draws the whole window into a PNG.
 * Everything is printed to standard output, and it asserts nothing.
 */
package it.lorsadex.kidspainscale2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start, not a test: boots the app's launcher activity as Android would, prints what the first
 * screen shows and saves a picture of its window as target/avvio.png. Run: mvn -q test -Dtest=Avvio
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Avvio {

	@Test
	public void avvia() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class name comes from the manifest's launch intent, so this follows whichever screen
		// is the launcher; asSubclass throws at once if that class is not an Activity.
		Class<? extends Activity> launcher =
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();

		System.out.println("Application: " + activity.getApplication().getClass().getSimpleName());
		System.out.println("Screen: " + launcher.getSimpleName());
		View root = activity.getWindow().getDecorView();
		stampa(root);
		// getLatestDialog is null when the screen opened no dialog, and a dialog already dismissed
		// is skipped by the isShowing check.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing())
			System.out.println("Dialog: " + ((TextView) dialog.findViewById(android.R.id.message)).getText()
					.toString().substring(0, 80) + "...");

		// The bitmap takes the decor view's laid-out size, which is non-zero only because setup
		// ran a layout pass first.
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		// A relative path resolves against the working directory, which under Maven is the module
		// root, so the file lands in target.
		File file = new File("target/avvio.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument of 100 has no effect on the output.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: " + file.getPath());
	}

	/**
	 * Prints visible views depth first. Because the visibility check returns before the recursion,
	 * a hidden parent hides its whole subtree. A TextView with text prints that text; any other
	 * view, including an empty TextView, prints its content description if it has one.
	 */
	private static void stampa(View v) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println("  " + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
		else if (v.getContentDescription() != null)
			System.out.println("  " + v.getClass().getSimpleName() + ": " + v.getContentDescription());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				stampa(((ViewGroup) v).getChildAt(i));
	}
}
