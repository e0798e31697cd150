/*
 * Plans a computer-controlled pool shot: for the current ball it tests each shot style against
 * each hole and collects the passing aim points as Solution objects. init supplies the shared
 * edges, holes and balls arrays, with index 0 taken as the white ball. startThinking must run
 * before xacDinhCacPhuongAnCoTheShoot, because it zeroes the style and hole counters that the
 * search loop advances. Callers then read candidates through getSolution, step to the next one
 * with tryRandomSpeed, and use anyShoot as a fallback. Each shoot method reports its aim point
 * through the shared xtarget and ytarget fields.
 */
package ralvoria;

import android.util.Log;

import elements.Ball;
import elements.BallWhite;
import elements.Edge;
import elements.Hole;

import ha.gapps.game.pool4a.GameView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import utility.math.MyMath;

public class VituralPlayer
{
	public static final float	MAXSPEED	= 8.0f;
	
	/**
	 * Set only by the three-ball style, which stores the current ball here and the second ball it
	 * must push in currballB; the search loop clears currballB before each style and hole attempt.
	 */
	public Ball					currball;	
	public Ball					currballB;
	/**
	 * Shot power and back spin picked for the chosen solution; anyShoot also derives speed from a
	 * jump when the path is blocked.
	 */
	public float				speed;
	public float				speedback;
	public int					ibackspeed;	
	public float				sLeftRight;
	public float				zshoot;
	public float				L;
	
	/**
	 * Search cursor over styles 0 to 6; together with ihole it forms a nested counter in the
	 * search loop.
	 */
	public byte					istyleshoot;														
	private int					ibackspeedtry;
	private byte				ihole;
	private float				ytarget;
	private float				xtarget;
	private int					ispeed;
	private int					ispeedtry;
	/**
	 * Index of the solution getSolution returns; tryRandomSpeed advances it, so each retry moves
	 * on to the next candidate.
	 */
	private int					isolution;															
	private Random				rd			= new Random();
	/**
	 * With one entry in each array, the rotation in nextRandomSpeed and tryRandomSpeed always
	 * lands on index 0, so speed is 30 and speedback 0.
	 */
	public float[]				speeds		= new float[] { 30f };
	public float[]				backspeeds	= new float[] { 0 };
	/**
	 * Seven labels, matching the seven style values 0 to 6 that the search loop tries.
	 */
	public String[]				styles		= new String[] { "N", "S1", "W1", "S2", "W2", "B", "W" };
	private List<Solution>		solutions	= new ArrayList<Solution>();									// candidate
																											// shots
	
	private GameView			ga;
	Edge[]						edges;
	Hole[]						holes;
	Ball[]						balls;
	BallWhite					ballW;
	
	public VituralPlayer(GameView gameView)
	{
		ga = gameView;
	}
	
	/**
	 * Must run before any search, because every geometry check reads these arrays. The cast
	 * requires element 0 to be a BallWhite.
	 */
	public void init(Edge[] Edges, Hole[] Holes, Ball[] Balls)
	{
		edges = Edges;
		holes = Holes;
		balls = Balls;
		ballW = (BallWhite) Balls[0];
	}
	
	/**
	 * Cycles ispeed through speeds and re-randomizes it after a full round of tries. With one
	 * speed: ispeed goes 0 to 1 and wraps to 0, then ispeedtry reaches 1 and resets, nextInt(1)
	 * gives 0, and 30 is returned.
	 */
	private float nextRandomSpeed()
	{
		ispeed++;
		if (ispeed >= speeds.length) ispeed = 0;
		ispeedtry++;
		if (ispeedtry >= speeds.length)
		{
			ispeedtry = 0;
			ispeed = rd.nextInt(speeds.length);
		}
		return speeds[ispeed];
	}
	
	/**
	 * With a single back speed, ibackspeedtry reaches the length on every call, so every call
	 * picks a new speed and back speed and moves isolution to the next solution.
	 */
	public void tryRandomSpeed()
	{
		ibackspeed++;
		if (ibackspeed >= backspeeds.length) ibackspeed = 0;
		ibackspeedtry++;
		if (ibackspeedtry >= backspeeds.length)
		{
			ibackspeedtry = 0;
			ibackspeed = rd.nextInt(backspeeds.length);
			speed =nextRandomSpeed();
			speedback = backspeeds[ibackspeed];
			isolution++;
		}
		
	}
	
