/*
 * Checks MarkerView's darker and lighter side bands around a body colour, and its HSL conversions
 * in both directions.
 */
package world.easysolution.drawdots;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MarkerViewTest {
	private final MarkerView marker = new MarkerView(RuntimeEnvironment.getApplication());

	private float lightness(String band) {
		// Reads a private band colour and returns its HSL lightness, which is element 2 of
		// rgbToHsl's result.
		int c = ReflectionHelpers.getField(marker, band);
		return MarkerView.rgbToHsl(Color.red(c), Color.green(c), Color.blue(c))[2];
	}

	@Test
	public void theSideBandsAreDarkerAndLighterThanTheBody() {
		marker.setColor(Color.rgb(40, 160, 60));
		assertEquals(Color.rgb(40, 160, 60), marker.getColor());
		float body = MarkerView.rgbToHsl(40, 160, 60)[2];
		// For rgb(40, 160, 60) the lightness is (160 + 40) / 2 / 255 ≈ 0.392, so the left band
		// should be near 0.312 and the right near 0.472.
		assertEquals(body - 0.08f, lightness("colorLeft"), 0.01f);
		assertEquals(body + 0.08f, lightness("colorRight"), 0.01f);
	}

	@Test
	public void theBandsStopAtBlackAndWhite() {
		marker.setColor(Color.BLACK);
		// At the ends the bands stop: black keeps a black left band and white a white right band,
		// while the other band still moves.
		assertEquals(Color.BLACK, (int) ReflectionHelpers.getField(marker, "colorLeft"));
		assertTrue(lightness("colorRight") > 0.07f);
		marker.setColor(Color.WHITE);
		assertEquals(Color.WHITE, (int) ReflectionHelpers.getField(marker, "colorRight"));
		assertTrue(lightness("colorLeft") < 0.93f);
	}

	@Test
	public void hslConvertsBothWays() {
		assertArrayEquals(new float[] { 0f, 1f, 0.5f }, MarkerView.rgbToHsl(255, 0, 0), 0.001f);
		assertArrayEquals(new int[] { 0, 0, 255 }, MarkerView.hslToRgb(2f / 3f, 1f, 0.5f));
		// Zero saturation gives grey; 0.5 × 255 is 127.5, and the expected 127 shows the fraction
		// is dropped.
		assertArrayEquals(new int[] { 127, 127, 127 }, MarkerView.hslToRgb(0.3f, 0f, 0.5f));
	}
}
