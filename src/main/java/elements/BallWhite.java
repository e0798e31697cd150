/*
 * Cue ball that adds aiming preview, shooting with spin, and first-contact foul tracking. The aim
 * target xt, yt drives previewShoot, which finds the first ball or edge on the aim line and fills
 * xAB, yAB plus deflection vectors A and B for drawPreview. shoot turns cue and spin inputs into
 * velocities and arms isHaveJustShoot, so that the overridden crash records whether the first ball
 * hit is GameView.currentball. adjust rotates the aim, sends the target when twoplayMng exists,
 * and refreshes the preview.
 */
package elements;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import dalsaria.drawable.Sticker;

import ha.gapps.game.pool4a.GameView;

import sounds.MyMedia;

import utility.math.MyMath;

public class BallWhite extends Ball {
	/**
	 * True from shoot until the next successful crash, so only the first ball hit decides
	 * isLegally.
	 */
	protected boolean isHaveJustShoot = false;// vua moi dc ban ra
	/**
	 * Preview lines are previewLength·10 long; options 0 to 2 set 10, and any other value keeps 1.
	 */
	private int previewLength = 1;
	/**
	 * Contact point of the aim line with the first ball or edge; vxA, vyA and vxB, vyB are the
	 * deflection lines drawn from it.
	 */
	public float xAB, yAB;
	public float vxA, vyA, vxB, vyB;
	private float alpha;
	private Paint paCircle = new Paint();
	private Bitmap bmHand;
	public Sticker stick;

	public BallWhite(GameView myAct) {
		super(myAct, 0);
		bmHand = myAct.getBitmap("hand.png");
		switch (GameView.mOption) {
		case 0:
			this.previewLength = 10;
			break;
		case 1:
			this.previewLength = 10;
			break;
		case 2:
			this.previewLength = 10;
			break;
		default:
			break;
		}
		init();
	}

	private void init() {
		pa.setColor(0xf000f00f);
		pa.setStrokeWidth(2);
		paCircle.setColor(0x5000ff00);
	}

	/**
	 * Pushes xt, yt 1000 units further along the aim, so each call lengthens the stored target.
	 */
	public void previewShoot() {

		double dx = xt - x;
		double dy = yt - y;
		double a = Math.atan2(dy, dx);
		this.angle = (float) a;
		double sin = Math.sin(a);
		double cos = Math.cos(a);
		xt += 1000 * cos;
		yt += 1000 * sin;
		xAB = xt;
		yAB = yt;
		Ball firstball = findFirstBallPreview();
		Float[] crip = null;
		Edge edge = null;
		if (firstball != null) {
			float[] cripBall = MyMath.giaoDgThgDgTron(x, y, xt, yt, firstball.x,
					firstball.y, BALL_DIAMETER);
			if (cripBall.length == 4) {
				xAB = cripBall[0];
				yAB = cripBall[1];
			}
		}
		// Edges are searched only when the contact point is off the table; an edge crossing then
		// replaces any ball contact.
		if (checkOutOfDesk(xAB, yAB)) {
			for (int i = 0; i < edges.length; i++) {
				edge = edges[i];
				crip = MyMath.LineCrossLine(x, y, xt, yt, edge.x1,
						edge.y1, edge.x2, edge.y2, false);
				if (crip != null) {
					xAB = crip[0];
					yAB = crip[1];
					break;
				}
			}
		}
		if (crip != null) {
			float xS[] = MyMath.pointSymmetryByLine(xt, yt, edge.x1, edge.y1,
					edge.x2, edge.y2);
			// For an edge hit, A points toward the mirrored target at a tenth of that offset, and
			// B is cleared.
			this.vxA = (xS[0] - crip[0]) / 10f;
			this.vyA = (xS[1] - crip[1]) / 10f;

			a = Math.atan2(vyA, vxA);
			sin = Math.sin(a);
			cos = Math.cos(a);
			this.vyB = 0;
			this.vxB = 0;
		} else if (firstball != null) {
			calcCollisionPreviewShoot(firstball);
		}

	}

