package world.easysolution.drawdots;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Utils {

	/**
	 * Returns the whole text of an asset file, or an empty string when it can't be read.
	 */
	public static String readTextFromAssetsFile(Context context, String fileName) {
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		try {
			InputStream in = context.getAssets().open(fileName);
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1)
				text.write(buffer, 0, count);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new String(text.toByteArray());
	}
}