	public float getXtarget()
	{
		return xtarget;
	}
	
	public float getYtarget()
	{
		return ytarget;
	}
	/**
	 * Draws lucky in 0 to 99 and, with a chance set by the difficulty option, shifts the white
	 * ball's aim point (xt, yt) to move it off the solution point. The new point is one of the two
	 * points giaoDgThgDgTron returns for radius 0.5 around the solution point, chosen by a coin
	 * flip.
	 */
	public void setFail(Solution s)
	{
		Random r=new Random();
		int lucky=r.nextInt(100);
		Log.e("MyDebug","lucky = "+lucky);
		// Thresholds count inclusively: 31, 51 and 91 of the 100 values trigger the shift for
		// options 0, 1 and 2. Any other option leaves the aim untouched.
		switch (GameView.mOption)
		{
			case 0:
				if (lucky<=30)
				{
					float[] line=MyMath.LinePerpendicularByPoint(s.x,s.y, ballW.x, ballW.y, s.x,s.y);
					float[] xy=MyMath.giaoDgThgDgTron(line[0],line[1],line[2],line[3], s.x, s.y, 0.5f);
					if(r.nextBoolean())
					{
						ballW.xt=xy[0];
						ballW.yt= xy[1];
					}
					else
					{
						ballW.xt=xy[2];
						ballW.yt=xy[3];	
					}
				}
				break;
			case 1:
				if (lucky<=50)
				{
					float[] line=MyMath.LinePerpendicularByPoint(s.x,s.y, ballW.x, ballW.y, s.x,s.y);
					float[] xy=MyMath.giaoDgThgDgTron(line[0],line[1],line[2],line[3], s.x, s.y, 0.5f);
					if(r.nextBoolean())
					{
						ballW.xt=xy[0];
						ballW.yt=xy[1];
					}
					else
					{
						ballW.xt=xy[2];
						ballW.yt=xy[3];	
					}
				}
				break;
			case 2:
				if (lucky<=90)
				{
					float[] line=MyMath.LinePerpendicularByPoint(s.x,s.y, ballW.x, ballW.y, s.x,s.y);
					float[] xy=MyMath.giaoDgThgDgTron(line[0],line[1],line[2],line[3], s.x, s.y, 0.5f);				
					if(r.nextBoolean())
					{
						ballW.xt=xy[0];
						ballW.yt=xy[1];
					}	
					else
					{
						ballW.xt=xy[2];
						ballW.yt=xy[3];	
					}
				}
				break;
		}
	}
	/**
	 * Clears the shot state and the search cursor. If the last shot was not legal, it first places
	 * the white ball by putBall0, then sets the thinking status.
	 */
	public void startThinking(Ball bCurrentBall)
	{
		reset();
		istyleshoot = 0;
		ihole = 0;
		if (!ga.isLegally)
		{
			putBall0(bCurrentBall);
		}
		GameView.Status = GameView.VITURALPLAYERTHINKING;
	}
	
