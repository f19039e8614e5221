/*
 * Data holder: a name plus head and tail string arrays.
 */
package world.easysolution.drawdots;

public class Animal {
	public String name;
	public String[] head;
	public String[] tail;

}
