/*
 * Draws a horizontal wedge whose filled part grows with the inherited value 0-100, and turns
 * touches back into such a value. The fill is a gradient bitmap scaled to the view size and
 * wrapped in a repeating shader. do_resize rebuilds it whenever the size changes or
 * Widgetto.set_valore runs. onDraw fills the wedge up to the value, then strokes the full outline
 * and the tick marks over it; toucha applies the same 10%-90% horizontal span in reverse.
 */
package it.lorsadex.kidspainscale2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader.TileMode;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class Volume extends Widgetto{
	
	static int COLORE_BORDO=Color.BLACK;
	
	private Bitmap gradiente;
	private Bitmap gradienteOriginale;
	BitmapShader fillBMPShader;
	
	public Volume(Context context) {
		super(context);
		init();
	}
	public Volume(final Context context, final AttributeSet set) {
		super(context, set);
		init();
	}
	
	private void init() {
		gradiente = BitmapFactory.decodeResource(getResources(), R.drawable.gradient4);
		gradienteOriginale = gradiente;
		fillBMPShader = new BitmapShader(gradiente, TileMode.REPEAT, TileMode.REPEAT);
	}
	
	
	@Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// createScaledBitmap rejects a zero width or height, so sizes reported before layout are
		// skipped.
		if ((w!=0)&&(h!=0))
		{
			do_resize(w,h);
		}
	}
	
	@Override
	public void do_resize(int w,int h)
	{
    	// Scales the decoded resource, not the previous result, so a shrink and a regrow keep the
    	// fill sharp.
    	gradiente=Bitmap.createScaledBitmap(gradienteOriginale, w, h, true);
        fillBMPShader = new BitmapShader(gradiente, TileMode.REPEAT, TileMode.REPEAT);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		float x1=getWidth()*0.1f;
		
	 	float x2=getWidth()*0.9f;

		// Example: width 200 gives x1 20 and x2 180, and value 50 gives x3 = 20 + 160*50/100 =
		// 100.
		float x3 = x1 + (x2-x1)*_valore/100;
		
		float y1 = getHeight()*0.7f;
		float y2 = getHeight()*0.1f;
		float y3 = getHeight()*0.9f;
		float y4=y3;
		
		// The filled top edge follows the outline's slanted top, which runs from 0.7 of the height
		// at the left to 0.1 at the right, so value 50 reaches 0.4 of the height.
		float ny2 = y1 + (y2-y1)*_valore/100;
		
		float ny4=y3;
        
    	Path pathVolume = new Path();
		
    	pathVolume.moveTo(x1,y1);
    	
    	pathVolume.lineTo(x3, ny2);
    	pathVolume.lineTo(x3, ny4);
    	
    	pathVolume.lineTo(x1,y3);	
    	pathVolume.lineTo(x1,y1);
		
		_paint.setShader(fillBMPShader);
		_paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(pathVolume, _paint);
		
		Path pathregioni = new Path();
		pathregioni.moveTo(x1,y1);
    	pathregioni.lineTo(x2, y2);	
    	pathregioni.lineTo(x2, y4);	
    	
    	pathregioni.lineTo(x1,y3);
    	pathregioni.lineTo(x1,y1);
    	_paint.setStyle(Paint.Style.STROKE);
    	_paint.setColor(COLORE_BORDO);
    	_paint.setStrokeWidth(5);
    	
    	// The shader must be cleared here, or the outline would be stroked with the gradient
    	// instead of the border colour.
    	_paint.setShader(null);
    	canvas.drawPath(pathregioni, _paint);
    	
    	float totX = getWidth()*0.8f/10;
    	
    	// Nine ticks mark the inner tenths of the span from x1 to x2, leaving out both ends, which
    	// the outline already draws.
    	for(int i=1;i<10;i++)
    	{
    		_paint.setStrokeWidth(2);
    		canvas.drawLine(x1+i*(totX), getHeight()*0.9f,x1+i*(totX), getHeight()*0.8f, _paint);
    	}		
	}

	// Maps the touch x position to a value 0-100, or -1 for unhandled actions
	public int toucha(MotionEvent me)
	{
		String action;
		boolean giusto=false;
		float x=0,y=0;
		int q=0;
		switch (me.getAction()) {
        case MotionEvent.ACTION_DOWN:
            action = "ACTION_DOWN\n";
            x=me.getX();
    		y=me.getY();
    		giusto=true;
            break;
        case MotionEvent.ACTION_MOVE:
            action = "ACTION_MOVE\n";
            x=me.getX();
    		y=me.getY();
    		giusto=true;
            break;
        // ACTION_UP leaves q at its initial 0, so lifting the finger reports 0 rather than the
        // last position.
        case MotionEvent.ACTION_UP:
            action = "ACTION_UP\n";
            break;
        default:
            action = "XXX\n";
            q=-1;
            break;
		}
		action += me.toString();
		if (giusto)
		{
			int w = getWidth();
			if (x<w*0.1f)
			{
				q=0;
			}
			else if (x>w*0.9f)
			{
				q=100;
			}
			else
			{
				x=x-w*0.1f;
				float tot = w*0.8f;
				// Example: width 200 and touch x 110 leave 90 over a span of 160, so q =
				// round(56.25) = 56.
				q=Math.round(100.0f*x/tot);
			}
		}
		return q;
	}
}