	/**
	 * Builds the candidate list in style-major order, so all holes for style 0 come before style
	 * 1, and so on. With six holes that is 42 attempts. Each hit records the aim point, ball
	 * numbers, style and hole.
	 */
	public List<Solution> xacDinhCacPhuongAnCoTheShoot(Ball bCurrentBall)
	{
		ga.mVPool9.itry = 0;
		
		isolution = 0;
		solutions.clear();
		
		zshoot = 0;
		
		// The speed indices are seeded at random here, but tryRandomSpeed later overwrites speed
		// and speedback.
		ispeed = rd.nextInt(speeds.length);
		ibackspeed = rd.nextInt(backspeeds.length);
		
		sLeftRight = 0;
		
		currball = null;
		currballB = null;
		// try every shot style against every hole
		if (bCurrentBall != null)
		{
			// This loop is a nested counter: every hole is tried for each style 0 to 6, and ihole
			// wraps to 0 to advance the style. This method does not reset istyleshoot or ihole,
			// so startThinking must run first, or the loop is skipped and the list comes back
			// empty.
			while (istyleshoot <= 6)
			{
				boolean b = false;
				currballB = null;
				switch (istyleshoot)
				{
					// dp lo gan
					case 0:
						b = shootNearHole(bCurrentBall, true);
						break;
					// dp chieu
					case 1:
						b = shootOblique(bCurrentBall, true, true);
						break;
					// dp chieu hobacuber
					case 2:
						b = shootReflection1(bCurrentBall, true, true);
						break;
					// dp chieu (op)
					case 3:
						b = shootOblique(bCurrentBall, true, false);
						break;
					// dp chieu hobacuber (op)
					case 4:
						b = shootReflection1(bCurrentBall, true, false);
						break;
					// dp chieu 3 bong
					case 5:
						b = shootOblique3Ball(bCurrentBall, true);
						break;
					// dp chieu hoba
					case 6:
						b = shootReflection2(bCurrentBall, true);
						break;
				}
				if (b)
				{
					// The values are read from xtarget and ytarget, which the successful shoot
					// method has just written.
					Solution s = new Solution(xtarget, ytarget);
					s.curr = bCurrentBall.number;
					if (currballB != null) s.currB = currballB.number;
					solutions.add(s);
					s.style = istyleshoot;
					s.hole = ihole;
					
				}
				
				ihole++;
				if (ihole >= holes.length)
				{
					ihole = 0;
					istyleshoot++;
				}
			}
		}
		return solutions;
	}
	
	private void reset()
	{
		speed = speedback = sLeftRight = zshoot = 0;
		L = 0;
		istyleshoot = 0;
	}
	
	/**
	 * Returns the first solution whose isOk is set. Otherwise it aims within ±5 units of the
	 * current ball, since nextFloat()*10-5 lies in [-5, 5), and jumps the white ball if balls
	 * block the direct line.
	 */
	public Solution anyShoot(Ball bCurrentBall)
	{
		// duyet ds, cau nao oke thi tra ve
		if (solutions.size() > 0)
		{
			for (int i = 0; i < solutions.size(); i++)
			{
				if (solutions.get(i).isOk) { return solutions.get(i); }
			}
		}
		
		Solution sol = null;
		// Balls numbered 0 and the current ball are excluded, so any count above zero means
		// another ball lies on the straight path, and L becomes the straight distance to jump.
		if (checkCollisionGetNum(ballW.x, ballW.y, bCurrentBall.x, bCurrentBall.y, new int[]
		{ bCurrentBall.number, 0 }) > 0)
		{
			float dx = ballW.x - bCurrentBall.x;
			float dy = ballW.y - bCurrentBall.y;
			L = (float) Math.sqrt(dx * dx + dy * dy);
		}
		
		xtarget = bCurrentBall.x + rd.nextFloat() * 10f - 10f / 2;
		ytarget = bCurrentBall.y + rd.nextFloat() * 10f - 10f / 2;
		sol = new Solution(xtarget, ytarget);
		
		// the way is blocked: jump over it
		if (L != 0)
		{
			// The launch angle is fixed at 60 degrees. For example, v0 = 10 gives speed =
			// 0.5·10/0.3 ≈ 16.67 and zshoot = 0.866·10·3 ≈ 25.98.
			double v0;
			double a = Math.PI * 60 / 180;
			v0 = ballW.jumper(L, a);
			
			speed = (float) (Math.cos(a) * v0);
			zshoot = (float) (Math.sin(a) * v0 * 3);
			speedback = 0;
			speed /= 0.3f;
		}
		else
			speed = 30;
		
		return sol;
	}
	
