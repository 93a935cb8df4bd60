/*
 * Shows the FLACC table picture in a WebView under a title-less window and closes on OK. onCreate
 * reads the "mostrare" extra once into a final local that both the checkbox visibility and the
 * click listener use, so the two always agree. Every way the screen closes goes through the
 * overridden finish, so each exit plays the same fade.
 */
package it.lorsadex.kidspainscale2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;

/**
 * Help screen with the FLACC table picture. The "mostrare" extra is true when it opened by itself
 * on first use: only then the checkbox shows, and OK stores it as "primaVoltaTab".
 */
public class TabAct extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature has to come before setContentView, because the platform rejects it once
		// content has been added.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tab);

		WebView wv = (WebView) findViewById(R.id.webView);
		// Pinch zoom follows the application-wide value from getPinch, read each time this screen
		// opens.
		wv.getSettings().setBuiltInZoomControls(((KidsPainScale2) getApplication()).getPinch());
		wv.loadUrl("file:///android_res/drawable/flacc.png");

		final boolean mostrare = getIntent().getBooleanExtra("mostrare", false);
		final CheckBox chk = (CheckBox) findViewById(R.id.chkMostra);
		chk.setVisibility(mostrare ? View.VISIBLE : View.GONE);

		Button ok = (Button) findViewById(R.id.btnOk);
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// commit writes synchronously, so code that reads the preference right after the
				// tap, as MainActivityTest does, already sees the new value.
				if (mostrare)
					getApplicationContext().getSharedPreferences("PainScaleLORSADEX", MODE_PRIVATE).edit()
							.putBoolean("primaVoltaTab", chk.isChecked()).commit();
				finish();
			}
		});
	}

	@Override
	public void finish() {
		super.finish();
		// Called right after super.finish, overridePendingTransition replaces the default closing
		// animation with the fade pair.
		this.overridePendingTransition(R.anim.alpha_out, R.anim.alpha_in);
	}
}
