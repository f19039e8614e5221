/*
 * Keeps an ordered list of ColorPoint entries; undo drops the newest one and returns the same live
 * list that getPoints exposes.
 */
package world.easysolution.drawdots;

import java.util.ArrayList;
import java.util.List;

public class ColorPointManager
{

	private List<ColorPoint> points = new ArrayList<>();

	public void addPoint(int x, int y, int col)
	{
		points.add(new ColorPoint(x, y, col));
	}

	public List<ColorPoint> undo()
	{
		if (points.size()>0)
		points.remove(points.size()-1);
		
		return points;
	}

	public List<ColorPoint> getPoints()
	{
		return points;
	}

	public void setPoints(List<ColorPoint> points)
	{
		this.points = points;
	}

}