	// oblique shot: hit the current ball into the hole
	private boolean shootOblique(Ball bCurrentBall, boolean isJump, boolean bSmallAngle45)
	{
		
		float xWhiteBall, yWhiteBall, xHoleTarget, yHoleTarget;
		// Angle a is the direction from the white ball to the current ball. Later, ia compares it
		// with the current ball to hole direction, and only shots turning less than 90 degrees
		// pass.
		xWhiteBall = bCurrentBall.x - ballW.x;
		yWhiteBall = bCurrentBall.y - ballW.y;
		double a = Math.atan2(yWhiteBall, xWhiteBall);
		L = 0;
		boolean bResult = false;
		
		if (ihole < holes.length)
		{
			// hole
			int k = ihole;
			xHoleTarget = holes[k].xdie - bCurrentBall.x;
			yHoleTarget = holes[k].ydie - bCurrentBall.y;
			double b = Math.atan2(yHoleTarget, xHoleTarget);
			
			// Holes 4 and 5 are rejected when the current ball to hole direction is more than 30
			// degrees off the positive x axis.
			if ((ihole == 4 || ihole == 5) && Math.abs(b) > Math.PI / 6) { return false; }
			double ia = Math.IEEEremainder(b - a, 2 * Math.PI);
			
			if (checkCollision(bCurrentBall.x, bCurrentBall.y, holes[k].xdie, holes[k].ydie, new int[]
			{ bCurrentBall.number }))
			{
				bResult = false;
			}
			else
			// khong va cham
			{
				// cho phep shoot trong vi goc duoi 90 do
				if (Math.abs(ia) < Math.PI / 2)
				{
					L = 0;
					
					float[] xy = MyMath.giaoDgThgDgTron(holes[k].xdie, holes[k].ydie, bCurrentBall.x, bCurrentBall.y,
							bCurrentBall.x, bCurrentBall.y, Ball.BALL_DIAMETER);
					// The aim point is taken from indices 2 and 3 of the giaoDgThgDgTron result,
					// found at one ball diameter from the current ball along the line to the hole.
					xtarget = xy[2];
					ytarget = xy[3];
					if (ballW.checkOutOfDesk(xtarget, ytarget)) { return false; }// no shot if the target
																					// is out of desk
					xWhiteBall = xtarget - ballW.x;
					yWhiteBall = ytarget - ballW.y;
					
					double lineA = Math.atan2(yWhiteBall, xWhiteBall);
					
					xWhiteBall = holes[k].xdie - bCurrentBall.x;
					yWhiteBall = holes[k].ydie - bCurrentBall.y;
					double lineB = Math.atan2(yWhiteBall, xWhiteBall);
					
					double lineC = Math.abs(Math.IEEEremainder(lineA - lineB, 2 * Math.PI));
					
					// Math.PI/3.0 = 60 do
					if (bSmallAngle45)
					{
						// Style 1 (bSmallAngle45 true) accepts cuts up to 60 degrees, and style 3
						// accepts those strictly between 60 and 90 degrees. For example, lineC =
						// 0.9 rad (about 52°) passes style 1 only.
						if (lineC <= Math.PI / 3)
						{
							bResult = true;
						}
					}// obl other
					
					else if (lineC > Math.PI / 3 && lineC < Math.PI / 2)
					{
						bResult = true;
					}
					
				}
				
			}
			
		}
		
		return bResult;
	}
	
