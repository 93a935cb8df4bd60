/*
 * A base view holding a value and a shared anti-aliased paint. set_valore stores the value, lets
 * subclasses rebuild size-dependent data through do_resize once the view is laid out, then
 * schedules a redraw.
 */
package it.lorsadex.kidspainscale2;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class Widgetto extends View{

	public int _valore=0;
	Paint _paint;
	
	public Widgetto(final Context context) {
		super(context);
		init();
	}
	
	public Widgetto(final Context context, final AttributeSet set) {
		super(context, set);
		init();
	}
	
	private void init() {
		_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}
	
	public void set_valore(int v)
	{
		_valore=v;
		
		int w=getWidth();
		int h=getHeight();
		
		if ((w!=0)&&(h!=0))
		{
			do_resize(getWidth(),getHeight());
		}
		
		postInvalidate();
	}
	
	public void do_resize(int w, int h) {
	}
}
