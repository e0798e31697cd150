/*
 * Holds a candidate shot: a point plus ball and pocket indexes.
 */
package ralvoria;

public class Solution {
	public int style=0;
	public int curr=0;
	public int currB;
	public int hole=0;
	public float x,y;
	public boolean isOk;
	public Solution(float x,float y)
	{
		this.x=x;
		this.y=y;
	}
}
