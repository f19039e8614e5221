/*
 * Holds the scene's current animal and background bitmaps, loaded from the app's assets.
 * loadAnimalsLibrary must run first, because it fills the name arrays that loadBody and
 * loadBackground check. loadBitmaps then recycles the old bitmaps, decodes new ones and passes the
 * current body name to the registered listener.
 */
package world.easysolution.drawdots;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class State {
	public int currentBody = 0;
	public int currentBackground = 0;
	/**
	 * Set by loadBitmaps and matched against SceneView's ANIMAL_ constants in loadBody to pick the
	 * image file.
	 */
	private int animalType = 1;
	
	public String [] bodyNames;
	public String [] backgroundNames;
	public Bitmap background;
	public Bitmap body;
	
	private Context context;
	
	private OnStateChange onStateChange;	
	
	public State(Context context){
		this.context = context;
	}
	
	public void setOnStateChange(OnStateChange onStateChange){
		this.onStateChange = onStateChange;
	}
	
	/**
	 * Lists the animals and bg asset folders and resets currentBody. On an IOException the error
	 * is printed, and any array not yet assigned keeps its old value.
	 */
	public void loadAnimalsLibrary(Context context ) {
		try {
			bodyNames = context.getAssets().list("animals");
			backgroundNames = context.getAssets().list("bg");
			currentBody = 0;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Null or already recycled bitmaps are skipped, so fields that were never loaded can be
	 * passed.
	 */
	public void disposeBitmap(Bitmap bmp){
		if(bmp!=null && !bmp.isRecycled()){
			bmp.recycle();
		}
	}
	
	public void loadBitmaps(int animalType){
		this.animalType = animalType;
		
        // Recycling happens before the fields are replaced, so views must not keep drawing the
        // previous bitmaps after this call.
        disposeBitmap(background);
        disposeBitmap(body);
        background = loadBackground();
        body = loadBody();
        if(onStateChange!=null){
        	onStateChange.onAnimalLoaded(bodyNames[currentBody]);
        }
    }
    
	public Bitmap loadBody(){
		Bitmap bm = null;
        
        // Only requires a listed, non-empty animals folder. Past this check the file opened
        // depends on animalType alone, not on currentBody.
        if (bodyNames == null || bodyNames.length == 0 || currentBody > bodyNames.length) {
            return null;
        }
        
        InputStream im = null;
        
        try {
        	
        	if(this.animalType == SceneView.ANIMAL_COW){
                im = context.getAssets().open("animals/cow.png");
        	}
        	
        	if(this.animalType == SceneView.ANIMAL_CHICKEN){
                im = context.getAssets().open("animals/chicken.png");
        	}
        	
        	if(this.animalType == SceneView.ANIMAL_COCK){
                im = context.getAssets().open("animals/cock.png");
        	}
        	
        	if(this.animalType == SceneView.ANIMAL_GOAT){
                im = context.getAssets().open("animals/goat.png");
        	}
        	
        	if(this.animalType == SceneView.ANIMAL_GOOSE){
                im = context.getAssets().open("animals/goose.png");
        	}
        	
        	if(this.animalType == SceneView.ANIMAL_HORSE){
                im = context.getAssets().open("animals/horse.png");
        	}
        	
        	if(this.animalType == SceneView.ANIMAL_PIG){
                im = context.getAssets().open("animals/pig.png");
        	}
        	
        	if(this.animalType == SceneView.ANIMAL_CAT){
                im = context.getAssets().open("animals/cat.png");
        	}
        	
        	if(this.animalType == SceneView.ANIMAL_DOG){
                im = context.getAssets().open("animals/dog.png");
        	}
        	
        	if(this.animalType == SceneView.ANIMAL_MOUSE){
                im = context.getAssets().open("animals/mouse.png");
        	}
        	
        	if(this.animalType == SceneView.ANIMAL_DRAGONFLY){
                im = context.getAssets().open("animals/dragonfly.png");
        	}
        	
        	if(this.animalType == SceneView.ANIMAL_LADYBUG){
                im = context.getAssets().open("animals/ladybug.png");
        	}
        	
        	if(this.animalType == SceneView.ANIMAL_SQUIRREL){
                im = context.getAssets().open("animals/squirrel.png");
        	}
        	
            // If animalType matches no constant, im is still null here and the close is skipped.
            bm = BitmapFactory.decodeStream(im);
            if (im != null)
                im.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bm;
	}

	public Bitmap loadBackground(){
        Bitmap bm = null;
        
        // With three bg names, indexes 0 to 2 load and index 3 returns null.
        if (backgroundNames == null || backgroundNames.length == 0 || currentBackground >= backgroundNames.length){
            return null;
        }    
        
        try {
            InputStream im = context.getAssets().open("bg/"+backgroundNames[currentBackground]);
            bm = BitmapFactory.decodeStream(im);
            im.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bm;
	}

	
	
    /**
     * Called by loadBitmaps after both bitmaps are loaded, with bodyNames[currentBody].
     */
    public interface OnStateChange {
    	void onAnimalLoaded(String animalName);
    }

}
