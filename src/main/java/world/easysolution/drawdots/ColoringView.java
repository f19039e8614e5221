/*
 * Custom view for a connect-the-dots game. loadAnimal picks an outline path and a numbered dot set
 * for one animal, touch handling activates dots strictly in order, and onDraw switches from the
 * outline with a drag line to the finished animal bitmap once every dot is on. Each activation
 * goes through setActivated, which detects completion, notifies the OnViewChange listener once and
 * schedules a delayed sound through WaitTask. The dots' activated list is the progress record that
 * both drawing and touch code read. State supplies the bitmaps and must exist before loadAnimal or
 * setOnStateChange are called; it is only created outside the layout editor.
 */
package world.easysolution.drawdots;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.List;

import world.easysolution.application.DrawDotsApp;

public class ColoringView extends View {
	/**
	 * Pending delayed-sound task; it is non-null while the one-second wait runs, so completing the
	 * picture never queues a second one.
	 */
	private WaitTask waitTask;
	
	protected Context context;
	
	private Path currentPath;
	private float sx;
	private float sy;
	
	private float startX = 0;
	private float startY = 0;
	
	private Paint paintPencil = new Paint();

	private Paint paintText = new Paint();
	private Paint paintDash = new Paint();
	private Paint paintBG = new Paint();
	private Paint paintAnimal = new Paint();
	
	private CarPath path;
	private CarPath dots;
	
	private State state;
	
	/**
	 * Index of the dot the drag line starts from, where -1 means no drag is in progress; drawDots
	 * receives it with currentX and currentY to draw the line to the finger.
	 */
	private int startPoint = -1;
	
	private float currentX = -1;
	private float currentY = -1;
	
	private boolean animalReady = false;
	
	private int animalType = 1;
	
	private static final float TOUCH_TOLERANCE = 4;
	private float mX, mY;

	/**
	 * Sleeps one second on a background thread, then on the UI thread clears waitTask and plays
	 * the given sound index; an interrupt only prints the trace, and the sound still plays.
	 */
	private final class WaitTask extends AsyncTask<Object, Void, Void> {
		private int soundIndex;

		public WaitTask(int soundIndex) {
			this.soundIndex = soundIndex;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Object... param) {
			// Short pause before the final sound
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			waitTask=null;
			DrawDotsApp.soundControl.startSound(soundIndex);
		}
	}
	
	public ColoringView(Context context) {
		super(context);
		init(context);
	}
	public ColoringView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	public ColoringView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private OnViewChange onViewChange;
	public void setOnViewChange(OnViewChange onViewChange) {
		this.onViewChange = onViewChange;
	}
	public void setOnStateChange(State.OnStateChange onStateChange) {
		state.setOnStateChange(onStateChange);
	}
	/**
	 * In edit mode (layout preview) all setup is skipped, leaving state null; onDraw then only
	 * paints a green box.
	 */
	private void init(Context context) {
		this.context = context;
		if(!isInEditMode()) {
			state = new State(context);
			
			state.loadAnimalsLibrary(context);
			
			paintPencil.setColor(Color.RED);
			paintPencil.setStyle(Style.STROKE);
			paintPencil.setStrokeWidth(4);
			
			paintText.setColor(Color.LTGRAY);
			paintText.setStyle(Style.FILL_AND_STROKE);
			
			paintBG.setColor(Color.WHITE);
			paintBG.setStyle(Style.FILL);
			
			paintDash.setColor(Color.BLUE);
			paintDash.setStyle(Style.STROKE);
			paintDash.setStrokeWidth(2);
			// Dash pattern for paintDash: 45 px drawn, then a 10 px gap, starting at phase 0.
			float intervals[] = new float[2];
            intervals[0] = 45;
            intervals[1] = 10;
            DashPathEffect dashPathEffect = new DashPathEffect(intervals, 0);
            paintDash.setPathEffect(dashPathEffect);
            
            paintAnimal.setStyle(Style.FILL);
		}
	}
	