	// dt hobacuber
	private boolean shootReflection1(Ball bCurrentBall, boolean isJump, boolean bSmallAngle45)
	{
		// Tries cushion shots toward hole ihole, using a fixed list of edge indices per hole.
		// Holes 4 and 5 get two cushions and the others three.
		L = 0;
		if (ihole < holes.length)
		{
			int k = ihole;
			// cushions usable for this hole
			int idirects[] = new int[0];
			switch (ihole)
			{
				case 0:
					idirects = new int[]
					{ 4, 7, 10 };
					break;
				case 1:
					idirects = new int[]
					{ 16, 13, 10 };
					break;
				case 2:
					idirects = new int[]
					{ 13, 16, 1 };
					break;
				case 3:
					idirects = new int[]
					{ 7, 4, 1 };
					break;
				case 4:
					idirects = new int[2];
					idirects[0] = 4;
					idirects[1] = 7;
					break;
				case 5:
					idirects = new int[2];
					idirects[0] = 13;
					idirects[1] = 16;
					break;
			}
			
			for (int idirect : idirects)
			{
				float[] arr1 = MyMath.LinePerpendicularByPoint(bCurrentBall.x, bCurrentBall.y, edges[idirect].x1,
						edges[idirect].y1, edges[idirect].x2, edges[idirect].y2);
				
				Float[] C = MyMath.LineCrossLine(ballW.x, ballW.y, holes[k].x, holes[k].y, //
						arr1[0], arr1[1], arr1[2], arr1[3], true);
				if (C == null) continue;
				// the crossing must lie between the white ball and the hole
				if ((C[0] - ballW.x) * (C[0] - holes[k].x) > 0) continue;
				if ((C[1] - ballW.y) * (C[1] - holes[k].y) > 0) continue;
				
				C = MyMath.LineCrossLine(edges[idirect].x1, edges[idirect].y1, edges[idirect].x2, edges[idirect].y2, ballW.x,
						ballW.y, bCurrentBall.x, bCurrentBall.y, true);
				if (C == null) continue;
				// These tests require the current ball to lie between the white ball and the point
				// where their line crosses the cushion.
				if ((bCurrentBall.x - C[0]) * (bCurrentBall.x - ballW.x) > 0) continue;
				if ((bCurrentBall.y - C[1]) * (bCurrentBall.y - ballW.y) > 0) continue;
				
				{
					float a[] = MyMath.pointSymmetryByLine(holes[k].xdie, holes[k].ydie, //
							edges[idirect].x1, edges[idirect].y1, edges[idirect].x2, edges[idirect].y2);// mirror
																										// of
																										// the
																										// hole
																										// across
																										// the
																										// cushion
					
					Float Csim[] = MyMath.LineCrossLine(edges[idirect].x1, edges[idirect].y1, edges[idirect].x2, edges[idirect].y2, //
							bCurrentBall.x, bCurrentBall.y, a[0], a[1], true);
					if (Csim == null) continue;//
					
					// The path is checked from the current ball to the mirrored hole point,
					// excluding the current ball and ball 0, and then from the cushion crossing to
					// the real hole.
					if (checkCollision(bCurrentBall.x, bCurrentBall.y, a[0], a[1], new int[]
					{ bCurrentBall.number, 0 }))
					{
						continue;
					}
					if (checkCollision(Csim[0], Csim[1], holes[k].xdie, holes[k].ydie, null)) continue;
					
					float[] xy = MyMath.giaoDgThgDgTron(a[0], a[1], bCurrentBall.x, bCurrentBall.y, bCurrentBall.x, bCurrentBall.y, Ball.BALL_DIAMETER);
					
					xtarget = xy[2];
					ytarget = xy[3];
					
					double a0 = Math.atan2(ytarget - ballW.y, xtarget - ballW.x);
					
					double a1 = Math.atan2(Csim[1] - bCurrentBall.y, Csim[0] - bCurrentBall.x);
					
					// The method returns on the first cushion that survives the filters, even when
					// this angle test fails, so later cushions are not tried. Style 2 wants at
					// most 45 degrees and style 4 more than 45.
					if (bSmallAngle45)
					{
						return Math.abs(Math.IEEEremainder(a0 - a1, 2 * Math.PI)) <= Math.PI / 4;
					}
					else
						return Math.abs(Math.IEEEremainder(a0 - a1, 2 * Math.PI)) > Math.PI / 4;
				}
				
			}
		}
		return false;
		
	}
	
