/*
 * Simulates one pool ball per frame. update adds spin velocity to the main velocity, looks ahead
 * for the nearest ball on this frame's path, and then either moves the ball or resolves a hit
 * through crash. It then tests edges and holes and applies damping. The balls, holes and edges
 * arrays are shared with the caller and must be set before update runs. A ball that enters a hole
 * is pulled toward its centre once, then marked deleted with all velocities zeroed.
 */
package elements;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import ha.gapps.game.pool4a.GameView;

import sounds.MyMedia;

import utility.math.MyMath;

public abstract class Ball {
	protected Paint pa;
	public Hole hole;
	public Ball[] balls;
	public Hole[] holes;
	public Edge[] edges;
	public Ball firstball = null;
	/**
	 * Radius 10 makes BALL_DIAMETER 20, the centre-to-centre contact distance used in every ball
	 * test.
	 */
	public static final float radius = 10;
	private final float BOUNCE = -0.6f;
	public final static float BOUNCEZ = -0.4f;
	public static final float BALL_DIAMETER = 2 * radius;
	/**
	 * Applied once per update, so speed 10 becomes 9.9 after one frame.
	 */
	public final static float DAMP = 0.99f;
	public final static float DAMPBACK = 0.99f;
	public final static float GRAVITY = .1f;
	public final static float MINSPEED = .1f;
	/**
	 * x0, y0 are restored by reset; speed is recomputed from vx, vy by getSpeed at each update.
	 */
	public float x, y, x0, y0, speed, speedBack, speedbackforward;
	/**
	 * xp, yp are the predicted next position set by findFirstBall; xt, yt are the aim target used
	 * by the cue ball.
	 */
	public float xp, yp, xt, yt;
	protected GameView ga;
	/**
	 * vxback, vyback are spin velocity added into vx, vy each update and damped separately; xold,
	 * yold hold the position at frame start for the crossing tests.
	 */
	public float vx, vy, vxback, vyback,xold, yold;// toc do bong
	public float xCart, yCart;
	public int number;
	/**
	 * Set by checkInHole to the index of the hole being tested.
	 */
	public int ihole = -1;
	/** Bitmap of ball */
	public Bitmap mBitmap;
	/** Bitmap show ball number */
	public Bitmap bmNumber;

	/**
	 * angle is the heading in radians from atan2; angle3d is a roll angle in degrees kept in [0,
	 * 360) and read by draw.
	 */
	public float angle, angle3d = 275;
	public float xlook, ylook;
	public float xg, yg;
	/**
	 * isInHole is set when the ball is captured; isDelete is set once collisionBallInHole has run.
	 */
	public boolean isInHole = false, isDelete = false, isOutOfDesk = false;


	/**
	 * Create new ball
	 * 
	 * @param myAct
	 *            , instance of GameView
	 * @param number
	 *            of ball
	 */
	public Ball(GameView myAct, int number) {
		super();
		pa = new Paint();
		ga = myAct;
		this.number = number;
		// Bitmap names are built from number, so each ball number needs its own two images.
		mBitmap = myAct.getBitmap("ball" + number + ".png");
		bmNumber = myAct.getBitmap("ball" + number + "_num.png");
	}

	/**
	 * Returns the nearest other ball whose contact lies along this frame's move. Distances are
	 * compared squared, and dmin starts at (speed + radius)², for example 484 at speed 12, so
	 * farther contacts are ignored.
	 */
	protected Ball findFirstBall(Ball[] b0) {
		xp = x + vx;
		yp = y + vy;
		Ball firstball = null;
		float dmin = (speed + radius) * (speed + radius);
		for (Ball ball : b0) {
			// Skips itself by number, so ball numbers must be unique within the array.
			if (ball.number != this.number && !ball.isInHole) {
				float d = getDisCollision(ball);
				// d > 0 drops both the -1 miss result and a contact at zero distance.
				if (d > 0 && d < dmin) {
					dmin = d;
					firstball = ball;
				}
			}
		}
		return firstball;

	}

	/**
	 * Returns -1 for a miss, otherwise the squared distance from this ball to the point MyMath
	 * returns for bal against the path to (xp, yp).
	 */
	private float getDisCollision(Ball bal) {
		float L = -1;
		if (bal.isInHole) {
			return L;
		}

		// Cheap box rejection: a ball farther than speed + 20 on either axis cannot be reached
		// this frame.
		if (Math.abs(bal.x - this.x) >= this.speed + BALL_DIAMETER) {
			return L;
		}
		if (Math.abs(bal.y - this.y) >= this.speed + BALL_DIAMETER) {
			return L;
		}
		float Lxy[] = MyMath.ToaDoDiemChieuTrenDuongThang(bal.x, bal.y, x, y, xp, yp);
		float Lx = Lxy[0];
		float Ly = Lxy[1];
		float lx = Lx - bal.x;
		float ly = Ly - bal.y;
		if (lx * lx + ly * ly < BALL_DIAMETER * BALL_DIAMETER) {
			float dx = Lx - x;
			float dy = Ly - y;
			float dxp = xp - x;
			float dyp = yp - y;
			// Both sign products non-negative means the point lies in the direction of travel, so
			// balls behind the mover are rejected.
			if (dy * dyp >= 0 && dx * dxp >= 0) {
				return dx * dx + dy * dy;
			}
		}
		return L;
	}

