/*
 * Drives MainActivity the way a user reaches it: apri taps a button on SceltActivity and starts
 * MainActivity from the intent that tap produced, so its extras are the real ones. The helpers
 * find FLACC rows by their displayed text, read which drawable a row's circle was inflated from,
 * and send raw touches to _widgetto. Preferences persist between the activities of a single test,
 * so steps depend on their order; for example, the help test's second open relies on the
 * preference the first open stored.
 */
package it.lorsadex.kidspainscale2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Opens the scale of a choice-screen button, as a tap on it does. */
	private static ActivityController<MainActivity> apri(int bottone) {
		// setupActivity takes the choice screen through resume, so its click listeners are wired
		// before the tap.
		SceltActivity scelta = Robolectric.setupActivity(SceltActivity.class);
		scelta.findViewById(bottone).performClick();
		// getNextStartedActivity removes the recorded intent and returns null if the tap started
		// nothing.
		return Robolectric.buildActivity(MainActivity.class, shadowOf(scelta).getNextStartedActivity()).setup();
	}

	/** The view showing this text, under root. */
	private static View trova(View root, CharSequence testo) {
		// Matches the whole text exactly and searches depth first, so when two views show the same
		// text the earlier one in child order wins.
		if (root instanceof TextView && testo.equals(((TextView) root).getText().toString()))
			return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = trova(((ViewGroup) root).getChildAt(i), testo);
				if (v != null)
					return v;
			}
		return null;
	}

	/** The FLACC row of this descriptor: its text, then its circle. */
	private static ViewGroup riga(MainActivity main, int descrittore) {
		// Assumes the descriptor's TextView sits directly in the row, with the circle ImageView as
		// the row's child 1.
		return (ViewGroup) trova(main.VP, main.getString(descrittore)).getParent();
	}

	private static int cerchio(ViewGroup riga) {
		// getCreatedFromResId gives the resource the drawable was loaded from, so a ticked circle
		// and a plain one can be told apart without comparing pixels.
		return shadowOf(((ImageView) riga.getChildAt(1)).getDrawable()).getCreatedFromResId();
	}

	/** Waits out the half second after an answer, then runs what it posted. */
	private static void aspetta() throws InterruptedException {
		// The sleep is real wall-clock time; idle then runs whatever has reached the paused main
		// looper by that point.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void tocca(MainActivity main, int azione, float x) {
		// Down time and event time are 0, y is fixed at 10 and meta state is 0, so only the action
		// and x change between calls.
		main._widgetto.dispatchTouchEvent(MotionEvent.obtain(0, 0, azione, x, 10, 0));
	}

	@Test
	public void seekBarMovesTheFace() {
		MainActivity main = apri(R.id.btn1).get();
		// Progress 73 reads as "7.3" in the text, while the widget keeps the raw 73.
		main._seekBar.setProgress(73);
		assertEquals("7.3", main._textView.getText().toString());
		assertEquals(73, main._widgetto._valore);
	}

	@Test
	public void touchSetsTheVolumeAlongTheDrawnSpan() throws ReflectiveOperationException {
		MainActivity main = apri(R.id.btn2).get();
		int w = main._widgetto.getWidth();
		tocca(main, MotionEvent.ACTION_DOWN, w * 0.5f);
		assertEquals(50, main._widgetto._valore);
		assertEquals("5.0", main._textView.getText().toString());
		// Touches at 5% and 95% of the width already give 0 and 100, so the value reaches its
		// limits before the view's edges.
		tocca(main, MotionEvent.ACTION_MOVE, w * 0.05f);
		assertEquals(0, main._widgetto._valore);
		tocca(main, MotionEvent.ACTION_MOVE, w * 0.95f);
		assertEquals(100, main._widgetto._valore);
		// UP and CANCEL leave the value where the last MOVE put it.
		tocca(main, MotionEvent.ACTION_UP, w * 0.5f);
		tocca(main, MotionEvent.ACTION_CANCEL, w * 0.5f);
		assertEquals(100, main._widgetto._valore);
		assertEquals("10.0", main._textView.getText().toString());

		// Shrunk and grown again, the fill is scaled from its picture, not from the shrunken copy.
		int h = main._widgetto.getHeight();
		// Laying out at 3 by 2 forces a tiny rescale before growing back; getCreatedFromBitmap
		// then shows that the current fill came from the gradient4 bitmap, not from that small
		// copy.
		main._widgetto.layout(0, 0, 3, 2);
		main._widgetto.layout(0, 0, w, h);
		Field gradiente = Volume.class.getDeclaredField("gradiente");
		gradiente.setAccessible(true);
		Bitmap scalato = (Bitmap) gradiente.get(main._widgetto);
		assertEquals(R.drawable.gradient4, shadowOf(shadowOf(scalato).getCreatedFromBitmap()).getCreatedFromResId());
	}

	@Test
	public void flaccAnswersMoveOnAndAddUp() throws InterruptedException {
		MainActivity main = apri(R.id.btn3).get();
		ViewGroup volto = riga(main, R.string.IF01);
		volto.performClick();
		// Tapping a row ticks its own circle and leaves the IF00 row of the same item plain.
		assertEquals(R.drawable.cerkiook, cerchio(volto));
		assertEquals(R.drawable.cerkio, cerchio(riga(main, R.string.IF00)));
		assertEquals(0, main.VP.getCurrentItem());
		// The page stays put until the delay has passed, then moves on by one.
		aspetta();
		assertEquals(1, main.VP.getCurrentItem());

		riga(main, R.string.IF12).performClick();
		aspetta();
		assertEquals(2, main.VP.getCurrentItem());

		main.VP.setCurrentItem(0, false);
		// Answering item 0 again after going back leaves the page where it is.
		riga(main, R.string.IF00).performClick();
		aspetta();
		assertEquals(0, main.VP.getCurrentItem());

		main.VP.setCurrentItem(5, false);
		// The total is "2/10": IF00 replaced IF01, so the total comes from the IF12 answer alone.
		assertEquals("2/10", main._textViewRisultato.getText().toString());
		// A new measurement returns to the first page, clears the circles and brings
		// calc_risultato back to "0/10".
		trova(main.VP, "Nuova misurazione").performClick();
		assertEquals(0, main.VP.getCurrentItem());
		assertEquals(R.drawable.cerkio, cerchio(riga(main, R.string.IF00)));
		assertEquals("0/10", main.calc_risultato());
	}

	@Test
	public void flaccHelpOpensByItselfUntilUntickedAndFromTheButton() {
		MainActivity main = apri(R.id.btn3).get();
		// The first FLACC open starts TabAct by itself, with mostrare set.
		Intent help = shadowOf(main).getNextStartedActivity();
		assertEquals(TabAct.class.getName(), help.getComponent().getClassName());
		assertTrue(help.getBooleanExtra("mostrare", false));
		TabAct tab = Robolectric.buildActivity(TabAct.class, help).setup().get();
		View chk = tab.findViewById(R.id.chkMostra);
		assertEquals(View.VISIBLE, chk.getVisibility());
		// The click toggles the box, and OK stores its state; after that, primaVolta reports
		// false.
		chk.performClick();
		tab.findViewById(R.id.btnOk).performClick();
		assertTrue(tab.isFinishing());
		assertFalse(main.primaVolta());

		MainActivity dopo = apri(R.id.btn3).get();
		// The second open starts nothing by itself; the help comes from child 1 of VP's parent.
		assertNull(shadowOf(dopo).getNextStartedActivity());
		((ViewGroup) dopo.VP.getParent()).getChildAt(1).performClick();
		Intent daBottone = shadowOf(dopo).getNextStartedActivity();
		// With true as the default, a missing extra would fail this check, so it proves mostrare
		// was sent as false.
		assertFalse(daBottone.getBooleanExtra("mostrare", true));
		tab = Robolectric.buildActivity(TabAct.class, daBottone).setup().get();
		assertEquals(View.GONE, tab.findViewById(R.id.chkMostra).getVisibility());
	}

	@Test
	public void rotationKeepsTheFaceAndTheFlaccAnswers() throws InterruptedException {
		ActivityController<MainActivity> faccia = apri(R.id.btn1);
		faccia.get()._seekBar.setProgress(73);
		// recreate saves state, destroys the activity and creates it again, as a rotation does.
		MainActivity ruotata = faccia.recreate().get();
		assertEquals(73, ruotata._widgetto._valore);
		assertEquals("7.3", ruotata._textView.getText().toString());

		ActivityController<MainActivity> flacc = apri(R.id.btn3);
		riga(flacc.get(), R.string.IF02).performClick();
		aspetta();
		MainActivity dopo = flacc.recreate().get();
		// Item 0 keeps its answer of 2, and the page and the ticked circle come back too.
		assertEquals(2, dopo._scelte[0]);
		assertEquals(1, dopo.VP.getCurrentItem());
		assertEquals(R.drawable.cerkiook, cerchio(riga(dopo, R.string.IF02)));
	}
}
