/*
 * Static helpers over the private preferences file "keystore", which holds a "key" flag for the
 * unlocked state and a "debug" flag; each setter writes with a synchronous commit. A build whose
 * package name contains "full" counts as unlocked whatever the stored flag says.
 */
package world.easysolution.drawdots;

import android.content.Context;
import android.content.SharedPreferences;

public class KeyStore {
    public  static boolean isFullVersion(Context cx) {
    	String packageName = cx.getPackageName();
    	boolean fullVersion = packageName.contains("full");
    	return fullVersion;
    }
    public  static boolean isKeyUnblocked(Context cx) {
        SharedPreferences sPref = cx.getSharedPreferences("keystore", 0);
        boolean unblocked = sPref.getBoolean("key", false);
        
        // A true stored flag decides on its own; otherwise the package name check decides, so
        // clearing the flag cannot lock a full build.
        if(!unblocked)
        	unblocked = isFullVersion(cx);

        return unblocked;
    }
    public  static void setKeyStatus(Context cx, boolean unblocked) {
        SharedPreferences sPref = cx.getSharedPreferences("keystore", 0);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putBoolean("key", unblocked);
        ed.commit();
    }
 
    public  static void setDebugStatus(Context cx, boolean enabled) {
        SharedPreferences sPref = cx.getSharedPreferences("keystore", 0);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putBoolean("debug", enabled);
        ed.commit();
    }

    public  static boolean isDebug(Context cx) {
        SharedPreferences sPref = cx.getSharedPreferences("keystore", 0);
        boolean unblocked = sPref.getBoolean("debug", false);

        return unblocked;
    }
    
}
