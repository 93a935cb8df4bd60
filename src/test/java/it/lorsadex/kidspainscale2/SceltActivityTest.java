/*
 * Checks the choice screen's routing and its info dialogs. Each of the three buttons must start
 * MainActivity carrying its own id as "cosa". The Info dialog must show itself only on the first
 * start, and after that only on demand.
 */
package it.lorsadex.kidspainscale2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SceltActivityTest {

	@Test
	public void eachButtonStartsItsScale() {
		SceltActivity scelta = Robolectric.setupActivity(SceltActivity.class);
		// One activity serves all three taps, because each getNextStartedActivity call removes
		// only the intent of the latest tap.
		for (int id : new int[] {R.id.btn1, R.id.btn2, R.id.btn3}) {
			scelta.findViewById(id).performClick();
			Intent intent = shadowOf(scelta).getNextStartedActivity();
			assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
			// Resource ids are never 0, so the default of 0 makes a missing extra fail.
			assertEquals(id, intent.getIntExtra("cosa", 0));
		}
	}

	@Test
	public void infoOpensByItselfOnlyOnceAndFromLogoAndText() {
		SceltActivity scelta = Robolectric.setupActivity(SceltActivity.class);
		AlertDialog prima = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prima.isShowing());
		assertEquals("Info", shadowOf(prima).getTitle());
		prima.dismiss();

		Robolectric.setupActivity(SceltActivity.class);
		// A second start shows no new dialog, so the latest is still the first one, already
		// dismissed.
		assertSame(prima, ShadowAlertDialog.getLatestAlertDialog());

		scelta.findViewById(R.id.btnLogo).performClick();
		// The logo opens a dialog with its own title, while the asdasd view opens the Info dialog
		// again.
		assertEquals("S.A.R.N.eP.I.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		scelta.findViewById(R.id.asdasd).performClick();
		assertEquals("Info", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}
}
