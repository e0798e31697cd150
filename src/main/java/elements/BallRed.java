/*
 * Coloured ball that adds nothing beyond Ball's behaviour.
 */
package elements;

import ha.gapps.game.pool4a.GameView;

public class BallRed extends Ball {
	public BallRed(GameView myAct, int number) {
		super(myAct, number);

	}



}