	// dt 2 hoba
	private boolean shootReflection2(Ball bCurrentBall, boolean isJump)
	{
		// Same cushion table as shootReflection1, but here the white ball bounces off the cushion
		// into the contact point on the current ball. The aim point is that contact point mirrored
		// across the cushion.
		if (ihole < holes.length)
		{
			int k = ihole;
			int idirects[] = new int[0];
			switch (ihole)
			{
				case 0:
					idirects = new int[]
					{ 4, 7, 10 };
					break;
				case 1:
					idirects = new int[]
					{ 16, 13, 10 };
					break;
				case 2:
					idirects = new int[]
					{ 13, 16, 1 };
					break;
				case 3:
					idirects = new int[]
					{ 7, 4, 1 };
					break;
				case 4:
					idirects = new int[2];
					idirects[0] = 4;
					idirects[1] = 7;
					break;
				case 5:
					idirects = new int[2];
					idirects[0] = 13;
					idirects[1] = 16;
					break;
			}
			
			for (int idirect : idirects)
			{
				float[] arr1 = MyMath.LinePerpendicularByPoint(bCurrentBall.x, bCurrentBall.y, edges[idirect].x1,
						edges[idirect].y1, edges[idirect].x2, edges[idirect].y2);
				
				Float[] c = MyMath.LineCrossLine(ballW.x, ballW.y, holes[k].x, holes[k].y, arr1[0], arr1[1], arr1[2], arr1[3], true);
				if (c == null) continue;
				
				float[] xy = MyMath.giaoDgThgDgTron(holes[k].xdie, holes[k].ydie, bCurrentBall.x, bCurrentBall.y, //
						bCurrentBall.x, bCurrentBall.y, Ball.BALL_DIAMETER);
				if (xy.length != 4) continue;
				if (ballW.checkOutOfDesk(xy[2], xy[3])) continue;
				
				float[] a = MyMath.pointSymmetryByLine(xy[2], xy[3], //
						edges[idirect].x1, edges[idirect].y1, edges[idirect].x2, edges[idirect].y2);// mirror
																									// of
																									// the
																									// contact
																									// point
				Float Csim[] = MyMath.LineCrossLine(edges[idirect].x1, edges[idirect].y1, edges[idirect].x2, edges[idirect].y2, //
						ballW.x, ballW.y, a[0], a[1], false);
				if (Csim == null) continue;
				// Both bounce legs must be clear: white to mirrored point, and cushion crossing to
				// contact point. Each check ignores the white and current balls.
				if (checkCollision(a[0], a[1], ballW.x, ballW.y, new int[]
				{ bCurrentBall.number, 0 }) || // a to b
						checkCollision(Csim[0], Csim[1], xy[2], xy[3], new int[]
						{ 0, bCurrentBall.number })) // c to k
					continue;
				// A blocked path from the current ball to the hole ends the whole method with
				// false rather than trying the next cushion.
				if (checkCollision(bCurrentBall.x, bCurrentBall.y, holes[k].xdie, holes[k].ydie, new int[]
				{ bCurrentBall.number })) return false;
				
				double ak, ab;
				float xc1 = holes[k].xdie - bCurrentBall.x;
				float yc1 = holes[k].ydie - bCurrentBall.y;
				ak = Math.atan2(yc1, xc1);
				xc1 = bCurrentBall.x - a[0];
				yc1 = bCurrentBall.y - a[1];
				ab = Math.atan2(yc1, xc1);
				// Rejects the shot when the current ball would have to travel more than 90 degrees
				// away from the direction it is struck.
				if (Math.abs(Math.IEEEremainder(ak - ab, 2 * Math.PI)) >= Math.PI / 2) continue;
				
				xtarget = a[0];
				ytarget = a[1];
				return true;
			}
		}
		return false;
		
	}
	
