/*
 * Runs one of three pain-rating screens, picked by the integer extra "cosa" that holds a button
 * id: a Faccina widget driven by a SeekBar, a Volume widget driven by touch in landscape, or a
 * swipeable table built by an inner PagerAdapter. In the table, each of the first five pages
 * offers three choices worth 0, 1 or 2. The choices are stored in _scelte, and the last page shows
 * their sum out of 10. A tap records the choice and, after a half-second delay on a worker thread,
 * posts to handler1 to move the pager to the next page. Across configuration changes,
 * onRetainNonConfigurationInstance packs the state into an int array, and the init methods read it
 * back from getLastNonConfigurationInstance.
 */
package it.lorsadex.kidspainscale2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Listens to its own SeekBar and to touches on the Volume widget.
 */
public class MainActivity extends Activity implements OnSeekBarChangeListener, OnTouchListener {
    
	/**
	 * Static counter used by findId; it keeps counting across every instance of the activity.
	 */
	static int id = 1;
    Widgetto _widgetto;
    TextView _textView;
    SeekBar _seekBar;
    /**
     * One slot per FLACC item plus one extra, indexed by page position; -1 means no choice yet.
     */
    public int[] _scelte;
    public int ID_FACCINA, ID_TEXTVIEW, ID_SEKKA;
    public String[] ItemFLACC;
    public String[][] SubItemFLACC;
    public TextView _textViewRisultato;
    /**
     * Id of the button that picked the mode; onRetainNonConfigurationInstance reads it again to
     * choose what to save.
     */
    public int into;
    ViewPager VP;
    
    /**
     * The alpha byte is zero, so each colour is fully transparent; indexed by choice 0..2.
     */
    public static int[] _mapColori = {0x00ff0000, 0x000000ff, 0x0000ffff};
    
    
    /**
     * The field is created while the activity is constructed on the main thread, so handleMessage
     * also runs there; msg.what is the page index to show.
     */
    Handler handler1 = new Handler()
    {
    	@Override
    	public void handleMessage(Message msg) {
   			VP.setCurrentItem(msg.what);
    	}
    };
   
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both title requests must happen before any setContentView call below.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        ItemFLACC = new String[6];
        for (int i = 0; i < 6; i++)
        {
        	// Looks up IF1..IF6 by name; getIdentifier returns 0 for a missing name, and
        	// getString(0) then throws.
        	int id = getResources().getIdentifier("IF"+Integer.toString(i+1),  "string", getPackageName());
        	ItemFLACC[i] = getResources().getString(id);
        }
        
