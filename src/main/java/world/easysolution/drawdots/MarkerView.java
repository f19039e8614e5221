/*
 * Draws a pencil-like marker scaled from the view's height: a three-band body at the bottom, a
 * yellow cone of three triangles rising to a point, and a small tip in the body color. setColor
 * derives the darker and lighter side bands by shifting lightness in HSL and converting back. Both
 * setters call invalidate, so onDraw repaints using one reused Paint and Path. When the marker is
 * not activated, the cone, tip and body top are drawn a fifth of the height lower.
 */
package world.easysolution.drawdots;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class MarkerView extends View {
	private Paint paint = new Paint();
	private Path markerPath;
	private boolean markerActivated = false;
	/**
	 * The initial side shades are set directly here; only setColor keeps them derived from the
	 * base color.
	 */
	private int color = Color.rgb(0, 0, 212);
	private int colorLeft = Color.rgb(0, 0, 170);
	private int colorRight = Color.rgb(42, 42, 255);

	public MarkerView(Context context) {
		super(context);
		init();
	}
	
	public MarkerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public MarkerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		markerPath = new Path();
		paint.setAntiAlias(true);
	}
	
	/**
	 * Width is forced to 46% of the measured height whatever the width spec says, so a height of
	 * 100 px gives a width of 46 px.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int size = getMeasuredHeight();
		setMeasuredDimension((int) (size * 0.46), size);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	
		int activeHeight = getHeight();
		// inactive marker is drawn shifted down by a fifth of its height
		int delta = (int)(activeHeight * 0.2f);
		if(markerActivated)
			delta = 0;
		
		// The bands start at 63% of the height plus delta and always end at the bottom, so at
		// height 100 an inactive body spans 83 to 100 instead of 63 to 100.
		paint.setColor(colorLeft);
		canvas.drawRect(0, delta + activeHeight * 0.63f, getWidth() * 0.33f, getHeight(), paint);
		paint.setColor(color);
		canvas.drawRect(getWidth() * 0.33f, delta + activeHeight * 0.63f, getWidth() * 0.66f, getHeight(), paint);
		paint.setColor(colorRight);
		canvas.drawRect(getWidth() * 0.66f, delta + activeHeight * 0.63f, getWidth(), getHeight(), paint);
		
		// The three cone triangles share an apex at 51% of the width, and their bases meet the
		// body bands at the same boundaries.
		paint.setColor(Color.rgb(255, 204, 0));
		// The shared Path must be reset before each triangle, otherwise earlier shapes would be
		// drawn again in the new color.
		markerPath.reset();
		markerPath.moveTo(0, delta + activeHeight * 0.63f);
		markerPath.lineTo(getWidth() * 0.51f, delta);
		markerPath.lineTo(getWidth() * 0.33f, delta + activeHeight * 0.63f);
		canvas.drawPath(markerPath, paint);
		
		
		paint.setColor(Color.rgb(255, 212, 42));
		markerPath.reset();
		markerPath.moveTo(getWidth() * 0.33f, delta + activeHeight * 0.63f);
		markerPath.lineTo(getWidth() * 0.51f, delta);
		markerPath.lineTo(getWidth() * 0.66f, delta + activeHeight * 0.63f);
		canvas.drawPath(markerPath, paint);
		
		paint.setColor(Color.rgb(255, 221, 85));
		markerPath.reset();
		markerPath.moveTo(getWidth() * 0.66f, delta + activeHeight * 0.63f);
		markerPath.lineTo(getWidth() * 0.51f, delta);
		markerPath.lineTo(getWidth(), delta + activeHeight * 0.63f);
		canvas.drawPath(markerPath, paint);
		
		// The tip triangles share the cone's apex, with bases 22% of the height below it, so the
		// point takes the chosen color.
		paint.setColor(color);
		markerPath.reset();
		markerPath.moveTo(getWidth() * 0.33f, delta + activeHeight * 0.22f);
		markerPath.lineTo(getWidth() * 0.51f, delta);
		markerPath.lineTo(getWidth() * 0.47f, delta + activeHeight * 0.22f);
		canvas.drawPath(markerPath, paint);
		
		markerPath.reset();
		markerPath.moveTo(getWidth() * 0.47f, delta + activeHeight * 0.22f);
		markerPath.lineTo(getWidth() * 0.51f, delta);
		markerPath.lineTo(getWidth() * 0.58f, delta + activeHeight * 0.22f);
		canvas.drawPath(markerPath, paint);
		
		markerPath.reset();
		markerPath.moveTo(getWidth() * 0.58f, delta + activeHeight * 0.22f);
		markerPath.lineTo(getWidth() * 0.51f, delta);
		markerPath.lineTo(getWidth() * 0.69f, delta + activeHeight * 0.22f);
		canvas.drawPath(markerPath, paint);
	}
	
	public boolean isMarkerActivated() {
		return markerActivated;
	}
	
	public void setMarkerActivated(boolean markerActivated) {
		this.markerActivated = markerActivated;
		invalidate();
	}
	
	/**
	 * Expects h, s and l in 0..1 and truncates each channel rather than rounding it, so s = 0 with
	 * l = 0.5 gives 127 for every channel.
	 */
	public static int[] hslToRgb(float h, float s, float l){
	    float r, g, b;

	    if (s == 0f) {
	        r = g = b = l; // achromatic
	    } else {
	        float q = l < 0.5f ? l * (1 + s) : l + s - l * s;
	        float p = 2 * l - q;
	        r = hueToRgb(p, q, h + 1.f/3.f);
	        g = hueToRgb(p, q, h);
	        b = hueToRgb(p, q, h - 1.f/3.f);
	    }

	    int[] rgb = {(int) (r * 255), (int) (g * 255), (int) (b * 255)};
	    return rgb;
	}

	/**
	 * Wraps t once into 0..1. The channel then rises from p to q over the first sixth, holds q
	 * until one half, falls back to p by two thirds, and holds p after that.
	 */
	public static float hueToRgb(float p, float q, float t) {
		if (t < 0f)
			t += 1f;
		if (t > 1f)
			t -= 1f;
		if (t < 1f / 6f)
			return p + (q - p) * 6f * t;
		if (t < 1f / 2f)
			return q;
		if (t < 2f / 3f)
			return p + (q - p) * (2f / 3f - t) * 6f;
		return p;
	}
	
	/**
	 * Returns {h, s, l} in 0..1. For the default color (0, 0, 212), l is about 0.416, s is 1, and
	 * blue as the maximum gives h = 4/6.
	 */
	public static float[] rgbToHsl(int red, int green, int blue) {
		float r = red / 255.f;
		float g = green / 255.f;
		float b = blue / 255.f;

		float max = (r > g && r > b) ? r : (g > b) ? g : b;
		float min = (r < g && r < b) ? r : (g < b) ? g : b;

		float h, s, l;
		l = (max + min) / 2f;

		if (max == min) {
			h = s = 0f; // achromatic
		} else {
			float d = max - min;
			s = l > 0.5f ? d / (2f - max - min) : d / (max + min);
			if (r > g && r > b)
				h = (g - b) / d + (g < b ? 6f : 0f);
			else if (g > b)
				h = (b - r) / d + 2f;
			else
				h = (r - g) / d + 4f;
			h /= 6f;
		}

		float[] hsl = {h, s, l};
		return hsl;
	}

	public int getColor() {
		return color;
	}

	/**
	 * The side shades use the base lightness minus and plus 0.08, clamped to 0..1, so a white or
	 * black input makes one side equal to the base. Color.rgb makes both side shades opaque
	 * whatever alpha the input had.
	 */
	public void setColor(int color) {
		this.color = color;
		float[] hsl = rgbToHsl(Color.red(color), Color.green(color), Color.blue(color));
		float l = hsl[2];
		hsl[2] = l - 0.08f;
		if(hsl[2] < 0)
			hsl[2] = 0;
		int[] rgb = hslToRgb(hsl[0], hsl[1], hsl[2]);
		colorLeft = Color.rgb(rgb[0], rgb[1], rgb[2]);
		hsl[2] = l + 0.08f;
		if(hsl[2] > 1)
			hsl[2] = 1;
		rgb = hslToRgb(hsl[0], hsl[1], hsl[2]);
		colorRight = Color.rgb(rgb[0], rgb[1], rgb[2]);

		invalidate();
	}
}