	// dt 3 ball
	private boolean shootOblique3Ball(Ball bCurrentBall, boolean isJump)
	{
		// Combination shot: the white ball sends the current ball into another live ball dst,
		// which goes to hole ihole. The first dst passing every check wins and is stored in
		// currballB.
		L = 0;
		boolean bResult = false;
		ArrayList<Hole> as = new ArrayList<Hole>();
		if (ihole < holes.length)
		{
			as.add(holes[ihole]);
		}
		List<Ball> dstballs = new ArrayList<Ball>();
		for (Ball b : balls)
		{
			// Skips the white ball (number 0), the current ball and removed balls.
			if (b.number != 0 && b.number != bCurrentBall.number && !b.isDelete) dstballs.add(b);
		}
		for (Hole ho : as)
		{
			for (Ball dst : dstballs)
			{
				if (!checkCollision(dst.x, dst.y, ho.xdie, ho.ydie, new int[]
				{ dst.number }))
				{
					float xy[] = MyMath.giaoDgThgDgTron(ho.xdie, ho.ydie, dst.x, dst.y, //
							dst.x, dst.y, Ball.BALL_DIAMETER);
					
					if (xy.length == 4)
					{
						// The current ball's path to the contact point on dst must be clear,
						// ignoring the current ball and dst themselves.
						if (!checkCollision(bCurrentBall.x, bCurrentBall.y, xy[2], xy[3], new int[]
						{ bCurrentBall.number, dst.number }))
						{
							float x2, y2;
							x2 = xy[2] - bCurrentBall.x;
							y2 = xy[3] - bCurrentBall.y;
							double bhguoc = Math.atan2(y2, x2);
							x2 = ho.xdie - dst.x;
							y2 = ho.ydie - dst.y;
							double caflo = Math.atan2(y2, x2);
							
							// The angle bhguoc is the current ball's travel direction; it must be
							// within 90 degrees of dst's direction to the hole.
							if (Math.abs(Math.IEEEremainder(bhguoc - caflo, 2 * Math.PI)) >= Math.PI / 2)// the current ball cannot push
																		// the other ball toward the hole
							{
								continue;
							}
							
							xy = MyMath.giaoDgThgDgTron(xy[2], xy[3], bCurrentBall.x, bCurrentBall.y, //
									bCurrentBall.x, bCurrentBall.y, Ball.BALL_DIAMETER);
							if (xy.length == 4)
							{
								x2 = xy[2] - ballW.x;
								y2 = xy[3] - ballW.y;
								double bhDuoc;
								bhDuoc = Math.atan2(y2, x2);
								// The white ball's aim is the contact point on the current ball,
								// and its approach must also turn less than 90 degrees.
								if (Math.abs(Math.IEEEremainder(bhguoc - bhDuoc, 2 * Math.PI)) >= Math.PI / 2) continue;
								xtarget = xy[2];
								ytarget = xy[3];
								currball = bCurrentBall;
								currballB = dst;
								bResult = true;
								return bResult;
							}
						}
					}
				}
				
			}
			
		}
		
		return bResult;
		
	}
	
