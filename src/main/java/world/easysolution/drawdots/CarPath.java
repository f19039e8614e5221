/*
 * Loads one ordered list of points from an asset text file, scales them to the display, and can
 * draw them either as a dashed, smoothed guide curve or as numbered connect-the-dots targets. The
 * constructor runs fillCurvePoints, then smoothCurve, then measures the finished Path. Callers can
 * then step along the curve in getMaxAnimationStep equal pieces, using getPathMeasure and
 * getSegmentLen. For the dots types, the public activated list runs alongside the points. drawDots
 * reads it to color each dot and to join activated dots to the one before them, and
 * getLastActivatedIndex reports the furthest activated dot.
 */
package world.easysolution.drawdots;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.Display;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

public class CarPath
{

	public static final int MAX_ANIMATION_STEP = 120;
	public static final int MIN_ANIMATION_STEP = 30;

	/**
	 * Type codes come in pairs. Each odd code loads a *_path asset for the guide curve, and the
	 * next even code loads the matching *_dots asset, whose points also get an activated flag.
	 */
	public static final int PATH_TYPE_COW_PATH = 1;
	public static final int PATH_TYPE_COW_DOTS = 2;
	
	
	public static final int PATH_TYPE_PIG_PATH = 3;
	public static final int PATH_TYPE_PIG_DOTS = 4;
	
	public static final int PATH_TYPE_CHICKEN_PATH = 5;
	public static final int PATH_TYPE_CHICKEN_DOTS = 6;
	
	public static final int PATH_TYPE_GOAT_PATH = 7;
	public static final int PATH_TYPE_GOAT_DOTS = 8;
	
	public static final int PATH_TYPE_COCK_PATH = 9;
	public static final int PATH_TYPE_COCK_DOTS = 10;
	
	public static final int PATH_TYPE_HORSE_PATH = 11;
	public static final int PATH_TYPE_HORSE_DOTS = 12;
	
	public static final int PATH_TYPE_GOOSE_PATH = 13;
	public static final int PATH_TYPE_GOOSE_DOTS = 14;
	
	
	public static final int PATH_TYPE_CAT_PATH = 15;
	public static final int PATH_TYPE_CAT_DOTS = 16;
	
	public static final int PATH_TYPE_DOG_PATH = 17;
	public static final int PATH_TYPE_DOG_DOTS = 18;

	public static final int PATH_TYPE_MOUSE_PATH = 19;
	public static final int PATH_TYPE_MOUSE_DOTS = 20;

	public static final int PATH_TYPE_DRAGONFLY_PATH = 21;
	public static final int PATH_TYPE_DRAGONFLY_DOTS = 22;

	public static final int PATH_TYPE_LADYBUG_PATH = 23;
	public static final int PATH_TYPE_LADYBUG_DOTS = 24;

	public static final int PATH_TYPE_SQUIRREL_PATH = 25;
	public static final int PATH_TYPE_SQUIRREL_DOTS = 26;


	/**
	 * Selects which asset fillCurvePoints reads; the constructor overwrites this default.
	 */
	private int pathType = PATH_TYPE_COW_PATH;
	
	/**
	 * Public so callers can restyle them, but drawDots resets the paintDots color and the
	 * paintText size and stroke on every call.
	 */
	public Paint paintPath, paintDots, paintText;
	/**
	 * Points in screen pixels, in file order; smoothCurve and drawDots index it, and drawDots
	 * labels the points from 1 in this order.
	 */
	private List<PointF> aPoints = new ArrayList<PointF>();
	/**
	 * Holds one flag per point, but only the dots types fill it, so it stays empty for path types.
	 * drawDots calls activated.get(i) for every point, so it needs both lists to be the same
	 * length.
	 */
	public List<Boolean> activated = new ArrayList<Boolean>();
	private Context context;

	/**
	 * Built once by smoothCurve; drawCarPath strokes it and pm measures it.
	 */
	private Path ptCurve = new Path();
	private PathMeasure pm;
	/**
	 * The distance one animation step moves along ptCurve, which is the curve length divided by
	 * currMaxAnimationStep.
	 */
	private float fSegmentLen;
	/**
	 * Copied from the static iMaxAnimationStep. Static fields are set before any instance exists,
	 * so this is 60 even though the static is declared below it.
	 */
	private int currMaxAnimationStep = CarPath.iMaxAnimationStep;

	private static int iMaxAnimationStep = 60;