	public void update() {
		float m1 = 1;
		xold = x;
		yold = y;
		// Spin is folded in before speed is read, so speed includes spin.
		vx += vxback * m1;
		vy += vyback * m1;
		this.speed = getSpeed();
		// Lookahead only runs above speed 10; at or below it the ball just moves and crash is not
		// called from here.
		if (!isInHole && speed > 10) {
			this.firstball = findFirstBall(balls);
		} else {
			this.firstball = null;
		}
		// On a hit the ball is not advanced this frame; crash moves it instead.
		if (firstball == null) {
			if (vx != 0 || vy != 0) {

				x += vx * m1;
				y += vy * m1;
				angle = (float) Math.atan2(vy, vx);
				// Roll grows by speed over circumference times 360; speed 6.28 with circumference
				// about 62.8 adds 36 degrees.
				angle3d = (float) (angle3d + (speed / (2 * Math.PI * radius)) * 360);
				angle3d %= 360;
			}
		} else {
			crash(this.firstball);
		}

		if (!isInHole) {
			checkEdges();
		}
		if (!isDelete) {
			checkInHole();
		}
		vx *= DAMP;
		vy *= DAMP;
		vxback *= DAMPBACK;
		vyback *= DAMPBACK;
		// Uses the speed measured before damping, so the ball stops only once that speed is under
		// 0.1.
		if (speed < MINSPEED) {
			vx = 0;
			vy = 0;
		}
		if (Math.sqrt(vxback * vxback + vyback * vyback) < 0.01) {
			vxback = 0;
			vyback = 0;
		}
	}

	/**
	 * A ball within a box of speed + 25 of a hole counts as captured if its centre is inside
	 * radius 15, or if the point MyMath returns for the hole centre lies between xold, yold and x,
	 * y on both axes and within the radius. This catches fast balls that jump over the hole in one
	 * frame.
	 */
	protected void checkInHole() {
		if (!isInHole) {
			for (int i = 0; i < holes.length; i++) {
				Hole hole1 = holes[i];
				if (Math.abs(hole1.x - this.x) >= this.speed
						+ hole1.radius + Ball.radius) {
					continue;
				}
				if (Math.abs(hole1.y - this.y) >= this.speed
						+ hole1.radius + Ball.radius) {
					continue;
				}
				float dx = this.x - hole1.x;
				float dy = this.y - hole1.y;
				this.isInHole = dx * dx + dy * dy <= (hole1.radius)
						* (hole1.radius);
				this.ihole = i;
				if (!isInHole) {
					float[] Lxy = MyMath.ToaDoDiemChieuTrenDuongThang(hole1.x,
							hole1.y, x, y, xold, yold);
					if ((Lxy[0] - x) * (Lxy[0] - xold) <= 0.0f
							&& (Lxy[1] - y) * (Lxy[1] - yold) <= 0.0f) {
						float L = (Lxy[0] - hole1.x) * (Lxy[0] - hole1.x)
								+ (Lxy[1] - hole1.y) * (Lxy[1] - hole1.y);
						if (L <= hole1.radius * hole1.radius) {
							this.isInHole = true;
						}
					}
				}
				if (isInHole) {
					this.firstball = null;
					this.hole = hole1;
					// Sound is skipped while the status is VITURALPLAYERTHINKINGSHOWOUT.
					if (GameView.Status != GameView.VITURALPLAYERTHINKINGSHOWOUT) {
						MyMedia.playHole();
					}
					// The cue ball is number 0, so pocketing it clears isLegally.
					if (number == 0) {
						ga.isLegally = false;
					}
					GameView.isHaveBallInHole = true;
				}
			}
		} else {
			// After capture, each later call pulls the ball in, but update stops calling this once
			// isDelete is set.
			collisionBallInHole();
		}
	};

	/**
	 * Edges are tested only when the centre is off the table rectangle, and the first edge that
	 * handles the ball ends the search.
	 */
	public void checkEdges() {
		if (checkOutOfDesk(x, y)) {
			for (int i = 0; i < edges.length; i++) {
				if (collisionBallEdge(edges[i])) {
					break;
				}
			}
		}
	}

