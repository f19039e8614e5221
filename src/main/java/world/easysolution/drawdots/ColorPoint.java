package world.easysolution.drawdots;

/**
 * One colour point placed at x, y.
 */
public class ColorPoint {
	public int x;
	public int y;
	public int col;

	public ColorPoint(int x, int y, int col) {
		this.x = x;
		this.y = y;
		this.col = col;
	}
}