	public CarPath(Context ctx, int pathType)
	{
		context = ctx;
		this.pathType =  pathType;
		// Order matters: smoothCurve reads the points filled here, and the PathMeasure is created
		// after smoothCurve so its length covers the whole curve.
		fillCurvePoints();
		smoothCurve();

		pm = new PathMeasure(ptCurve, false);

		// Example: a 1200 px curve with 60 steps gives 20 px per step; a curve from a single point
		// has length 0, so each step is 0.
		fSegmentLen = pm.getLength() / currMaxAnimationStep;

		paintPath = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintPath.setStyle(Paint.Style.STROKE);
		paintPath.setStrokeWidth(4);
		paintPath.setColor(Color.rgb(0, 0, 0));
		// Dash pattern for the guide curve: 10 px drawn, then a 10 px gap, starting at phase 0.
		float[] intervals = new float[]{10.0f, 10.0f};
		DashPathEffect dashPathEffect = new DashPathEffect(intervals, 0);
		paintPath.setPathEffect(dashPathEffect);

		// paintDots draws both the connecting lines and the circles, and drawDots changes its
		// color for each dot.
		paintDots = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintDots.setStyle(Paint.Style.FILL_AND_STROKE);
		paintDots.setStrokeWidth(4);
		paintDots.setColor(Color.rgb(255, 0, 0));

		paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintText.setStyle(Paint.Style.FILL_AND_STROKE);
		paintText.setStrokeWidth(4);
		paintText.setColor(Color.rgb(0, 0, 0));

	}

	public float getSegmentLen()
	{
		return fSegmentLen;
	}

	public int getMaxAnimationStep()
	{
		return currMaxAnimationStep;
	}

	public PathMeasure getPathMeasure()
	{
		return pm;
	}
	
	/**
	 * Returns the list itself rather than a copy, so any change a caller makes shows up in the
	 * next drawDots call.
	 */
	public List<PointF> getDots()
	{
		return aPoints;
	}

	/**
	 * Scans every flag and keeps the highest index that is true; for example, [true, true, false,
	 * true] gives 3. It returns 0 both when nothing is activated and when only the first point is,
	 * so callers can't tell those two cases apart.
	 */
	public int getLastActivatedIndex()
	{
		int iMax =0;
		for (int i = 0; i < activated.size(); i++)
			if (activated.get(i))
				iMax = i;
		return iMax;
	}
	
