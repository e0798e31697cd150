/*
 * BallRed subclass with no added behaviour, so it acts as a coloured ball.
 */
package elements;

import ha.gapps.game.pool4a.GameView;

public class VituralBallRed extends BallRed {

	public VituralBallRed(GameView myAct, int number) {
		super(myAct, number);
	}
}
