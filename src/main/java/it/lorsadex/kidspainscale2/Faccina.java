/*
 * Draws a face whose colours, mouth, brows, eyes and tears follow the inherited pain value
 * _valore, treated as a fraction totValore = _valore/100. do_resize builds the gradient, mouth,
 * nose and brow paths and the outline colour, so these change only when it runs again. onDraw
 * recomputes the eyes and tears from the current value on every frame. All shapes are placed
 * relative to centro and raggio, which do_resize must set before building anything.
 */
package it.lorsadex.kidspainscale2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader.TileMode;
import android.util.AttributeSet;

/**
 * Faccina che cambia espressione in base al valore del dolore.
 */
public class Faccina extends Widgetto {
	
	/**
	 * Set to min(w,h)/50 in do_resize using integer division, e.g. w=300, h=600 gives 6; the
	 * outline uses 1.5 times this.
	 */
	float STROKEWIDTH = 1;
	/**
	 * Overwritten by set_bocca with a red channel of 255*totValore, so the outline goes from black
	 * at 0 to red at 100.
	 */
	int STROKE_COLOR = Color.BLACK;
	
	private float raggio;
	
    private float[] centro;
    
    private Path _pathBocca;
    
	private Path _pathNaso;
	private Path _pathCigliaL;
	private Path _pathCigliaR;
	
	private Bitmap _lacrima;
	
	LinearGradient gradiente;

	
	public Faccina(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
    }
    
    public Faccina(Context context) {
    	super(context);
    	init(context);
    }