	/**
	 * Same swap as Ball.crash, with the aim vector standing in for velocity. Both result lines get
	 * length previewLength·10, which is 100 for the listed options.
	 */
	public void calcCollisionPreviewShoot(Ball firstball) {
		double dx = xAB - firstball.x;
		double dy = yAB - firstball.y;
		// Step 1: Calculate unit normal
		double a = Math.atan2(dy, dx);

		// Step 2: Calculate unit tangential
		double sin = Math.sin(a);
		double cos = Math.cos(a);
		// Step 3: Divide up the shot direction and firstball velocity into
		// normal and tangential components
		dx = xt - x;
		dy = yt - y;
		double vx1 = dx * cos + dy * sin;
		double vx2 = dy * cos - dx * sin;
		double u1 = firstball.vx * cos + firstball.vy * sin;
		double u2 = firstball.vy * cos - firstball.vx * sin;

		// Step 5: Add u1 and vx2 to get final vector
		this.vxA = (float) (cos * u1 - sin * vx2);
		this.vyA = (float) (sin * u1 + cos * vx2);
		this.vxB = (float) (cos * vx1 - sin * u2);
		this.vyB = (float) (sin * vx1 + cos * u2);
		a = Math.atan2(vyA, vxA);
		cos = Math.cos(a);
		sin = Math.sin(a);
		this.vxA = (float) cos * previewLength * 10;
		this.vyA = (float) sin * previewLength * 10;

		a = Math.atan2(vyB, vxB);
		cos = Math.cos(a);
		sin = Math.sin(a);
		this.vxB = (float) cos * previewLength * 10;
		this.vyB = (float) sin * previewLength * 10;
	}

	/**
	 * Picks the nearest ball by plain distance under 9999; unlike findFirstBall, a contact at
	 * distance 0 counts.
	 */
	protected Ball findFirstBallPreview() {
		Ball firstball = null;
		float dmin = 9999;
		for (Ball ball : balls) {
			if (ball.number != this.number && !ball.isInHole) {
				float d = getDisCollisionPreview(ball);
				if (d >= 0 && d < dmin) {
					dmin = d;
					firstball = ball;
				}
			}
		}
		return firstball;

	}

	/**
	 * Returns the distance from this ball to the contact point, or -1 when bj is off the line,
	 * behind the ball, or past the target.
	 */
	public float getDisCollisionPreview(Ball bj) {
		float[] toado = MyMath.ToaDoDiemChieuTrenDuongThang(bj.x, bj.y, x, y, xt, yt);
		float Lx = toado[0];
		float Ly = toado[1];
		float lx = Lx - bj.x;
		float ly = Ly - bj.y;
		if ((float) Math.sqrt(lx * lx + ly * ly) < BALL_DIAMETER) {
			float dx = Lx - x;
			float dy = Ly - y;
			float dxp = xt - x;
			float dyp = yt - y;
			if (dy * dyp >= 0 && dx * dxp >= 0) {
				float l = (float) Math.sqrt(dx * dx + dy * dy);
				if (l < Math.sqrt(dxp * dxp + dyp * dyp)) {
					return l;
				}
			}
		}
		return -1;
	}