        // Sub-items IF00..IF42: three choices for each of the first five items.
        SubItemFLACC = new String[5][3];
        for (int i = 0; i < 5; i++)
        	for (int j = 0; j < 3; j++)
        	{
        		int id = getResources().getIdentifier("IF"+Integer.toString(i)+Integer.toString(j),  "string", getPackageName());
        		SubItemFLACC[i][j] = getResources().getString(id);
        	}
        	
        
        // Each call moves the static counter forward, so the three ids differ.
        ID_FACCINA = findId();
        ID_TEXTVIEW = findId();
        ID_SEKKA = findId();
        // With the default 0 or any other id, no case matches and no content view is set.
        into = getIntent().getIntExtra("cosa", 0);
        switch (into)
        {
        case R.id.btn1:
			init_widgetto(into);
			break;
			
        case R.id.btn2:
			init_widgetto(into);
			break;
        	
        case R.id.btn3: //FLACC
        	init_tabella();
        	break;
        }
        
    }
    
    private void init_widgetto(int into)
    {
    	setContentView(R.layout.activity_main);
        
        // scelta della grandezza dei vari elementi della view
        float WIDGETTOWEIGHT = 4;
        float TEXTWEIGHT = 1;
        float SEEKWEIGHT = 1;
        
        
        // deserializzazione del widgetto
    	int valore = 0;
        // In widget mode the retained array has one entry, the widget value from 0 to 100.
        int[] salvato = (int[]) getLastNonConfigurationInstance();
        if (salvato != null)
        	valore = salvato[0];
        
        
        // layout principale
        LinearLayout ll = (LinearLayout) findViewById(R.id.layout);
        LinearLayout.LayoutParams laypar = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Height 0 plus weight shares the height 4:1:1 among widget, text and seek row; Volume
        // mode has no seek row, so it is 4:1.
        laypar.height = 0;
        laypar.weight = WIDGETTOWEIGHT;
        // creazione del widgetto
        if (into == R.id.btn1) {_widgetto = new Faccina(this); _widgetto.setId(ID_FACCINA); ll.addView(_widgetto);}
		else 
		{
			_widgetto = new Volume(this);
			_widgetto.setId(ID_FACCINA);
			ll.addView(_widgetto);
			_widgetto.setOnTouchListener(this);
			// Forcing landscape can recreate the activity, which then restores the value through
			// the retained array.
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
        _widgetto.setLayoutParams(laypar); 
        _widgetto.set_valore(valore);
        
        
        // creazione del TextView con il numeretto del dolore
        _textView = new TextView(this);
        LinearLayout.LayoutParams laypar1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        laypar1.height = 0; 
        laypar1.weight = TEXTWEIGHT;
        _textView.setLayoutParams(laypar1);
        // Shows the value on a 0–10 scale, e.g. 73 becomes "7.3".
        float q = valore/10f;
        _textView.setText(Float.toString(q));
        _textView.setTextColor(Color.BLACK);
        // impostazioni testo
        _textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
        _textView.setTypeface(Typeface.DEFAULT_BOLD);
        _textView.setGravity(Gravity.CENTER);
        ll.addView(_textView);
        
        // creazione della SeekBar
        if (into == R.id.btn1)
        {
        _seekBar = new SeekBar(this);
        LinearLayout.LayoutParams laypar2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        
        //caricamento del thumb
        _seekBar.setThumb(this.getResources().getDrawable(R.drawable.thumb));
        //caricamento del progressDrawable (barra non riempita)
        _seekBar.setProgressDrawable(this.getResources().getDrawable(R.drawable.seekbarbg));
        
        // margine laterale di 10dp convertito in pixel
        float scala = getApplicationContext().getResources().getDisplayMetrics().density;
        // Rounds 10dp to pixels, e.g. density 1.5 gives 15.5, truncated to 15.
        int margin = (int) (10*scala + 0.5f);
        _seekBar.setPadding(margin, 0, margin, 0);
        
        _seekBar.setLayoutParams(laypar2);
        // SeekBar's default max is already 100, so setting progress before setMax keeps the
        // restored value.
        _seekBar.setProgress(valore);
        _seekBar.setMax(100);
        // The listener is attached after setProgress, so restoring does not call
        // onProgressChanged; text and widget were already set above.
        _seekBar.setOnSeekBarChangeListener(this);
        LinearLayout ln = new LinearLayout(this);
        LinearLayout.LayoutParams laypar3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        laypar3.height = 0;
        laypar3.weight = SEEKWEIGHT;
        ln.setLayoutParams(laypar3);
        ln.addView(_seekBar);
        ll.addView(ln);
        }
    }
    
    private void init_tabella() {
    	
    	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    	// Saved layout is the _scelte entries followed by the current page index.
    	int[] salvato = (int[]) this.getLastNonConfigurationInstance();
    	boolean sposta = true;
    	if (salvato == null)
    	{
    		sposta = false;
    		// For six items this gives seven slots, all -1 on a first start.
    		_scelte = new int[ItemFLACC.length + 1];
            for (int i = 0; i < _scelte.length; i++)
            	_scelte[i] = -1;
            }
    	else
    	{
    		_scelte = new int[ItemFLACC.length + 1];
    		for (int i = 0; i < _scelte.length; i++)
    			_scelte[i] = salvato[i];
    	}
    		RelativeLayout ll = new RelativeLayout(this);
            LayoutParams laypar = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            ll.setLayoutParams(laypar);
            ll.setBackgroundResource(R.drawable.gradienteverticale);
        	VP = new ViewPager(this);
        	LinearLayout.LayoutParams laypar1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        	VP.setLayoutParams(laypar1);
        	VP.setBackgroundColor(0x00ff0000);
            ll.addView(VP);
            mioPagerAdapter adapter = new mioPagerAdapter();
            VP.setAdapter(adapter);
            // The last saved entry is the page that was showing.
            if (sposta) //se non è la prima volta
            	VP.setCurrentItem(salvato[salvato.length - 1]);
            Button btn = new Button(this);
            RelativeLayout.LayoutParams laypar2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Square help button one eighth of the screen width, e.g. 720 px gives 90 px.
            int dim = getWindowManager().getDefaultDisplay().getWidth()/8;
            laypar2.width = dim;
            laypar2.height = dim;
            laypar2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            laypar2.setMargins(0, 10, 10, 0);
            btn.setLayoutParams(laypar2);
            btn.setBackgroundResource(R.drawable.interr2);
            btn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((KidsPainScale2) getApplication()).setPinch(true);
					Intent intento = new Intent(MainActivity.this, TabAct.class);
					// "mostrare" is false when the user opens help from the button and true on the
					// automatic first-run launch below.
					intento.putExtra("mostrare", false);
		        	MainActivity.this.startActivity(intento);
		        	MainActivity.this.overridePendingTransition(R.anim.alpha_out, R.anim.alpha_in);
				}
			});
            ll.addView(btn);
            setContentView(ll);
            
            
            SharedPreferences settings = getApplicationContext().getSharedPreferences("PainScaleLORSADEX", MODE_PRIVATE);
            // Opens TabAct on its own whenever the preference is missing or true; this code only
            // reads the flag.
            if (settings.getBoolean("primaVoltaTab", true) == true)
            {
            	((KidsPainScale2) getApplication()).setPinch(true);
            	Intent intento = new Intent(MainActivity.this, TabAct.class);
            	intento.putExtra("mostrare", true);
            	MainActivity.this.startActivity(intento);
            	MainActivity.this.overridePendingTransition(R.anim.alpha_out, R.anim.alpha_in);
            }
    }
    
    /**
     * Runs for user drags and programmatic changes alike, keeping the text and widget in step with
     * the bar.
     */
    @Override
    public void onProgressChanged(SeekBar view, int val, boolean fromUser) {
    	float q = val/10f;
    	_textView.setText(Float.toString(q));
    	_widgetto.set_valore(val);
    	
    }

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
	
	/**
	 * Walks upward from the static counter until no view has that id, then returns it and moves
	 * the counter past it. Example: counter 1 and no view with id 1 returns 1 and leaves 2.
	 */
	public int findId() {
		View t = findViewById(id);
		while (t != null)
		{
			id++;
			t = findViewById(id);
		}
		return id++;
	}

	/**
	 * One page per FLACC item: pages 0..4 hold choices and the last page shows the total.
	 */
	private class mioPagerAdapter extends PagerAdapter {
		
		@Override
		public int getCount() {
			return ItemFLACC.length;
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so the key and the view are the same
			// object.
			return view == object;
		}
		@Override
		public void finishUpdate(ViewGroup v) {
			super.finishUpdate(v);
		}
		@Override
		public Object instantiateItem(ViewGroup container, final int position)
		{
			Context context = MainActivity.this;
			float scala = getApplicationContext().getResources().getDisplayMetrics().density; //dip to pixels
			
			LinearLayout ll = new LinearLayout(context);
			LinearLayout.LayoutParams laypar = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			ll.setOrientation(LinearLayout.VERTICAL);
			ll.setLayoutParams(laypar);
			
			TextView tv = new TextView(context);
			LinearLayout.LayoutParams laypar1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			laypar1.weight = 1;
			tv.setText(ItemFLACC[position]);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
			laypar1.gravity = Gravity.CENTER;
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(Color.BLACK);
			tv.setLayoutParams(laypar1);
			ll.addView(tv);
			
			LinearLayout hori = new LinearLayout(context);
			LinearLayout.LayoutParams laypar2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			laypar2.height = 0;
			laypar2.weight = 6;
			hori.setOrientation(LinearLayout.VERTICAL);
			hori.setLayoutParams(laypar2);
			hori.setBackgroundColor(0x00ffffff);
			
			// Only pages before the last get the three choice rows; e.g. with six items, positions
			// 0..4.
			if (position < ItemFLACC.length - 1)
			{
				// Holds this page's three ImageViews so a click can clear the others. It is filled
				// in the loop before any click can happen.
				final ArrayList<ImageView> _arroIv = new ArrayList<ImageView>();
				for (int i = 0; i < 3; i++)
				{
					LinearLayout interno = new LinearLayout(context);
					LinearLayout.LayoutParams laypar3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					laypar3.height = 0;
					laypar3.weight = 1;
					interno.setLayoutParams(laypar3);
					interno.setOrientation(LinearLayout.HORIZONTAL);
					
					TextView destro = new TextView(MainActivity.this);
					LinearLayout.LayoutParams laypar4 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					laypar4.width = 0;
					laypar4.weight = 1;
					destro.setLayoutParams(laypar4);
					destro.setGravity(Gravity.CENTER);
					destro.setText(SubItemFLACC[position][i]);
					destro.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
					interno.addView(destro);
					
					ImageView iv = new ImageView(context);
					LinearLayout.LayoutParams laypar5 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					laypar5.width = 0;
					laypar5.weight = 1;
					iv.setLayoutParams(laypar5);
					iv.setBackgroundColor(_mapColori[i]);
					interno.addView(iv);
					
					
					// Shows the check marker on the option already chosen, so pages rebuilt after
					// swiping or rotation show the saved choice.
					if (_scelte[position] == i)
					{
						iv.setImageResource(R.drawable.cerkiook);
					}
					else
					{
						iv.setImageResource(R.drawable.cerkio);
					}
					
					final ImageView fiv = iv;
					final int fi = i;
					interno.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Log.e("Click on interno", "");
							// Clears all three markers first, so only the tapped row stays
							// checked.
							for (int j = 0; j < _arroIv.size(); j++)
								if (_arroIv.get(j) != null)
									_arroIv.get(j).setImageResource(R.drawable.cerkio);
							
							fiv.setImageResource(R.drawable.cerkiook);
							// Passes the page as 1-based; click_voto converts it back to the
							// _scelte index.
							click_voto(fi, position+1);
						}
					});
					
					hori.addView(interno);
					_arroIv.add(iv);
				}
			}else
			{
				TextView tvr = new TextView(context);
				// Keeps a reference to the newest result page so click_voto can update the total
				// live. ViewPager also builds neighbouring pages, so this may exist while page 4
				// is showing.
				_textViewRisultato = tvr;
				LinearLayout.LayoutParams laypar3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				laypar3.weight = 1;
				tvr.setLayoutParams(laypar3);
				tvr.setGravity(Gravity.CENTER);
				tvr.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 60);
				tvr.setText(calc_risultato());
				hori.addView(tvr);
				
				RelativeLayout cont = new RelativeLayout(context);
				LinearLayout.LayoutParams laypar4 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				laypar4.weight = 0.6f;
				cont.setLayoutParams(laypar4);
				
				final TextView btn = new TextView(context);
				btn.setGravity(Gravity.CENTER);
				RelativeLayout.LayoutParams laypar21 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// Fixed 90dp height converted to pixels.
				laypar21.height = (int)(90*scala);
				laypar21.addRule(RelativeLayout.CENTER_IN_PARENT);
				btn.setLayoutParams(laypar21);
				btn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Clears every choice and returns to the first page.
						for (int i = 0; i < _scelte.length; i++)
							_scelte[i] = -1;
						VP.setCurrentItem(0);
						
					}
				});
				btn.setText("Nuova misurazione");
				btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
				btn.setBackgroundResource(R.drawable.tastovuoto);
				cont.addView(btn);
				hori.addView(cont);
			}
			
			ll.addView(hori);
			
			container.addView(ll, 0);
			return ll;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((LinearLayout) object);
		}
	}
	
	
	/**
	 * val is the choice (0..2) and pos is the 1-based page, which is also the index of the next
	 * page. The sleep runs off the main thread, and the Handler then moves the pager on the main
	 * thread.
	 */
	public void click_voto(final int val, final int pos)
	{
		if (val < ItemFLACC.length)
		{
			_scelte[pos-1] = val;
			
			if (_textViewRisultato != null)
				_textViewRisultato.setText(calc_risultato());
			
			// passa alla pagina successiva dopo mezzo secondo
			Thread ritardo = new Thread(new Runnable() {
							
							@Override
							public void run() {
								try {
									Thread.sleep(500);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								handler1.sendEmptyMessage(pos);
							}
					});
					// Advances only when the next item is still unanswered. Example: changing page
					// 2 after page 3 was answered stays on page 2; page 4 always advances, because
					// slot 5 is never set by a click.
					if (_scelte[pos] == -1)
					ritardo.start();
		}
	}
	
	/**
	 * Adds only non-negative choices, e.g. {2,1,0,-1,2,-1,-1} gives "5/10"; five items at 2 each
	 * cap the total at 10.
	 */
	public String calc_risultato()
	{
		int i = 0;
		for (int j = 0; j < _scelte.length; j++)
			if (_scelte[j] >= 0)
				i += _scelte[j];
		return Integer.toString(i)+"/10";
	}
	
	@Override
	public void finish() {
		super.finish();
		// Plays the same fade used when screens open.
		this.overridePendingTransition(R.anim.alpha_out, R.anim.alpha_in);
	}
	
	@Override
	public Object onRetainNonConfigurationInstance() {
		int[] salvato;
		if (into != R.id.btn3)
		{
		salvato = new int[1];
		salvato[0] = _widgetto._valore;
		Log.e("onretain", "return salvato.length= "+Integer.toString(salvato.length));
		}
		else
		{
			if (_scelte != null)
			{
				salvato = new int[_scelte.length + 1];
				for (int i = 0; i< _scelte.length; i++)
					salvato[i] = _scelte[i];
				salvato[salvato.length - 1] = VP.getCurrentItem();
				Log.e("onretain", "return scelte.length = "+Integer.toString(salvato.length));
			}else salvato = null;
		}
		
		return salvato;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Lifting the finger is not consumed. Other events go to Volume.toucha, and a negative
		// result leaves the value unchanged.
		if (event.getAction() == MotionEvent.ACTION_UP)
			return false;
		int val = ((Volume) v).toucha(event);
		if (val >= 0)
		{
			float q = val/10f;
	    	_textView.setText(Float.toString(q));
	    	_widgetto.set_valore(val);
		}
		
		Log.e("volume", Integer.toString(val));
		// Returning true keeps the MOVE events of the same gesture coming to this listener.
		return true;
  }
	
	/**
	 * Reads the same first-run preference that init_tabella checks.
	 */
	public boolean primaVolta()
	{
		SharedPreferences settings = getApplicationContext().getSharedPreferences("PainScaleLORSADEX", MODE_PRIVATE);
		return settings.getBoolean("primaVoltaTab", true);
	}
  
}