	/**
	 * Resets animalReady so that completing this picture can fire the ready callback again. A type
	 * that matches none of the branches keeps the previous path and dots.
	 */
	public void loadAnimal(int type) {
		animalType = type;
		animalReady = false;
		state.loadBitmaps(type);
		if(type==SceneView.ANIMAL_COW) {
			path = new CarPath(context, CarPath.PATH_TYPE_COW_PATH);
			dots = new CarPath(context, CarPath.PATH_TYPE_COW_DOTS);
		}
		if(type==SceneView.ANIMAL_PIG) {
			path = new CarPath(context, CarPath.PATH_TYPE_PIG_PATH);
			dots = new CarPath(context, CarPath.PATH_TYPE_PIG_DOTS);
		}
		if(type==SceneView.ANIMAL_CHICKEN) {
			path = new CarPath(context, CarPath.PATH_TYPE_CHICKEN_PATH);
			dots = new CarPath(context, CarPath.PATH_TYPE_CHICKEN_DOTS);
		}
		if(type==SceneView.ANIMAL_GOAT) {
			path = new CarPath(context, CarPath.PATH_TYPE_GOAT_PATH);
			dots = new CarPath(context, CarPath.PATH_TYPE_GOAT_DOTS);
		}
		if(type==SceneView.ANIMAL_COCK) {
			path = new CarPath(context, CarPath.PATH_TYPE_COCK_PATH);
			dots = new CarPath(context, CarPath.PATH_TYPE_COCK_DOTS);
		}
		if(type==SceneView.ANIMAL_HORSE) {
			path = new CarPath(context, CarPath.PATH_TYPE_HORSE_PATH);
			dots = new CarPath(context, CarPath.PATH_TYPE_HORSE_DOTS);
		}
		if(type==SceneView.ANIMAL_GOOSE) {
			path = new CarPath(context, CarPath.PATH_TYPE_GOOSE_PATH);
			dots = new CarPath(context, CarPath.PATH_TYPE_GOOSE_DOTS);
		}
		if(type==SceneView.ANIMAL_CAT) {
			path = new CarPath(context, CarPath.PATH_TYPE_CAT_PATH);
			dots = new CarPath(context, CarPath.PATH_TYPE_CAT_DOTS);
		}
		if(type==SceneView.ANIMAL_DOG) {
			path = new CarPath(context, CarPath.PATH_TYPE_DOG_PATH);
			dots = new CarPath(context, CarPath.PATH_TYPE_DOG_DOTS);
		}
		if(type==SceneView.ANIMAL_MOUSE) {
			path = new CarPath(context, CarPath.PATH_TYPE_MOUSE_PATH);
			dots = new CarPath(context, CarPath.PATH_TYPE_MOUSE_DOTS);
		}
		if(type==SceneView.ANIMAL_DRAGONFLY) {
			path = new CarPath(context, CarPath.PATH_TYPE_DRAGONFLY_PATH);
			dots = new CarPath(context, CarPath.PATH_TYPE_DRAGONFLY_DOTS);
		}
		if(type==SceneView.ANIMAL_LADYBUG) {
			path = new CarPath(context, CarPath.PATH_TYPE_LADYBUG_PATH);
			dots = new CarPath(context, CarPath.PATH_TYPE_LADYBUG_DOTS);
		}
		if(type==SceneView.ANIMAL_SQUIRREL) {
			path = new CarPath(context, CarPath.PATH_TYPE_SQUIRREL_PATH);
			dots = new CarPath(context, CarPath.PATH_TYPE_SQUIRREL_DOTS);
		}
		invalidate();
	}
	/**
	 * Scans dots.activated and returns true only if every entry is true. Null dots gives false,
	 * while an empty list gives true because the loop never runs.
	 */
	private boolean isAllActivated() {
		boolean allactivated = true;
		if(dots!=null) {
			for(int i=0;i<dots.activated.size();i++) {
				if(!dots.activated.get(i)) {
					allactivated = false;
					break;
				}
			}
		} else
		 allactivated = false;
		return allactivated;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if(isInEditMode()) {
			paintBG.setColor(Color.GREEN);
			paintBG.setStyle(Style.FILL);
			canvas.drawRect(0,0, getWidth(), getHeight(), paintBG);
		} else {
			// Once all dots are on, the outline is replaced by the body bitmap scaled uniformly to
			// the view width: a 540 px wide bitmap in a 1080 px view gets scale 2.0 on both axes.
			// A null or recycled bitmap leaves the view blank.
			Matrix m = new Matrix();
			if(isAllActivated()) {
				if(state.body!=null && !state.body.isRecycled()) {
					float scale = (getWidth()*1.0f)/(state.body.getWidth()*1.0f);
					
					m.setScale(scale, scale);
					canvas.drawBitmap(state.body, m, paintAnimal);
				}
			} else {
				if(path!=null) {
					path.drawCarPath(canvas);
				}
				
				if(dots!=null) {
					dots.drawDots(canvas,startPoint, currentX, currentY);
				}
			}
		}
	}
	
	public Bitmap getBitmap() {
		return null;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 

		int width = display.getHeight();
		int height = display.getHeight();

		setMeasuredDimension(width, height);
	}