	// the nearest one
	private boolean shootNearHole(Ball bCurrentBall, boolean isJump)
	{
		// Accepts only a current ball whose distance to the hole center is at most 15+10+5 = 30.
		// For example, a ball at (100,100) and a hole at (120,100) gives 20 and passes. The result
		// ignores any blocking balls.
		if (ihole < holes.length)
		{
			int k = ihole;
			float x, y;
			x = bCurrentBall.x - holes[k].x;
			y = bCurrentBall.y - holes[k].y;
			double ds = Math.sqrt(x * x + y * y);
			if (ds <= 15f + 10f + 10f / 2)
			{
				
				float[] xy = MyMath.giaoDgThgDgTron(holes[k].x, holes[k].y, bCurrentBall.x, bCurrentBall.y,
						bCurrentBall.x, bCurrentBall.y, Ball.BALL_DIAMETER);
				
				if (xy.length != 4) return false;
				xtarget = xy[2];
				ytarget = xy[3];
				
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Checks whether a ball not listed in cancelnums lies on the path from (x1, y1) to (x2, y2).
	 */
	public boolean checkCollision(float x1, float y1, float x2, float y2, int[] cancelnums)
	{
		// A cancelnums of null excludes no balls. A ball counts as blocking when its projection
		// onto the line lies within one ball diameter and the projected point falls between the
		// end points in both x and y.
		for (Ball bal : balls)
		{
			if (bal.isDelete) continue;
			boolean b = false;
			if (cancelnums != null)
			{
				for (int canceluy : cancelnums)
				{
					if (bal.number == canceluy)
					{
						b = true;
						break;
					}
				}
			}
			if (b) continue;
			
			float[] dataXY = MyMath.ToaDoDiemChieuTrenDuongThang(bal.x, bal.y, x1, y1, x2, y2);
			float x = dataXY[0] - bal.x;
			float y = dataXY[1] - bal.y;
			float L = (float) Math.sqrt(x * x + y * y);
			if (L < Ball.BALL_DIAMETER) // closer than two radii to the path
			{
				// the projected point must lie between the two end points
				x = dataXY[0] - x1;
				y = dataXY[0] - x2;
				float Lx = x * y;
				x = dataXY[1] - y1;
				y = dataXY[1] - y2;
				float Ly = x * y;
				if (Lx <= 0 && Ly <= 0)
				{
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Same test as checkCollision, but it counts every blocking ball instead of stopping at the
	 * first. The count is returned as a byte.
	 */
	public byte checkCollisionGetNum(float x1, float y1, float x2, float y2, int[] cancelnums)
	{
		byte numf = 0;
		for (Ball bal : balls)
		{
			if (bal.isDelete) continue;
			boolean b = false;
			if (cancelnums != null)
			{
				for (int canceluy : cancelnums)
				{
					if (bal.number == canceluy)
					{
						b = true;
						break;
					}
				}
			}
			if (b) continue;
			
			float[] dataXY = MyMath.ToaDoDiemChieuTrenDuongThang(bal.x, bal.y, x1, y1, x2, y2);
			float x = dataXY[0] - bal.x;
			float y = dataXY[1] - bal.y;
			float L = (float) Math.sqrt(x * x + y * y);
			if (L < Ball.BALL_DIAMETER)
			{
				// the projected point must lie between the two end points
				x = dataXY[0] - x1;
				y = dataXY[0] - x2;
				float Lx = x * y;
				x = dataXY[1] - y1;
				y = dataXY[1] - y2;
				float Ly = x * y;
				if (Lx <= 0 && Ly <= 0)
				{
					numf++;
				}
			}
		}
		return numf;
	}
	
	/**
	 * Places the white ball after a foul near the current ball, on its line to a hole at three
	 * radii from it. The first pass needs a clear hole line and the second allows one blocker. The
	 * first spot that is on the desk and not overlapping balls 1 to 9 wins; otherwise the ball
	 * goes to (0, 0).
	 */
	private void putBall0(Ball bCurrentBall)
	{
		ballW.isInHole = false;
		ballW.isDelete = false;
		for (int tryNoBallinKhoanhTron = 0; tryNoBallinKhoanhTron < 2; tryNoBallinKhoanhTron++)
		{
			for (int i = 0; i < holes.length; i++)
			{
				Hole k = holes[i];

				// allow at most tryNoBallinKhoanhTron balls between the hole and the current ball
				int allh = checkCollisionGetNum(k.xdie, k.ydie, bCurrentBall.x, bCurrentBall.y, new int[]
				{ bCurrentBall.number });
				if (allh > tryNoBallinKhoanhTron) continue;
				float xy[] = MyMath.giaoDgThgDgTron(k.x, k.y, bCurrentBall.x, bCurrentBall.y, bCurrentBall.x,
						bCurrentBall.y, 3 * Ball.radius);
				if (xy.length != 4) continue;
				if (ballW.checkOutOfDesk(xy[2], xy[3])) continue;
				boolean b = true;
				
				// Only indices 1 to 9 of balls are checked for overlap, skipping removed ones.
				// Centers closer than one diameter count as overlapping.
				for (int j = 1; j < 10; j++)
				{
					if (balls[j].isDelete) continue;
					float x, y, dis;
					x = xy[2] - balls[j].x;
					y = xy[3] - balls[j].y;
					dis = (float) Math.sqrt(x * x + y * y);
					if (dis < Ball.BALL_DIAMETER)
					// overlaps another ball: this position is not valid
					{
						b = false;
						break;
					}
				}
				if (b)
				{
					ballW.x = xy[2];
					ballW.y = xy[3];
					return;
				}
			}
		}
		ballW.x = 0;
		ballW.y = 0;
	}
	
	/**
	 * Returns the solution at the current isolution, or null once tryRandomSpeed has advanced past
	 * the last one, or when the list is empty.
	 */
	public Solution getSolution()
	{
		Log.e("MyDebug", isolution + "/" + solutions.size());
		Solution s = null;
		if (isolution < solutions.size())
		{
			s = solutions.get(isolution);
		}
		return s;
	}
	
	public int getIsolution()
	{
		return isolution;
	}
	
	public int getSolutionCount()
	{
		return solutions.size();
	}
}