	/**
	 * Only the branch matching pathType runs, and it appends to aPoints. An unknown type appends
	 * nothing, and smoothCurve then fails on aPoints.get(0). aPoints is never cleared here, so a
	 * second call appends a second copy of the points.
	 */
	public void fillCurvePoints()
	{
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// Asset coordinates are in a 512-unit space, scaled by the display height on both axes
		float w = display.getHeight();
		float h = display.getHeight();
		
		String[] sData;
		float p1, p2;
		float transformx, transformy;
		int i;

			// Each block splits the asset text on single spaces and reads the tokens as x y pairs.
			// An odd token count makes sData[i + 1] throw, and a token that is not a number makes
			// parseFloat throw.
			if (pathType == PATH_TYPE_COW_PATH)
		{
			sData = Utils.readTextFromAssetsFile(context,
					"pathes/cow2_path.path.txt").split(" ");
			transformx = 1.4358765f;
			// Some path types add 410.74555 to y before scaling, which moves every point down by
			// about 0.8 of the display height; every dots type adds 0.
			transformy = 410.74555f;
			for (i = 0; i < sData.length; i += 2)
			{
				// Worked example: an x token of 100 becomes (100 + 1.4358765) / 512 ≈ 0.198, which
				// times a 1080 px display height gives about 214 px.
				p1 = (Float.parseFloat(sData[i]) + transformx) / 512.0f;
				p2 = (Float.parseFloat(sData[i + 1]) + transformy) / 512.0f;
				aPoints.add(new PointF(p1 * w, p2 * h));
			}

		}
			if (pathType == PATH_TYPE_COW_DOTS)
		{
			sData = Utils.readTextFromAssetsFile(context,
					"pathes/cow2_dots.path.txt").split(" ");
			transformx = 1.4358765f;
			transformy = 0.0f;
			for (i = 0; i < sData.length; i += 2)
			{
				p1 = (Float.parseFloat(sData[i]) + transformx) / 512.0f;
				p2 = (Float.parseFloat(sData[i + 1]) + transformy) / 512.0f;
				aPoints.add(new PointF(p1 * w, p2 * h));
				// Only the dots branches add a flag for each point, which keeps activated the same
				// length as aPoints.
				activated.add(false);
			}

		}

		if (pathType == PATH_TYPE_PIG_PATH)
		{
			sData = Utils.readTextFromAssetsFile(context,
					"pathes/pig_path.path.txt").split(" ");
			transformx = 1.4358765f;
			transformy = 0.0f;
			for (i = 0; i < sData.length; i += 2)
			{
				p1 = (Float.parseFloat(sData[i]) + transformx) / 512.0f;
				p2 = (Float.parseFloat(sData[i + 1]) + transformy) / 512.0f;
				aPoints.add(new PointF(p1 * w, p2 * h));
			}

		}
		if (pathType == PATH_TYPE_PIG_DOTS)
		{
			sData = Utils.readTextFromAssetsFile(context,
					"pathes/pig_dots.path.txt").split(" ");
			transformx = 1.4358765f;
			transformy = 0.0f;
			for (i = 0; i < sData.length; i += 2)
			{
				p1 = (Float.parseFloat(sData[i]) + transformx) / 512.0f;
				p2 = (Float.parseFloat(sData[i + 1]) + transformy) / 512.0f;
				aPoints.add(new PointF(p1 * w, p2 * h));
				activated.add(false);
			}

		}

		if (pathType == PATH_TYPE_CHICKEN_PATH)
		{
			sData = Utils.readTextFromAssetsFile(context,
					"pathes/chicken_path.path.txt").split(" ");
			transformx = 1.4358765f;
			transformy = 0.0f;
			for (i = 0; i < sData.length; i += 2)
			{
				p1 = (Float.parseFloat(sData[i]) + transformx) / 512.0f;
				p2 = (Float.parseFloat(sData[i + 1]) + transformy) / 512.0f;
				aPoints.add(new PointF(p1 * w, p2 * h));
			}

		}
		if (pathType == PATH_TYPE_CHICKEN_DOTS)
		{
			sData = Utils.readTextFromAssetsFile(context,
					"pathes/chicken_dots.path.txt").split(" ");
			transformx = 1.4358765f;
			transformy = 0.0f;
			for (i = 0; i < sData.length; i += 2)
			{
				p1 = (Float.parseFloat(sData[i]) + transformx) / 512.0f;
				p2 = (Float.parseFloat(sData[i + 1]) + transformy) / 512.0f;
				aPoints.add(new PointF(p1 * w, p2 * h));
				activated.add(false);
			}

		}

		if (pathType == PATH_TYPE_GOAT_PATH)
		{
			sData = Utils.readTextFromAssetsFile(context,
					"pathes/goat_path.path.txt").split(" ");
			transformx = 1.4358765f;
			transformy = 0.0f;
			for (i = 0; i < sData.length; i += 2)
			{
				p1 = (Float.parseFloat(sData[i]) + transformx) / 512.0f;
				p2 = (Float.parseFloat(sData[i + 1]) + transformy) / 512.0f;
				aPoints.add(new PointF(p1 * w, p2 * h));
			}

		}
		if (pathType == PATH_TYPE_GOAT_DOTS)
		{
			sData = Utils.readTextFromAssetsFile(context,
					"pathes/goat_dots.path.txt").split(" ");
			transformx = 1.4358765f;
			transformy = 0.0f;
			for (i = 0; i < sData.length; i += 2)
			{
				p1 = (Float.parseFloat(sData[i]) + transformx) / 512.0f;
				p2 = (Float.parseFloat(sData[i + 1]) + transformy) / 512.0f;
				aPoints.add(new PointF(p1 * w, p2 * h));
				activated.add(false);
			}

		}

		if (pathType == PATH_TYPE_COCK_PATH)
		{
			sData = Utils.readTextFromAssetsFile(context,
					"pathes/cock_path.path.txt").split(" ");
			transformx = 1.4358765f;
			transformy = 0.0f;
			for (i = 0; i < sData.length; i += 2)
			{
				p1 = (Float.parseFloat(sData[i]) + transformx) / 512.0f;
				p2 = (Float.parseFloat(sData[i + 1]) + transformy) / 512.0f;
				aPoints.add(new PointF(p1 * w, p2 * h));
			}

		}
		if (pathType == PATH_TYPE_COCK_DOTS)
		{
			sData = Utils.readTextFromAssetsFile(context,
					"pathes/cock_dots.path.txt").split(" ");
			transformx = 1.4358765f;
			transformy = 0.0f;
			for (i = 0; i < sData.length; i += 2)
			{
				p1 = (Float.parseFloat(sData[i]) + transformx) / 512.0f;
				p2 = (Float.parseFloat(sData[i + 1]) + transformy) / 512.0f;
				aPoints.add(new PointF(p1 * w, p2 * h));
				activated.add(false);
			}

		}

		if (pathType == PATH_TYPE_HORSE_PATH)
		{
			sData = Utils.readTextFromAssetsFile(context,
					"pathes/horse_path.path.txt").split(" ");
			transformx = 1.4358765f;
			transformy = 410.74555f;
			for (i = 0; i < sData.length; i += 2)
			{
				p1 = (Float.parseFloat(sData[i]) + transformx) / 512.0f;
				p2 = (Float.parseFloat(sData[i + 1]) + transformy) / 512.0f;
				aPoints.add(new PointF(p1 * w, p2 * h));
			}

		}
		if (pathType == PATH_TYPE_HORSE_DOTS)
		{
			sData = Utils.readTextFromAssetsFile(context,
					"pathes/horse_dots.path.txt").split(" ");
			transformx = 1.4358765f;
			transformy = 0.0f;
			for (i = 0; i < sData.length; i += 2)
			{
				p1 = (Float.parseFloat(sData[i]) + transformx) / 512.0f;
				p2 = (Float.parseFloat(sData[i + 1]) + transformy) / 512.0f;
				aPoints.add(new PointF(p1 * w, p2 * h));
				activated.add(false);
			}

		}

		if (pathType == PATH_TYPE_GOOSE_PATH)
		{
			sData = Utils.readTextFromAssetsFile(context,
					"pathes/goose_path.path.txt").split(" ");
			transformx = 1.4358765f;
			transformy = 0.0f;
			for (i = 0; i < sData.length; i += 2)
			{
				p1 = (Float.parseFloat(sData[i]) + transformx) / 512.0f;
				p2 = (Float.parseFloat(sData[i + 1]) + transformy) / 512.0f;
				aPoints.add(new PointF(p1 * w, p2 * h));
			}

		}
		if (pathType == PATH_TYPE_GOOSE_DOTS)
		{
			sData = Utils.readTextFromAssetsFile(context,
					"pathes/goose_dots.path.txt").split(" ");
			transformx = 1.4358765f;
			transformy = 0.0f;
			for (i = 0; i < sData.length; i += 2)
			{
				p1 = (Float.parseFloat(sData[i]) + transformx) / 512.0f;
				p2 = (Float.parseFloat(sData[i + 1]) + transformy) / 512.0f;
				aPoints.add(new PointF(p1 * w, p2 * h));
				activated.add(false);
			}

		}

		if (pathType == PATH_TYPE_CAT_PATH)
		{
			sData = Utils.readTextFromAssetsFile(context,
					"pathes/cat_path.path.txt").split(" ");
			transformx = 1.4358765f;
			transformy = 0.0f;
			for (i = 0; i < sData.length; i += 2)
			{
				p1 = (Float.parseFloat(sData[i]) + transformx) / 512.0f;
				p2 = (Float.parseFloat(sData[i + 1]) + transformy) / 512.0f;
				aPoints.add(new PointF(p1 * w, p2 * h));
			}

		}
		if (pathType == PATH_TYPE_CAT_DOTS)
		{
			sData = Utils.readTextFromAssetsFile(context,
					"pathes/cat_dots.path.txt").split(" ");
			transformx = 1.4358765f;
			transformy = 0.0f;
			for (i = 0; i < sData.length; i += 2)
			{
				p1 = (Float.parseFloat(sData[i]) + transformx) / 512.0f;
				p2 = (Float.parseFloat(sData[i + 1]) + transformy) / 512.0f;
				aPoints.add(new PointF(p1 * w, p2 * h));
				activated.add(false);
			}

		}

		if (pathType == PATH_TYPE_DOG_PATH)
		{
			sData = Utils.readTextFromAssetsFile(context,
					"pathes/dog_path.path.txt").split(" ");
			transformx = 1.4358765f;
			transformy = 0.0f;
			for (i = 0; i < sData.length; i += 2)
			{
				p1 = (Float.parseFloat(sData[i]) + transformx) / 512.0f;
				p2 = (Float.parseFloat(sData[i + 1]) + transformy) / 512.0f;
				aPoints.add(new PointF(p1 * w, p2 * h));
			}

		}
		if (pathType == PATH_TYPE_DOG_DOTS)
		{
			sData = Utils.readTextFromAssetsFile(context,
					"pathes/dog_dots.path.txt").split(" ");
			transformx = 1.4358765f;
			transformy = 0.0f;
			for (i = 0; i < sData.length; i += 2)
			{
				p1 = (Float.parseFloat(sData[i]) + transformx) / 512.0f;
				p2 = (Float.parseFloat(sData[i + 1]) + transformy) / 512.0f;
				aPoints.add(new PointF(p1 * w, p2 * h));
				activated.add(false);
			}

		}

		if (pathType == PATH_TYPE_MOUSE_PATH)
		{
			sData = Utils.readTextFromAssetsFile(context,
					"pathes/mouse_path.path.txt").split(" ");
			transformx = 1.4358765f;
			transformy = 410.74555f;
			for (i = 0; i < sData.length; i += 2)
			{
				p1 = (Float.parseFloat(sData[i]) + transformx) / 512.0f;
				p2 = (Float.parseFloat(sData[i + 1]) + transformy) / 512.0f;
				aPoints.add(new PointF(p1 * w, p2 * h));
			}

		}
		if (pathType == PATH_TYPE_MOUSE_DOTS)
		{
			sData = Utils.readTextFromAssetsFile(context,
					"pathes/mouse_dots.path.txt").split(" ");
			transformx = 1.4358765f;
			transformy = 0.0f;
			for (i = 0; i < sData.length; i += 2)
			{
				p1 = (Float.parseFloat(sData[i]) + transformx) / 512.0f;
				p2 = (Float.parseFloat(sData[i + 1]) + transformy) / 512.0f;
				aPoints.add(new PointF(p1 * w, p2 * h));
				activated.add(false);
			}

		}

		if (pathType == PATH_TYPE_DRAGONFLY_PATH)
		{
			sData = Utils.readTextFromAssetsFile(context,
					"pathes/dragonfly_path.path.txt").split(" ");
			transformx = 1.4358765f;
			transformy = 410.74555f;
			for (i = 0; i < sData.length; i += 2)
			{
				p1 = (Float.parseFloat(sData[i]) + transformx) / 512.0f;
				p2 = (Float.parseFloat(sData[i + 1]) + transformy) / 512.0f;
				aPoints.add(new PointF(p1 * w, p2 * h));
			}

		}
		if (pathType == PATH_TYPE_DRAGONFLY_DOTS)
		{
			sData = Utils.readTextFromAssetsFile(context,
					"pathes/dragonfly_dots.path.txt").split(" ");
			transformx = 1.4358765f;
			transformy = 0.0f;
			for (i = 0; i < sData.length; i += 2)
			{
				p1 = (Float.parseFloat(sData[i]) + transformx) / 512.0f;
				p2 = (Float.parseFloat(sData[i + 1]) + transformy) / 512.0f;
				aPoints.add(new PointF(p1 * w, p2 * h));
				activated.add(false);
			}

		}

		if (pathType == PATH_TYPE_LADYBUG_PATH)
		{
			sData = Utils.readTextFromAssetsFile(context,
					"pathes/ladybug_path.path.txt").split(" ");
			transformx = 1.4358765f;
			transformy = 410.74555f;
			for (i = 0; i < sData.length; i += 2)
			{
				p1 = (Float.parseFloat(sData[i]) + transformx) / 512.0f;
				p2 = (Float.parseFloat(sData[i + 1]) + transformy) / 512.0f;
				aPoints.add(new PointF(p1 * w, p2 * h));
			}

		}
		if (pathType == PATH_TYPE_LADYBUG_DOTS)
		{
			sData = Utils.readTextFromAssetsFile(context,
					"pathes/ladybug_dots.path.txt").split(" ");
			transformx = 1.4358765f;
			transformy = 0.0f;
			for (i = 0; i < sData.length; i += 2)
			{
				p1 = (Float.parseFloat(sData[i]) + transformx) / 512.0f;
				p2 = (Float.parseFloat(sData[i + 1]) + transformy) / 512.0f;
				aPoints.add(new PointF(p1 * w, p2 * h));
				activated.add(false);
			}

		}

		if (pathType == PATH_TYPE_SQUIRREL_PATH)
		{
			sData = Utils.readTextFromAssetsFile(context,
					"pathes/squirrel_path.path.txt").split(" ");
			transformx = 1.4358765f;
			transformy = 410.74555f;
			for (i = 0; i < sData.length; i += 2)
			{
				p1 = (Float.parseFloat(sData[i]) + transformx) / 512.0f;
				p2 = (Float.parseFloat(sData[i + 1]) + transformy) / 512.0f;
				aPoints.add(new PointF(p1 * w, p2 * h));
			}

		}
		if (pathType == PATH_TYPE_SQUIRREL_DOTS)
		{
			sData = Utils.readTextFromAssetsFile(context,
					"pathes/squirrel_dots.path.txt").split(" ");
			transformx = 1.4358765f;
			transformy = 0.0f;
			for (i = 0; i < sData.length; i += 2)
			{
				p1 = (Float.parseFloat(sData[i]) + transformx) / 512.0f;
				p2 = (Float.parseFloat(sData[i + 1]) + transformy) / 512.0f;
				aPoints.add(new PointF(p1 * w, p2 * h));
				activated.add(false);
			}

		}
		
	}

	
	/**
	 * Builds ptCurve from chained quadratic segments. Each point is a control point, and each
	 * segment ends at the midpoint to the next point, so the line runs smoothly through the
	 * midpoints rather than through the points. Example: (0,0), (10,0), (10,10) give moveTo(0,0),
	 * then quadTo with control (0,0) ending at (5,0), then quadTo with control (10,0) ending at
	 * (10,5). The curve stops at (10,5), short of the last point.
	 */
	public void smoothCurve()
	{
		PointF ptPrev1, ptPrev2;
		// aPoints must hold at least one point, or get(0) throws IndexOutOfBoundsException. A
		// second call adds more segments to the same ptCurve.
		ptPrev1 = aPoints.get(0);
		ptCurve.moveTo(ptPrev1.x, ptPrev1.y);
		
		for (int i = 0; i < aPoints.size()-1; i++)
		{
			ptPrev1 = aPoints.get(i);
			ptPrev2 = aPoints.get(i+1);
		ptCurve.quadTo(ptPrev1.x, ptPrev1.y, (ptPrev2.x+ptPrev1.x)/2.0f, (ptPrev1.y+ptPrev2.y)/2.0f);
		}
	}
	