	/**
	 * The first time the last dot is activated, notifies the listener once and plays the animal
	 * sound (animalType + 20, so 21..33). Per-dot sounds use i + 1. animalReady keeps a later tap
	 * from repeating this until loadAnimal loads a picture again.
	 */
	private void setActivated(int i) {
		dots.activated.set(i, true);
		if(isAllActivated()) {
			if(!animalReady) {
				if(onViewChange!=null)
					onViewChange.onAnimalReady();

				if(waitTask==null) {
					waitTask = new WaitTask(animalType+20);
					waitTask.execute();
				}
				
			}
			animalReady = true;

		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x1 = event.getX();
		float y1 = event.getY();
		// Returning false when there are no dots leaves the gesture unconsumed. Returning true
		// below keeps MOVE and UP events arriving for this gesture.
		if(dots==null)
			return false;
		List<PointF> points = dots.getDots();
		
	    switch (event.getAction()) {
	    case MotionEvent.ACTION_DOWN:
	        Log.d("ColoringState", "ACTION_DOWN");

	        startX = x1;
	        startY = y1;
	        
	        // Tap activation: the first dot within 50 px (squared distance under 2500) is
	        // activated only if it is dot 0 or its predecessor is already on. A touch 30 px right
	        // and 40 px down from a dot gives exactly 2500 and misses. The loop stops at the first
	        // nearby dot even when that dot cannot be activated.
	        for(int i=0;i<points.size();i++) {
	        	float distSquared = 
        				(points.get(i).x - x1)*(points.get(i).x - x1) +
        				(points.get(i).y - y1)*(points.get(i).y - y1);
	        	if (distSquared < 50*50) {
	        		if(i==0 || dots.activated.get(i-1)) {
	        			// The dot's sound plays only when the dot was still off, so tapping an
	        			// active dot again is silent.
	        			if(!dots.activated.get(i))
	        				DrawDotsApp.soundControl.startSound(i+1);
	        			setActivated(i);
	        		}
	        		break;
	        	}
	        }

	        // Drag start runs after the first loop, so a dot activated a moment ago already
	        // counts. The anchor is set only on dot 0 before any activation, or on the dot that
	        // getLastActivatedIndex reports.
	        for(int i=0;i<points.size();i++) {
	        	float distSquared = 
        				(points.get(i).x - x1)*(points.get(i).x - x1) +
        				(points.get(i).y - y1)*(points.get(i).y - y1);
	        	if (distSquared < 50*50) {
	        		if((i==0 && dots.getLastActivatedIndex() == -1 || i==dots.getLastActivatedIndex())) {
	        			startPoint = i;
	        			currentX = x1;
	        			currentY = y1;
	        		} 
	        		break;
	        	}
	        }
			
			
			Path newPath = new Path();
			
	        invalidate();
		    
		    newPath.moveTo(x1, y1);
		    
		    mX= x1;
		    mY = y1;
			
			currentPath = newPath;
	        break;
	    case MotionEvent.ACTION_UP:
	        Log.d("ColoringState", "ACTION_POINTER_UP");
	        currentPath = null;
	        currentX = x1;
	        currentY = y1;
	        // Clearing startPoint ends the drag line; a new drag must start again on the current
	        // dot.
	        startPoint = -1;
	        invalidate();
	        break;
	    case MotionEvent.ACTION_MOVE:
	        Log.d("ColoringState", "ACTION_MOVE");
	        
			// While dragging, coming within 50 px of the next dot in order (last activated index
			// i-1) activates it and moves the anchor there, so one stroke can chain several dots.
			// The dot sound plays after setActivated, so on the final dot the completion sound
			// follows one second later through WaitTask.
			if(startPoint!=-1) {
				for(int i=1;i<points.size();i++) {
					float distSquared = 
	        				(points.get(i).x - x1)*(points.get(i).x - x1) +
	        				(points.get(i).y - y1)*(points.get(i).y - y1);
		        	if (distSquared < 50*50) {
		        		if(dots.getLastActivatedIndex() == i-1) {
		        			setActivated(i);
		        			DrawDotsApp.soundControl.startSound(i+1);
		        			startPoint = i;
		        		} 
		        		break;
		        	}
				}
			}
		    	float dx = Math.abs(x1 - mX);
	            float dy = Math.abs(y1 - mY);
	            // mX and mY move only after the finger has shifted at least 4 px on either axis
	            // since their last update.
	            if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
	                mX = x1;
	                mY = y1;
	            }

		    // currentX and currentY follow every move, so the drag line tracks the finger.
		    currentX = x1;
		    currentY = y1;
		    invalidate();
	    	break;
	    }
	    return true;
	}
	public static interface OnViewChange {
		public void onAnimalReady();
	}
	
}