	public boolean checkOutOfDesk(float x1, float y1) {
		return x1 < GameView.LEFT || x1 > GameView.RIGHT || y1 < GameView.TOP
				|| y1 > GameView.BOTTOM;
	}

	/**
	 * Resolves a hit when centres are closer than 20, or when bal is the looked-ahead firstball
	 * even if it is not touching yet. Head-on example: this ball has vx 10 and bal is at rest on
	 * its +x side. cos is -1, so vx1 is -10 and the other terms are 0. This ball stops, and bal
	 * gets vx 10, which becomes 9 after the 0.9 loss.
	 */
	public boolean crash(Ball bal) {
		boolean res = false;
		double dx = x - (bal.x);
		double dy = y - (bal.y);
		float l = (float) Math.sqrt(dx * dx + dy * dy);
		if (l < BALL_DIAMETER
				|| (firstball != null && bal.number == firstball.number)) {
			if (GameView.Status != GameView.VITURALPLAYERTHINKINGSHOWOUT) {
				if (this.speed < 10) {
					MyMedia.playCollisionSoft();
				} else {
					MyMedia.playCollisionHard();
				}

			}
			float crip[] = MyMath.giaoDgThgDgTron(this.x, this.y, this.x + this.vx,
					this.y + this.vy, bal.x, bal.y, BALL_DIAMETER);
			// When the circle test returns four values, this ball is moved to the first point and
			// the normal is recomputed from there.
			if (crip.length == 4) {
				this.x = crip[0];
				this.y = crip[1];
				dx = x - (bal.x);
				dy = y - (bal.y);
			}
			// Step 1: Calculate unit normal
			res = true;
			double angle = Math.atan2(dy, dx);
			double cosa = Math.cos(angle);
			double sina = Math.sin(angle);

			// Step 2: Split both velocities into normal and tangential components
			double vx1 = this.vx * cosa + this.vy * sina;
			double vx2 = this.vy * cosa - this.vx * sina;
			double u1 = bal.vx * cosa + bal.vy * sina;
			double u2 = bal.vy * cosa - bal.vx * sina;

			// Step 3: Exchange normal components and rotate back
			this.vx = (float) (cosa * u1 - sina * vx2);
			this.vy = (float) (cosa * vx2 + sina * u1);
			bal.vx = (float) (cosa * vx1 - sina * u2);
			bal.vy = (float) (cosa * u2 + sina * vx1);

			this.vx *= 0.9;
			this.vy *= 0.9;

			bal.vx *= 0.9;
			bal.vy *= 0.9;

			this.vxback *= 0.9605961f;
			this.vyback *= 0.9605961f;
		}

		return res;
	}

	/**
	 * Clears the looked-ahead target.
	 */
	public void free() {
		this.firstball = null;

	}

	/**
	 * Also refreshes speedBack as a side effect.
	 */
	protected float getSpeed() {
		speed = (float) Math.sqrt(vx * vx + vy * vy);
		speedBack = (float) Math.sqrt(vxback * vxback + vyback * vyback);
		return speed;
	}

	/**
	 * Moves any deleted ball whose centre is within 30 on both axes to (0, 0).
	 */
	public void checkCollisBeforDie() {
		int thanc = (int) BALL_DIAMETER + 10;
		for (Ball bj : balls) {
			if (bj.isDelete) {
				if (Math.abs(x - bj.x) < thanc) {
					if (Math.abs(y - bj.y) < thanc) {
						bj.x = 0;
						bj.y = 0;
					}
				}
			}
		}
	}

