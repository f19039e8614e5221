/*
 * Mutable holder for one parsed recommended-app entry; unset fields stay null or zero.
 */
package world.easysolution.drawdots;

public class RecommendedInfo {
	public String name;
	public String nameEN;
	public String packageName;
	public String drawableName;
	public int drawableRes;
}