	/**
	 * Returns false with spin already cleared when cueSpeed ≤ 0. Back spin is boosted by
	 * 0.3·cueSpeed in its own sign: backSpeed 5 with cue 20 gives 11, which is spin of 0.011
	 * opposite the aim. A nonzero xlook rotates that spin by atan2(xlook, backSpeed). Nonzero
	 * vertical spin instead cuts cue speed to 30% and adds no spin.
	 */
	public boolean shoot(float cueSpeed, float backSpeed, float xlook,
			float speedVerticalSpin) {

		this.vxback = 0;
		this.vyback = 0;
		if (cueSpeed <= 0) {
			return false;
		}
		if (cueSpeed < 10) {
			MyMedia.playShootSoft();
		} else {
			MyMedia.playShootHard();
		}
		float dx = this.xt - this.x;
		float dy = this.yt - this.y;
		// speed temporarily holds the aim length, so dx and dy divide down to a unit vector times
		// cueSpeed.
		this.speed = (float) Math.sqrt(dx * dx + dy * dy);

		if (speedVerticalSpin == 0) {
			if (backSpeed == 0) {
			} else {
				if (backSpeed > 0) {
					backSpeed += 0.3 * cueSpeed;
				} else {
					backSpeed -= 0.3 * cueSpeed;
				}
				float vx, vy, vxlook;
				vx = 0.001f * (-dx) / this.speed * backSpeed;
				vy = 0.001f * (-dy) / this.speed * backSpeed;
				if (xlook != 0) {
					float vjlook = backSpeed;
					float oc = (float) Math.atan2(xlook, vjlook);
					float sin = (float) Math.sin(oc), cos = (float) Math.cos(oc);
					vxlook = vx;
					vx = cos * vxlook - sin * vy;
					vy = sin * vxlook + cos * vy;
					if (vjlook < 0) {
						vx = -vx;
						vy = -vy;
					}
				}
				this.vxback = vx;
				this.vyback = vy;
			}

		} else {
			cueSpeed *= 0.3f;
		}
		this.vx = dx / this.speed * cueSpeed;
		this.vy = dy / this.speed * cueSpeed;
		this.ga.isLegally = false;
		GameView.isHaveBallInHole = false;
		this.isHaveJustShoot = true;
		return true;
	}

	@Override
	public boolean crash(Ball bal) {
		boolean res = super.crash(bal);
		if (isHaveJustShoot && res) {
			isHaveJustShoot = false;
			ga.isLegally = bal.number == GameView.currentball.number;
		}
		return res;
	}

	/**
	 * To check the whitball is crash with ball
	 */
	public boolean isCrashWith(Ball bball) {
		float dx = x - bball.x;
		float dy = y - bball.y;
		return Math.sqrt(dx * dx + dy * dy) < radius + radius;
	}

	/**
	 * Stores the rotation rate used by adjust().
	 */
	public void adjust(float xlook) {
		this.alpha = xlook;
	}

	/**
	 * Rotates the aim by alpha·0.000002 radians from the last heading while keeping the aim
	 * length.
	 */
	public void adjust() {
		float dx = this.xt - this.x;
		float dy = this.yt - this.y;
		float l = (float) Math.sqrt(dx * dx + dy * dy);
		this.angle -= alpha * 0.000002;
		double sin = Math.sin(angle);
		double cos = Math.cos(angle);
		this.xt = (float) (l * cos + this.x);
		this.yt = (float) (l * sin + this.y);
		if (ga.twoplayMng != null) {
			ga.twoplayMng.send((byte) 1, xt, yt);
		}
		previewShoot();
	}

	/**
	 * Launch speed v0 = sqrt(0.1·L / (2·sin g·cos g)); 0.1 equals GRAVITY. The result is NaN when
	 * sin g·cos g is negative.
	 */
	public double jumper(float L, double g) {
		double c = Math.sin(g) * Math.cos(g);
		double v0 = Math.sqrt(0.1f * L / (2 * c));
		return v0;
	}

	/**
	 * Draws the aim line from a third of the way out to the contact point, both deflection lines,
	 * and a translucent ghost-ball circle.
	 */
	public void drawPreview(Canvas canvas) {
		float dx = this.xAB - x;
		float dy = this.yAB - y;
		canvas.drawLine(x + dx / 3, y + dy / 3, this.xAB, this.yAB, pa);
		canvas.drawLine(this.xAB, this.yAB, this.xAB + vxB, this.yAB + vyB, pa);
		canvas.drawLine(this.xAB, this.yAB, this.xAB + vxA, this.yAB + vyA, pa);
		canvas.drawCircle(xAB, yAB, radius, paCircle);
	}

	/**
	 * The hand bitmap's top-left is placed at the ball centre.
	 */
	public void drawPutWhiteBallHand(Canvas canvas) {
		canvas.drawBitmap(bmHand, x, y, null);
	}

}