	/**
	 * Returns true if the edge handled the ball. On a crossing of the segment from xold, yold to
	 * x, y, the ball snaps to the crossing point. Its velocity is turned toward the mirror image
	 * of its new position, speed is kept at 0.54 and spin is scaled by the listed factor. A 0.0001
	 * step along the new direction moves it off the crossing point.
	 */
	private boolean collisionBallEdge(Edge edge) {
		Float[] giaoDiem = MyMath.LineCrossLine(x, y, xold, yold, edge.x1, edge.y1,
				edge.x2, edge.y2, false);
		if (giaoDiem != null) {
			if (GameView.Status != GameView.VITURALPLAYERTHINKINGSHOWOUT) {
				if (this.speed < 10) {
					MyMedia.playCollisionEdgeSoft();
				} else {
					MyMedia.playCollisionEdgeHard();
				}

			}
			float xj = x, yj = y;

			x = giaoDiem[0];
			y = giaoDiem[1];

			float xS[] = MyMath.pointSymmetryByLine(xj, yj, edge.x1, edge.y1,
					edge.x2, edge.y2);
			float dx = xS[0] - giaoDiem[0];
			float dy = xS[1] - giaoDiem[1];
			double a = Math.atan2(dy, dx);
			double sin = Math.sin(a);
			double cos = Math.cos(a);
			double c = 0.54f;
			float c1 = 0.97029907f;
			vx *= c;
			vy *= c;
			vxback *= c1;
			vyback *= c1;
			float speed = (float) Math.sqrt(vx * vx + vy * vy);
			vx = (float) (speed * cos);
			vy = (float) (speed * sin);
			x += 0.0001 * (cos);
			y += 0.0001 * (sin);
			return true;
		} else {
			// Used when there is no crossing and the old position was already off the table. All
			// three branches use the same point (160, 240). The ball is placed at the point MyMath
			// returns on the edge, with velocity unchanged, and xold, yold are reset to it.
			if (checkOutOfDesk(xold, yold)) {
				float ITUI = 160;
				float JTUI = 240;
				float ITHOI = 160;
				float JTHOI = 240;
				float ITAY = 160;
				float JTAY = 240;
				if (yold < JTUI) {
					giaoDiem = MyMath.LineCrossLine(ITUI, JTUI, xold, yold, edge.x1,
							edge.y1, edge.x2, edge.y2, false);
				} else if (yold < JTHOI) {
					giaoDiem = MyMath.LineCrossLine(ITHOI, JTHOI, xold, yold,
							edge.x1, edge.y1, edge.x2, edge.y2, false);
				} else {
					giaoDiem = MyMath.LineCrossLine(ITAY, JTAY, xold, yold, edge.x1,
							edge.y1, edge.x2, edge.y2, false);
				}
				if (giaoDiem != null) {
					float[] toado = MyMath.ToaDoDiemChieuTrenDuongThang(giaoDiem[0],
							giaoDiem[1], edge.x1, edge.y1, edge.x2, edge.y2);
					float dx = toado[0] - xold;
					float dy = toado[1] - yold;
					double a = Math.atan2(dy, dx);
					double sin = Math.sin(a);
					double cos = Math.cos(a);
					x = (float) (toado[0] + 0.0001 * (cos));
					y = (float) (toado[1] + 0.0001 * (sin));
					xold = x;
					yold = y;
					return true;
				}
			}

		}
		return false;
	}

	/**
	 * Moves the ball a tenth of the way toward the hole centre. If the distance was at least 5
	 * (hole 15 minus ball 10), for example 12, the ball is placed 5 from the centre along the
	 * ball-to-centre direction. All velocities end at zero.
	 */
	private void collisionBallInHole() {
		if (!isDelete) {

			float dx = this.hole.x - this.x;
			float dy = this.hole.y - this.y;
			this.x += 1.0f / 10f * dx;
			this.y += 1.0f / 10f * dy;
			double l = Math.sqrt(dx * dx + dy * dy);
			if (l >= this.hole.radius - Ball.radius) {
				double angle = Math.atan2(dy, dx);
				double cosa = Math.cos(angle);
				double sina = Math.sin(angle);

				this.x = (float) (this.hole.x + (this.hole.radius - Ball.radius)
						* cosa);
				this.y = (float) (this.hole.y + (this.hole.radius - Ball.radius)
						* sina);
				this.vx = (float) (this.speed * cosa * BOUNCE);
				this.vy = (float) (this.speed * sina * BOUNCE);

			}
		}

		checkCollisBeforDie();
		this.isDelete = true;
		this.vyback = 0;
		this.vxback = 0;
		this.vy = 0;
		this.vx = 0;
	}

	/**
	 * The bitmap's top-left is the centre minus radius. The number strip is 10 tall and
	 * -10·sin(angle3d) wide, about 10 at 275 and 0 at 180, and is rotated to the heading.
	 */
	public void draw(Canvas canvas) {
		canvas.drawBitmap(mBitmap, x - radius, y - radius, null);
		float xb = (float) (x + Ball.radius
				* Math.cos(Math.toRadians(angle3d + 30)));
		float xc = (float) (x + Ball.radius
				* Math.cos(Math.toRadians(angle3d - 30)));
		float newWidth = xb - xc;
		canvas.save();
		canvas.rotate((float) Math.toDegrees(angle), x, y);
		Rect dst = new Rect((int) xc, (int) (y - 5), (int) (xc + newWidth),
				(int) (y + 5));
		canvas.drawBitmap(bmNumber, null, dst, null);
		canvas.restore();
	}

	/**
	 * Restores only the start position; velocities and hole flags are unchanged.
	 */
	public void reset() {
		x = x0;
		y = y0;
	}
}
