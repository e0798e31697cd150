/*
 * Simulates one shot on a private set of ten balls that share the game view's edges and pockets.
 * The constructor builds the balls through createBalls, which also sets the cue ball used by
 * trying and isOk. trying copies the given ball states in and shoots the cue ball with the view
 * player's speed, back spin, side spin and zshoot. It then steps every ball until all stop,
 * recording early cue and target positions. It judges the result from the view's isLegally flag
 * and the pockets reached, then puts that flag back as it was.
 */
package ralvoria;

import android.graphics.Paint;
import android.graphics.PointF;
import android.util.Log;

import elements.Ball;
import elements.Edge;
import elements.Hole;
import elements.VituralBallRed;
import elements.VituralBallWhite;

import ha.gapps.game.pool4a.GameView;

public class VituralMyPool9Ball {
	public Ball[] balls = new Ball[10];
	public Edge[] edges = null;
	public Hole[] holes = null;
	public Hole hole = new Hole(0, 0, 0);
	
	/**
	 * Only the first 1000 simulation steps are recorded; later steps still run but leave no trace.
	 */
	public PointF[] movepath = new PointF[1000];//最多保存n次位置，其後將會被捨棄
	public PointF[] movepathcurr;//最多保存n次位置，其後將會被捨棄
	private Paint pa;
	private GameView ga;
	public int itry;
	private void initMovePath() {
	}


	public VituralMyPool9Ball(GameView ga) {
		// movePath[]
		for (int i = 0; i < movepath.length; i++)
			movepath[i] = new PointF();

		movepathcurr = new PointF[1000];
		for (int i = 0; i < movepathcurr.length; i++) {
			movepathcurr[i] = new PointF();
		}
		pa = new Paint();
		pa.setStyle(Paint.Style.STROKE);
		this.ga = ga;
		initMovePath();
		edges = ga.edges;
		holes = ga.holes;
		createBalls();
	}

	public void createBalls() {
		// create 9ball and set edges and holes
		this.balls[0] = new VituralBallWhite(ga);
		this.balls[0].edges = edges;
		this.balls[0].holes = holes;
		this.balls[0].balls=balls;
		// ball red
		for (int i = 1; i < this.balls.length; i++) {
			this.balls[i] = new VituralBallRed(ga, i);
			this.balls[i].edges = edges;
			this.balls[i].holes = holes;
			this.balls[i].balls=balls;
		}

		// ballWhite
		ball0 = (VituralBallWhite) this.balls[0];
	}

	/**
	 * Copies position, velocity, target and state flags index by index, so the given array must
	 * not hold more than ten balls.
	 */
	public void setBalls(Ball[] balls) {
		for (int i = 0; i < balls.length; i++) {
			this.balls[i].x=balls[i].x;
			this.balls[i].y=balls[i].y;
			this.balls[i].vx=balls[i].vx;
			this.balls[i].vy=balls[i].vy;
			this.balls[i].xt=balls[i].xt;
			this.balls[i].yt=balls[i].yt;
			this.balls[i].isInHole=balls[i].isInHole;
			this.balls[i].isDelete=balls[i].isDelete;
			this.balls[i].isOutOfDesk=balls[i].isOutOfDesk;
		}
	}

	public void setXttYtt(float x, float y) {
	}
	/**
	 * Each pair is tested once because a ball checks only higher-indexed balls, skipping deleted
	 * ones, same-numbered ones and its own firstball.
	 */
	private void update() {
		Ball BB;
		for(int i=0;i<balls.length;i++){
			BB=balls[i];
			BB.update();
			if(BB.isDelete)continue;
			for(int ia=i+1;ia<balls.length;ia++){
				if (!(BB.number==balls[ia].number||balls[ia].isDelete))
					if(!balls[ia].equals(BB.firstball))
						BB.crash(balls[ia]);//檢查是否碰球
			}
			BB.free();						//檢查是否撞邊	
		}
	}

	/**
	 * Deleted balls count too, and back-spin components must also reach zero before the run ends.
	 */
	private boolean isAllStop() {
		for (Ball b : balls)
			if (b.vx != 0 || b.vy != 0 || b.vxback != 0 || b.vyback != 0)
				return false;
		return true;
	}

	private VituralBallWhite ball0;
	public boolean trying(Ball[] balls, Solution s) {
		itry++;
		hole.x=holes[s.hole].x;
		hole.y=holes[s.hole].y;
		Ball currball=this.balls[s.curr];
		// Saved so the view's flag can be restored after the simulated balls have run.
		boolean isLegal=ga.isLegally;
		setBalls(balls);
		Log.e("MyDebug", "shoot = "+ga.mVPlayer.speed);
		ball0.shoot(ga.mVPlayer.speed, ga.mVPlayer.speedback, ga.mVPlayer.sLeftRight,ga.mVPlayer.zshoot);
		int i = 0;
		while (!isAllStop()) {
			update();
			if(i<movepath.length){
				movepath[i].x=ball0.x;
				movepath[i].y=ball0.y;
				movepathcurr[i].x=currball.x;
				movepathcurr[i].y=currball.y;
			}
			i++;
		}
		boolean legal=ga.isLegally;
		Log.e("MyDebug", this.balls[s.curr].ihole+" "+s.hole);
		// For example, with s.curr=3 and s.hole=2, ball 3 sunk in pocket 2 keeps the view's
		// verdict; otherwise a pocketed non-zero s.currB is needed.
		if((this.balls[s.curr].isInHole&& this.balls[s.curr].ihole == s.hole) || (s.currB!=0 && this.balls[s.currB].isInHole)){
			
		}else
			legal=false;
		ga.isLegally=isLegal;
		return legal;
	}
	private boolean ball0isDelete(){
		return ball0.isDelete;
	}
	/**
	 * Judges the last trying run: a deleted cue ball makes the shot unacceptable.
	 */
	public boolean isOk(){
		
		if(ball0isDelete()){//白球掉入袋 不合理
			Log.v("Reflection2","////ball0 is delete");
			return false;
		}
		return true;	
	}
}