    private void init(Context context) {
		raggio = 0.0f;
		centro = new float[] {0.0f, 0.0f};
		// draw_lacrime checks this for null before using it.
		_lacrima = BitmapFactory.decodeResource(getResources(), R.drawable.lacrima);
    }
    
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Zero sizes are skipped because every shape would collapse to the centre.
		if (w != 0 && h != 0)
			do_resize(w, h);
	}

	@Override
	public void do_resize(int w, int h) {
		// raggio and centro come first because the mouth and brow paths are built from them.
		raggio = getHeight()/3;
		centro = new float[] {w/2, h/2};
		set_gradiente();
		set_bocca(w, h);
		set_naso(w, h);
		set_ciglia(w, h);
		STROKEWIDTH = (w > h ? h : w)/50;
	}
	
	public void set_gradiente() {
		double totValore = _valore/100.0;
		// Worked for _valore 0 to 100: at 100, G0=0xCC, G1=0xEE-int(119*0.6)=166, G2=0, so C2 is
		// pure red; at 0, G0=204+47=251 and C2 is yellow. The middle stop S1 moves from 0.7 down
		// to about 0.34, staying between 0.2 and 0.8.
		int G0 = (totValore < 0.4) ? (0xCC - (int) (0x77*(totValore - 0.4)) ) : 0xCC;
		int C0 = 0xff000000 + (G0*0x100) + 0xCC0000;
		int G1 = (totValore > 0.4) ? ((int) (0xEE - (0x77*(totValore - 0.4))) ) : 0xEE;
		int C1 = 0xff000000 + (G1*0x100) + 0xEE0000;
		int G2 = (int) (255.0 - 255.0*totValore);
		int C2 = 0xff000000 + (G2*0x100) + 0xFF0000;
		float S1 = 0.7f-_valore/280f;
		gradiente = new LinearGradient(0, 0, 0, getHeight(), new int[] {C0, C1, C2}, new float[] {0.2f, S1, 0.8f}, TileMode.CLAMP);
	}
	
    @Override
	protected void onDraw(Canvas canvas) {
		float totValore = _valore/(float)100;
		
		_paint.setStyle(Style.STROKE);
		_paint.setColor(STROKE_COLOR);
		_paint.setStrokeWidth(STROKEWIDTH*1.5f);
		
		canvas.drawCircle(getWidth()/2, getHeight()/2, getHeight()/3, _paint);
		
		_paint.setStyle(Style.FILL);
		_paint.setShader(gradiente);
		
		canvas.drawCircle(centro[0], centro[1], raggio, _paint);
		
		_paint.setStyle(Style.STROKE);
		_paint.setColor(Color.BLACK);
		_paint.setShader(null);
		
		canvas.drawPath(_pathBocca, _paint);
		
		draw_fissi(canvas, totValore);
		
		// Tears appear only above 0.85, where draw_lacrime's size factor becomes positive.
		if (totValore > 0.85) {
			draw_lacrime(canvas, totValore);
		}
	}


	/**
	 * anima le lacrime!
	 * @param canvas
	 * @param totValore
	 */
	private void draw_lacrime(Canvas canvas, float totValore) {
		if (_lacrima != null) {
			//draw one tear
			float wl = raggio*0.2f * ((totValore-0.85f)/0.15f);
			float hl = wl*1.9f;
			float x = centro[0]-raggio*0.6f-wl/2;
			float y = centro[1]-raggio*(0.35f - ((totValore-0.85f)*2.0f));
			
			canvas.drawBitmap(_lacrima, null, new RectF(x, y, x+wl, y+hl), _paint);
			// Above 0.93 a right tear is drawn with the size of the current value but the position
			// of a value 0.08 lower. A second, smaller left tear follows higher up; at 1.0 it is
			// about 0.09*raggio wide and 0.21*raggio above centre.
			if (totValore > 0.93f) {
				totValore -= 0.08f;
				x = centro[0]+raggio*0.6f-wl/2;
				y = centro[1]-raggio*(0.35f - ((totValore-0.85f)*2.0f));
				canvas.drawBitmap(_lacrima, null, new RectF(x, y, x+wl, y+hl), _paint);
				
				wl = raggio*0.2f * ((totValore-0.85f)/0.15f);
				hl = wl*1.9f;
				x = centro[0]-raggio*0.6f-wl/2;
				y = centro[1]-raggio*(0.35f - ((totValore-0.85f)*2.0f));
				
				canvas.drawBitmap(_lacrima, null, new RectF(x, y, x+wl, y+hl), _paint);
				totValore += 0.08f;
			} 
		}
	}


	/**
	 * disegna naso, ciglia e occhi
	 * @param canvas
	 * @param totValore
	 */
	private void draw_fissi(Canvas canvas, float totValore) {
		
		canvas.drawPath(_pathNaso, _paint);
		canvas.drawPath(_pathCigliaL, _paint);
		canvas.drawPath(_pathCigliaR, _paint);
		
		// Leaves the paint in FILL; onDraw sets STROKE again before the next outline.
		_paint.setStyle(Style.FILL);
		
		RectF occhioL, occhioR;
		float dX, dY, lar, alt, xL, xR, y;
		if (totValore >= 0.4f) {
			dY = raggio*0.6f;
			// This branch matches the one below at exactly 0.4, so eyes move without a jump. Above
			// it they draw closer and rise.
			dX = raggio*0.5f - ((totValore-0.4f)*(raggio*0.18f));
			// Eyes widen and flatten: at 0 about 0.29r by 0.45r, at 1.0 about 0.54r by 0.20r.
			lar = raggio/3.5f+(raggio/4.0f*totValore);
			alt = raggio/2.2f-(raggio/4.0f*totValore);
			xL = centro[0]-dX;
			xR = centro[0]+dX-lar;
			y = centro[1]-dY;
			
			y = y - ((totValore-0.4f)*(raggio*0.1f));
			
			occhioL = new RectF(xL, y, xL+lar, y+alt);
			occhioR = new RectF(xR, y, xR+lar, y+alt);
			
			// Up to 30 degrees at 1.0; each rotate is undone at once so later drawing is
			// unrotated.
			float rot_ang = 50f*(totValore-0.4f);
			
			canvas.rotate(-rot_ang, centro[0], centro[1]);
			canvas.drawOval(occhioL, _paint);
			canvas.rotate(rot_ang, centro[0], centro[1]);
			
			canvas.rotate(rot_ang, centro[0], centro[1]);
			canvas.drawOval(occhioR, _paint);
			canvas.rotate(-rot_ang, centro[0], centro[1]);
		
		} else {
			dY = raggio*0.6f;
			dX = raggio*0.5f;
			lar = raggio/3.5f+(raggio/4.0f*totValore);
			alt = raggio/2.2f-(raggio/4.0f*totValore);

			xL = centro[0]-dX;
			xR = centro[0]+dX-lar;
			y = centro[1]-dY;
			
			occhioL = new RectF(xL, y, xL+lar, y+alt);
			occhioR = new RectF(xR, y, xR+lar, y+alt);
			
			canvas.drawOval(occhioL, _paint);
			canvas.drawOval(occhioR, _paint);
		}
	}

	/**
	 * crea il path del naso
	 * @param w
	 * @param h
	 */
	private void set_naso(int w, int h) {
		_pathNaso = new Path();
		// The nose uses w and h directly, not raggio: a curve h/10 wide dipping from h/2.1 toward
		// control y h/1.9.
		float x = w/2-h/20f;
		float y = h/2.1f;
		float y1 = h/1.9f;
		float x2 = w/2+h/20f;
		
		_pathNaso.moveTo(x, y);
		_pathNaso.quadTo((x+x2)/2, y1, x2, y);
	}

	
	private void set_bocca(int w, int h) {
		_pathBocca = new Path();
		float totValore = _valore/(float)100;
		float dDistanzaCentro = totValore*(raggio*0.2f);
		float distanzaCentro = raggio/1.3f-dDistanzaCentro;
		float xL = centro[0]-distanzaCentro;
		float xR = centro[0]+distanzaCentro;
		
		
		float dySide = totValore*(raggio*0.5f);
		// At 0 the control point yMid sits below the ends (smile); at 1.0 it sits above (frown).
		// The mouth is flat near _valore 48, where 0.2+0.5t equals 1.25-1.667t.
		float ySide = centro[1]+raggio/5f+dySide;
		
		float dyMid = (raggio/0.6f)*totValore;
		float yMid = centro[1]+raggio/0.8f-dyMid;
		
		_pathBocca.moveTo(xL, ySide);
		_pathBocca.quadTo(centro[0], yMid, xR, ySide);
		
		float k = 255f*totValore;
		int kk = ((int) k)*0x10000;
		
		STROKE_COLOR = Color.BLACK + kk;
	}

	private void set_ciglia(int w, int h) {
		_pathCigliaL = new Path();
		float totValore = _valore/(float)100;
		
		float xL = centro[0]-raggio*0.55f-raggio*totValore*0.1f;
		float yL = centro[1]-raggio*0.6f+raggio*totValore*0.1f;
		float xM = centro[0]-raggio*0.35f;
		float yM = centro[1]-raggio*0.85f+raggio*totValore*0.3f;
		// The inner end shifts toward the centre only above 0.7.
		float xR = centro[0]-raggio*0.15f+(totValore>0.7f ? (raggio*(0.7f-totValore)*0.2f) : 0);
		float yR = centro[1]-raggio*0.6f-raggio*totValore*0.1f;
		
		_pathCigliaL.moveTo(xL, yL);
		_pathCigliaL.quadTo(xM, yM, xR, yR);
		
		// ciglio destro speculare rispetto al centro
		_pathCigliaR = new Path();
		// The right brow mirrors x about centro[0] and reuses the same y values.
		xL = centro[0]+(centro[0]-xL);
		xM = centro[0]+(centro[0]-xM);
		xR = centro[0]+(centro[0]-xR);
		
		_pathCigliaR.moveTo(xL, yL);
		
		_pathCigliaR.quadTo(xM, yM, xR, yR);

	}

}
