/*
 * Draws a clickable TextView as an icon above a one-line label, rendered into an offscreen bitmap
 * on every draw. onDraw gets that bitmap from GetCustomDrawing and draws it through a lighting
 * filter. onTouchEvent flips the touched flag and redraws, so the tile dims while it is pressed.
 * The icon starts as a drawable resource and can be replaced by a bitmap or another resource ID.
 */
package com.jt.photoedit.lite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class WindowsIcon extends TextView  {
	/**
	 * Lighting terms for calculateLight: ambient plus diffuse scaled by a cosine, plus a specular
	 * term raised to SHININESS.
	 */
	private static final float SPECULAR_LIGHT = 70;
    private static final float SHININESS = 200;
    private static final float AMPLITUDE = 0.0F;
    private static final int DIFFUSE_LIGHT = 200;
    private static final int MAX_INTENSITY = 255;
    private static final int AMBIENT_LIGHT = 55;
	
	private Paint mPaint;
	private String mText="";
	private int mTextColor = Color.WHITE;
	private Bitmap mIconBitmap=null;
	
	private RectF RectIconAria=null;
	private RectF RectTextAria=null;
	
	private Canvas Canvastxt;
	private Paint Painttxt;
	private Canvas CanvasIco;
	private Paint PaintIco;
	private Bitmap BmpTxt;
	public int IconResourceID=-1 ;
	/**
	 * The default resource is always assigned and decoded here, so a new view starts with that
	 * icon.
	 */
	public WindowsIcon(Context context, AttributeSet attrs) {
				
		super(context, attrs);
		IconResourceID =R.drawable.ic_color;
		//Set Default icon
		if(IconResourceID>0)
		mIconBitmap =  BitmapFactory.decodeResource(getResources(), IconResourceID);
		this.setClickable(true);
	}
	/**
	 * Set on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL; onDraw uses it to pick the
	 * lighting angle.
	 */
	boolean touched = false;
	@Override
	protected void onDraw(Canvas canvas) {
        if (mPaint == null) {
            mPaint = new Paint();
        }
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);

        // calculateLight(60) scales each channel by 155/255 with nothing added, while
        // calculateLight(10) gives 251/255 plus 3, so the pressed tile looks darker.
        if(touched) 
        	mPaint.setColorFilter(calculateLight(60F));
        else
        mPaint.setColorFilter(calculateLight(10F));
        
        canvas.drawBitmap(GetCustomDrawing(), 0, 0, mPaint);
        
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		if(event.getAction()== MotionEvent.ACTION_DOWN){
			touched=true;
			this.invalidate();
		}
		else if(event.getAction()== MotionEvent.ACTION_UP || event.getAction()== MotionEvent.ACTION_CANCEL){
			touched=false;
			this.invalidate();
		}
		// Passing the event to super keeps the normal click handling enabled by setClickable.
		return super.onTouchEvent(event);
	}
	/**
	 * Assumes a laid-out view of nonzero size, since Bitmap.createBitmap rejects a zero width or
	 * height.
	 */
	private Bitmap GetCustomDrawing()
	{
		// Both areas are sized at each draw. For a height of 100, the icon spans y 10–60 and the
		// text spans y 70–90.
		RectTextAria = new RectF(10, this.getHeight()-30, this.getWidth()-10, this.getHeight()-10);
		RectIconAria = new RectF(30, 10,this.getWidth()-30, this.getHeight()-30 -10);
	
		Canvastxt = new Canvas();
		Painttxt = new Paint();
		Painttxt.setAntiAlias(true);
		Painttxt.setFilterBitmap(true);
		
		PaintIco = new Paint();
		PaintIco.setColor(Color.GRAY);
		PaintIco.setAntiAlias(true);
		PaintIco.setFilterBitmap(true);
		
		// Allocated again only when the view's size changes, then erased to transparent before
		// each redraw.
		if(BmpTxt==null || BmpTxt.getWidth()!=this.getWidth() || BmpTxt.getHeight()!=this.getHeight())BmpTxt = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
		BmpTxt.eraseColor(Color.TRANSPARENT);
		
		Canvastxt.setBitmap(BmpTxt);
		Canvastxt.drawARGB(00, 00, 00, 00);
		
		// With no icon, a gray rectangle is painted into a view-sized bitmap. The icon stays null,
		// so every draw paints the same rectangle in RectIconAria.
		if(mIconBitmap==null){
			Bitmap placeholder = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
			if(CanvasIco==null)CanvasIco = new Canvas();
			CanvasIco.setBitmap(placeholder);
			CanvasIco.drawRect(RectIconAria, PaintIco);
			Canvastxt.drawBitmap(placeholder,0,0, Painttxt);
		}
		else
		Canvastxt.drawBitmap(mIconBitmap, new Rect(0,0,mIconBitmap.getWidth(),mIconBitmap.getHeight()), RectIconAria,Painttxt);
		
	    // Uses the label's color for the enabled state and falls back to black.
	    Painttxt.setColor(getTextColors().getColorForState(
                new int[]{android.R.attr.state_enabled}, Color.BLACK));
	    Painttxt.setTextAlign(Paint.Align.CENTER);
	    Painttxt.setTextSize(getTextSize());
	    Painttxt.setTypeface(getTypeface());
	    mText=getText().toString();
	    float lenText = Painttxt.measureText(mText);
	    
	    // Each pass drops three characters and appends two dots, a net loss of one. "Brightness"
	    // becomes "Brightn.." and then "Bright..", stopping at four characters even if the text is
	    // still too wide.
	    while(lenText>RectTextAria.width()-10 && mText.length()>4)
	    {
	    	mText = mText.substring(0, mText.length()-3)+"..";
	    	lenText=Painttxt.measureText(mText);
	    }
	    // Align.CENTER makes x the label's midpoint. The baseline sits 5 above the area's bottom,
	    // at y 85 for a height of 100.
	    Canvastxt.drawText(mText,RectTextAria.left+((RectTextAria.width())/2), RectTextAria.top+(RectTextAria.height()-5),Painttxt);
	    
		return BmpTxt;
	}
	 /**
	  * For 10, cos is about 0.985, so intensity is 55 + 196 = 251 and 70 × 0.985^200 truncates to
	  * 3. For 60, cos 0.5 gives 155 and a specular term of 0.
	  */
	 private LightingColorFilter calculateLight(float rotation) {
         double cos = Math.cos(Math.PI * rotation / 180.0);
         int intensity = AMBIENT_LIGHT +
                         (int) (DIFFUSE_LIGHT * cos);
         
         if (intensity > MAX_INTENSITY) {
         intensity = MAX_INTENSITY;
         }
         
         int specularIntensity = (int) (SPECULAR_LIGHT * Math.pow(cos, SHININESS));
         if (specularIntensity > MAX_INTENSITY) {
         specularIntensity = MAX_INTENSITY;
         }
         int filter = Color.rgb(intensity, intensity, intensity);
         int add = Color.rgb(specularIntensity, specularIntensity, specularIntensity);
         return new LightingColorFilter(filter, add);
     }
	public void SetIcon(Bitmap bmp)
	{
		mIconBitmap = bmp;
		invalidate();
	}
	public Bitmap GetIcon()
	{
		return mIconBitmap;
	}
	/**
	 * SetIcon doesn't change this ID, so after a bitmap is set the ID may name another image.
	 */
	public int GetIconResource()
	{
		return IconResourceID;
	}
	/**
	 * If the resource fails to decode, the icon is left null and GetCustomDrawing paints the gray
	 * placeholder.
	 */
	public void SetIconResourceID(int id)
	{
		IconResourceID = id;
		mIconBitmap =  BitmapFactory.decodeResource(getResources(), IconResourceID);
		invalidate();
	}
	}