	/**
	 * Strokes only the smoothed curve with the dashed black paint; the dots are drawn by drawDots.
	 */
	public void drawCarPath(Canvas canvas)
	{
		canvas.drawPath(ptCurve, paintPath);
	}

	/**
	 * Draws in three passes so that circles and numbers end up on top of lines. First come the
	 * segments into activated points, then the optional line from point startPoint to (endX,
	 * endY), then every dot with its 1-based label. startPoint is an index into aPoints, and -1
	 * means no pending line.
	 */
	public void drawDots(Canvas canvas, int startPoint, float endX, float endY)
	{
		for (int i = 0; i < aPoints.size(); i++)
		{
			if (activated.get(i))
			{
				// Draws a segment from point i - 1 to point i whenever point i is activated,
				// whatever the state of i - 1; point 0 has no point before it.
				if (i != 0)
				canvas.drawLine(aPoints.get(i-1).x, aPoints.get(i-1).y, aPoints.get(i).x, aPoints.get(i).y, paintDots);
			}
		}

		// Lines in the first two passes use whatever color paintDots still has from the last
		// circle of the previous call, which is red on the first call.
		if (startPoint != -1)
			canvas.drawLine(aPoints.get(startPoint).x, aPoints.get(startPoint).y, endX, endY, paintDots);


		// Sets the circle color for each dot, red if activated and yellow otherwise, which changes
		// the shared paintDots.
		for (int i = 0; i < aPoints.size(); i++)
		{
			if (activated.get(i))
				paintDots.setColor(Color.RED);
			else
				paintDots.setColor(Color.YELLOW);

			// Draws a filled circle of radius 25 px, with the center coordinates truncated to
			// whole pixels.
			canvas.drawCircle((int)(aPoints.get(i).x), (int)(aPoints.get(i).y), 25, paintDots);
			paintText.setTextSize(40);
			String digit =""+(i+1);
			paintText.setStrokeWidth(1);

			// Centers the label on the dot using its measured bounds. For a label 22 px wide and
			// 30 px tall, the text starts 11 px left of the dot center and its baseline sits 15 px
			// below it. width()/2 and height()/2 use integer division.
			Rect bounds = new Rect();
			paintText.getTextBounds(digit, 0, digit.length(), bounds);
			canvas.drawText(digit, (int)(aPoints.get(i).x-bounds.width()/2), (int)(aPoints.get(i).y+bounds.height()/2), paintText);


		}
		
	}

	public int getPathType()
	{
		return pathType;
	}

}
