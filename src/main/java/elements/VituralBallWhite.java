/*
 * A BallWhite that adds nothing beyond passing the GameView to its parent.
 */
package elements;

import ha.gapps.game.pool4a.GameView;

public class VituralBallWhite extends BallWhite {

	
	public VituralBallWhite(GameView ga) {
		super(ga);
		
	}
	
}
