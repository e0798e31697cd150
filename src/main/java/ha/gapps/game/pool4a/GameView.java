/*
 * Runs a pool game on a SurfaceView. It loads the table layout (cushion edges, pockets, pocket
 * drop points, ball spots and border) from an asset file, then moves through a state machine held
 * in the static Status field. update advances the balls and resolves each shot, onTouchEvent turns
 * touches into aiming, cue-ball placement and shooting, and receive applies shots and placements
 * sent by a wifi peer. doDraw paints the table, balls and status-dependent overlays in a space
 * scaled by RATE. The GameThread that drives the view is started in surfaceCreated and stopped in
 * surfaceDestroyed.
 */
package ha.gapps.game.pool4a;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import elements.Ball;
import elements.BallRed;
import elements.BallWhite;
import elements.Edge;
import elements.Hole;

import dalsaria.drawable.Desk;
import dalsaria.drawable.HighScore;
import dalsaria.drawable.Sticker;
import dalsaria.vituralbuttons.ButtonBack;
import dalsaria.vituralbuttons.ButtonNext;
import dalsaria.vituralbuttons.ButtonShoot;
import dalsaria.vituralbuttons.ButtonWhiteBall;
import dalsaria.vituralbuttons.SpeedBar;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;

import sounds.MyMedia;

import twoplayer.TwoPlayerManager;
import twoplayer.wifi.udp.util.TwoUtil;

import ralvoria.Solution;
import ralvoria.VituralMyPool9Ball;
import ralvoria.VituralPlayer;

public class GameView  extends SurfaceView implements SurfaceHolder.Callback{
       /**
        * Stored in action to mark a gesture with more than one pointer; it is kept apart from the
        * 0, 1 and 2 values that single-pointer handling uses.
        */
       private static final byte MULTITOUCH = 100;
       /**
        * Filled from the BORDER section in loadDesk; being static, they are shared by every
        * instance and visible to other classes.
        */
       public static  float LEFT;
      public static  float RIGHT ;
      public static  float TOP;
      public static  float BOTTOM;
	 private Paint pa=new Paint();
     private Paint paGameOver =new Paint();
     
     public boolean cameraEnable;
	   private GameThread mThread;            
	   /**
	    * GAMEOVER is the only negative code, and onTouchEvent relies on that: Status >= 0 means
	    * play continues and a negative value means the next release starts a new rack.
	    */
	   public static final byte  
		   ALLSTOP					= 0,
		   SPEEDBARSHOW				= 1,
		   BALLWHITHADJUST			= 2,
		   BALLSMOVING                 =10,
		   BALLWHITEPUTING 			= 20,
		   VITURALPLAYERTHINKING 		= 11,
		   VITURALPLAYERTHINKINGSHOWOUT = 12,
		   GAMEOVER                    =-1,
		   VITURALSTICKSHOOT 			= 21,
		   SHOWDIALOG 				    = 50,
		   SERVERLISTENING				= 100,
		   WAITINGWIFIOTHERSHOOT		 = 99;
	   /**
	    * Set after a foul so the player must place the cue ball; its value 5 sits among the status
	    * codes even though it is declared separately.
	    */
	   private static final byte NEEDPUTBALLWHITE = 5;
	static  final byte ONEPLAYER=0,
		 TWOPLAYERWIFI=5,
         VSCOMPUTER=3;
	public static  final byte TWOPLAYER=2;
	   public static int Status=ALLSTOP;
	   public static  byte 
	   mPlayer=VSCOMPUTER,
	   currentplayer=1,
	   mOption=ONEPLAYER;
	   
public final float rateUI=0.83916086f;
public float rateZoom=0.83916086f;
	public TwoPlayerManager twoplayMng;
	public static  int Width,Height;
	/**
	 * Height divided by 572, so game logic works in a space 572 units high: touches are divided by
	 * RATE and the canvas is scaled by it. For example, a height of 1144 gives RATE 2, and a touch
	 * at y=600 maps to 300.
	 */
	public static float RATE=1;
	public static boolean Record;
	public static Ball currentball=null;
	/**
	 * Replaced in loadDesk by one ball per listed spot; later code indexes balls[9] and
	 * posBalls[2..9] directly, so the desk file must list at least ten spots.
	 */
	Ball balls[]=new Ball[10];
	public Edge edges[]=new Edge[18];  
	public Hole holes[]=new Hole[6];
	public Desk desk=null;
	private Sticker stick=null;
	public BallWhite ballW=null;
	public VituralPlayer mVPlayer=null; 
	public VituralMyPool9Ball mVPool9=null;
	/**
	 * Starting spot of each ball, with the same index as balls; resetBalls shuffles entries 2 to 8
	 * in place.
	 */
	private float[][] posBalls=null;
	private Random rd=new Random();
	/**
	 * First byte of every wifi packet; receive dispatches on it.
	 */
	private static final byte WIFIPREVIEW=1,
	                          WIFIPUTBALLW=2,
	                          WIFIDONE=3,
			                  WIFISHOOT=0;
	/**
	 * 0 after a down, 1 for a single-pointer event that follows a multi-touch gesture, 2 after a
	 * release; a release with action still 0 in ALLSTOP counts as a tap that confirms the aim.
	 */
	int action=0;
	long lastTouchTime=-1;
	public float speed=0;
	private float backforward=0,leftright=0,jump=0;
	int n=0;
	private boolean started=false;
	private PointF ballends[]=new PointF[10];
	private ButtonBack btBack;
	private ButtonNext btnNext;
	private ButtonShoot btnShoot;
	public ButtonWhiteBall btnWhiteBall;
	public SpeedBar speedBar;
	
	private boolean isReplay=false;
	/**
	 * Set true by a WIFIDONE packet and false by a WIFISHOOT packet.
	 */
	private boolean wifidone=true;
	private int countFrame;
	float xOld,yOld;
	private Map<String,Bitmap> bmps=new HashMap<String, Bitmap>();
	private String fileReplay;
	private boolean isReplayFromList;
	private boolean isShare;
	private boolean isContinue;
	private boolean isMulti;
	private byte playmode;
	private long trecord;
	/**
	 * Order matters: updateCurrentBall must run before init, because init's updatePreview aims at
	 * currentball, and ballW must be taken from balls[0] before init attaches the stick to it. The
	 * thread built here is replaced in surfaceCreated if it is not alive.
	 */
	public  GameView(Context context,int Width,int Height) {
		super(context);
		paGameOver.setTextSize(48);
		paGameOver.setTextAlign(Paint.Align.CENTER);
		cameraEnable=true;
		
	 for(int i=0;i<ballends.length;i++){
		 ballends[i]=new PointF();
	 }
	 setKeepScreenOn(true);
		 getHolder().addCallback(this);
		 GameView.Width=Width;
		 GameView.Height=Height;  
	     rate(); 
	     currentplayer=1;
		 loadDesk("desk/desk1.txt");
		 
		 updateCurrentBall();
		 ballW=(BallWhite)balls[0] ;
		 init();
		 initButtons();	
		 initFonts();
		 mThread = new GameThread(this); 
}
	private void rate(){
		RATE=Height/572f;
	}
	/**
	 * Reads the desk file line by line. The header lines HOLES, DIES, BALLS and BORDER switch
	 * sections, and every other line is "(x y)" with the parentheses stripped and split on one
	 * space. A blank line ends the current edge chain but keeps the section. On an IOException,
	 * the arrays are built from whatever was parsed before it.
	 */
	private void loadDesk(String filename){
		 int edgnum=0;
		 int holdnum=0;
		  List<Edge> pfsEdge = new ArrayList<Edge>() ;
		  Edge edge=null;
		  List<Hole> pfsHole = new ArrayList<Hole>() ;
		  Hole hole=null;
		  String line;
		  List<PointF> pfsBall = new ArrayList<PointF>() ;
		 
		 try
			 {
				 Scanner reader=new Scanner(getContext().getAssets().open(filename));
				 int deskResourceType=0;
				 while(reader.hasNextLine()){
					  line=reader.nextLine();
					  if(line.equals("")){
						  edge=null;
						  continue;
					  }else if(line.equals("HOLES")) {deskResourceType=1;continue;}
					  else if(line.equals("DIES")) {deskResourceType=2;continue;}
					  else if(line.equals("BALLS")){
                          deskResourceType=3;continue;
					  } else if(line.equals("BORDER")){
                          deskResourceType=4;continue;
					  }
					   
					   // 0: edge points, 1: holes, 2: hole drop points, 3: ball positions, 4: border corners
					   switch (deskResourceType) {
					   // Consecutive points chain into edges: each new point closes the open edge
					   // and starts another, so (0 0), (10 0), (10 5) give edges (0,0)-(10,0) and
					   // (10,0)-(10,5); the last open edge is never added.
					   case 0:
						   line=line.replace("(", "").replace(")", "");
						   String arr[]=line.split(" ");
						   float x= Float.parseFloat(arr[0]);
						   float y= Float.parseFloat(arr[1]);
						   if(edge==null){
                              edge=new Edge(x, y, 0, 0);
                               edgnum++;
						   }else{
							   edge.x2=x;edge.y2=y;
							   pfsEdge.add(edge);
							   edge=new Edge(x, y, 0, 0);
							   edgnum++;
						   }
						   break;
					 case 1:
						  line=line.replace("(", "").replace(")", "");
						   arr=line.split(" ");
						   x= Float.parseFloat(arr[0]);
						    y= Float.parseFloat(arr[1]);
						   pfsHole.add(new Hole(x, y,holdnum));
						   holdnum++;
						   break;
					 case 2:
						  line=line.replace("(", "").replace(")", "");
						   arr=line.split(" ");
						   x= Float.parseFloat(arr[0]);
						    y= Float.parseFloat(arr[1]);
						    // Drop points go to the pockets in order, the first to pocket 0 and
						    // each later one to the next pocket; more DIES lines than pockets
						    // would run past the list.
						    if(hole==null){
						    	hole=pfsHole.get(0);
						    }else{
						    	hole=pfsHole.get(pfsHole.indexOf(hole)+1);
						    }
						   hole.xdie=x;
						   hole.ydie=y;
						   break;
					 case 3:
						 line=line.replace("(", "").replace(")", "");
						   arr=line.split(" ");
						   x= Float.parseFloat(arr[0]);
						    y= Float.parseFloat(arr[1]);
						    pfsBall.add(new PointF(x, y));
						break;
					 case 4:
						 // BORDER takes two lines, the top-left corner and then the bottom-right,
						 // reading the second line directly from the scanner.
						 line=line.replace("(", "").replace(")", "");
						   arr=line.split(" ");
						    LEFT= Float.parseFloat(arr[0]);
						   TOP= Float.parseFloat(arr[1]);
						   line=reader.nextLine();
						   line=line.replace("(", "").replace(")", "");
						   arr=line.split(" ");
						    RIGHT= Float.parseFloat(arr[0]);
						    BOTTOM= Float.parseFloat(arr[1]);
						 break;
					}
					
				}
				 reader.close();
			 
			 }catch(IOException e){
				 e.printStackTrace();
			 }
			
		  edges=pfsEdge.toArray(new Edge[pfsEdge.size()]);
		 // Numbers are reassigned by array position, so edges and holes are numbered from 0 in
		 // file order.
		 for(int i=0;i<edges.length;i++) edges[i].number=i;
		  holes=pfsHole.toArray(new Hole[pfsHole.size()]);
		 for(int i=0;i<holes.length;i++) holes[i].number=i;
		  
		   balls=new Ball[pfsBall.size()];
		   posBalls=new float[balls.length][2];
		   // Ball 0 is the cue ball and the rest are numbered by index; each ball holds the same
		   // shared arrays, so its collision code sees every ball, edge and pocket.
		   for(int i=0;i<balls.length;i++){
		    	 if(i==0){
		    		 balls[0]=new BallWhite(this);
		    	 }

		    	 else
		    		 balls[i]=new BallRed(this, i);
		    	 balls[i].x=pfsBall.get(i).x;
		    	 balls[i].y=pfsBall.get(i).y;
		    	 
		    	 balls[i].balls=balls;
		    	 balls[i].edges=edges;
		    	 balls[i].holes=holes;
		    	 posBalls[i][0]=balls[i].x;
		    	 posBalls[i][1]=balls[i].y;
		     }
		    
	 }
	
	
	/**
	 * update takes no action for this status, so the view waits until a WIFISHOOT packet in
	 * receive switches to VITURALSTICKSHOOT.
	 */
	public void play() {
		Log.e("MyDebug", "PLAY");
			Status=WAITINGWIFIOTHERSHOOT;
		
	}
	/**
	 * The stick is attached to the cue ball before previewShoot uses it; started=true is what lets
	 * onTouchEvent accept input.
	 */
	private void init(){
		desk=new Desk(getContext());
		stick=new Sticker(this);
		ballW.stick=stick;
		updatePreview();
		 ballW.previewShoot();
		mVPlayer=new VituralPlayer(this);
        mVPlayer.init(edges,holes,balls);
        mVPool9=new VituralMyPool9Ball(this);
      
        	updateCurrentBall();
        	ballW.previewShoot();  
        started=true;
        	Status=ALLSTOP;
	}
	private void initButtons(){
		  btnShoot=new ButtonShoot(this);
		  speedBar=new SpeedBar(this);
		  btnNext=new ButtonNext(this);
		  btBack=new ButtonBack(this);
		  btnWhiteBall=new ButtonWhiteBall(this);
	}
	private void initFonts(){
		 Typeface tyf=Typeface.createFromAsset(getContext().getAssets(), "fonts/kleptocracy titling bd.ttf");
		 paGameOver.setTypeface(tyf);
	}

	/**
	 * Swaps each of spots 2 to 8 with a random spot in the same range (nextInt(7)+2 gives 2..8),
	 * so balls 0, 1 and 9 keep their spots. For example, with i=2 and p=5, balls 2 and 5 trade
	 * places; because posBalls is changed in place, each reset shuffles the previous order.
	 */
	private void randomPosBalls(){
		float pointTG[];
		for(int i=2;i<9;i++){
			pointTG=posBalls[i];
			int p=rd.nextInt(7)+2;
			posBalls[i]=posBalls[p];
			posBalls[p]=pointTG;
		}
	}
	private int iVplayerOk,iVplayerAl;
	/**
	 * Also zeroes the computer's shot counters and clears the game-over flag, so the next legal
	 * pot of ball 9 can end the game again.
	 */
	private void resetBalls(){
		iVplayerOk=iVplayerAl=0;
		randomPosBalls();
		for(int i=0;i<balls.length;i++){
			balls[i].isInHole=false;
			balls[i].isDelete=false;
			balls[i].x=posBalls[i][0];
			balls[i].y=posBalls[i][1];
		}
		isGameOver=false;
	}
	private void initHoles(){
	}
	/**
	 * Exchanges positions and drop points but leaves each hole's number as it was.
	 */
	private void swapHoles(Hole hole1,Hole hole2){
		float x=hole1.x;
		float y=hole1.y;
		float xdie=hole1.xdie;
		float ydie=hole1.ydie;
		
		hole1.x=hole2.x;
		hole1.y=hole2.y;
		hole1.xdie=hole2.xdie;
		hole1.ydie=hole2.ydie;
		hole2.x=x;
		hole2.y=y;
		hole2.xdie=xdie;
		hole2.ydie=ydie;
	}
	/**
	 * Overload taking an Activity; the constructor calls the View method setKeepScreenOn(boolean)
	 * instead.
	 */
	private void setKeepScreenOn(Activity activity, boolean keepScreenOn){
		if (keepScreenOn)
	     activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	   else 
	     activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
/**
 * This class only reads it, together with isLegally, to decide whether the turn passes.
 */
public static boolean isHaveBallInHole=false;
		/**
		 * Physics runs first on every frame whatever the status: each ball updates, then each pair
		 * (i, j > i) is tested once, skipping deleted balls, balls with the same number and the
		 * ball's firstball; after that the status switch resolves the game state.
		 */
		public void update(){
		  
		for(int i=0;i<balls.length;i++) {
			Ball bal=balls[i];
			bal.update();
			if(bal.isDelete) continue;
			for(int j=i+1;j<balls.length;j++) if(bal.number!=balls[j].number&&!balls[j].isDelete&&!(balls[j].equals(bal.firstball)))
						bal.crash(balls[j]);
			bal.free();
		}
			
		switch(Status){
		case WAITINGWIFIOTHERSHOOT:
			break;
		case BALLSMOVING:
			// Once every ball has stopped, the shot is resolved: the turn passes on a foul or when
			// nothing was potted, and while the computer is player 2, iVplayerAl counts its shots
			// and iVplayerOk those that kept the turn.
			if(isAllStop()){
						Status=ALLSTOP;
						if(isGameOver) break;
								Log.e("MyDebug", "isLegal & isHaveBallInHole "+isLegally+" "+isHaveBallInHole );
								boolean needChangePlayer=(!isLegally)||(!isHaveBallInHole);
								if(mPlayer==VSCOMPUTER&&currentplayer==2){
									iVplayerAl++;
									if(!needChangePlayer) iVplayerOk++;
								}
								Log.e("MyDebug", iVplayerOk+"/"+iVplayerAl);
								// After a foul, ball 9 goes back on its spot if it was potted, and
								// the cue ball returns to its starting spot for placement; later
								// branches in this block can still overwrite Status.
								if(!isLegally){
									if(balls[9].isDelete){
										putBall9();
									}
									
									ballW.isOutOfDesk=false;
									ballW.isInHole=false;
									ballW.isDelete=false;
									ballW.x=posBalls[0][0];
									ballW.y=posBalls[0][1];
									Status=NEEDPUTBALLWHITE;
								}
								updateCurrentBall();
								
								// currentball is null only when every object ball is in a pocket,
								// and then the turn logic is skipped.
								if(currentball!=null){
										if(needChangePlayer)	
										changePlayer();
								
								if(mPlayer==VSCOMPUTER&&currentplayer==2){
									mVPlayer.startThinking(currentball);
								}else if(mPlayer==TWOPLAYERWIFI){
									// Over wifi the client plays as player 1 and breaks, the server
									// as player 2; each side waits while it is the other one's turn.
									if(twoplayMng.isServer){
										if(currentplayer==1){
											Status=WAITINGWIFIOTHERSHOOT;
										}
										preview();
									}else{
										if(currentplayer==2){
											Status=WAITINGWIFIOTHERSHOOT;
										}
										preview();
									}
									sendWifiDone();
								}else{
									
									preview();
								}
								}
								// Runs after any turn change, so a win is credited to
								// currentplayer as it stands at this point.
								updateIsGameOver();
						}
				break;
		case BALLWHITHADJUST:
			 ballW.adjust();
			break;
		case SPEEDBARSHOW:
			speedBar.update();
			break;
		case VITURALPLAYERTHINKING:
			mVPlayer.xacDinhCacPhuongAnCoTheShoot(currentball);
			Status=VITURALPLAYERTHINKINGSHOWOUT;
			break;
		// The look point moves a tenth of the remaining distance each frame. From 0 toward 100 it
		// goes 10, 19, 27.1 and so on, and gets within 0.1 after 66 frames; both axes must be that
		// close before the shot is tested.
		case VITURALPLAYERTHINKINGSHOWOUT:
			Solution solution=mVPlayer.getSolution();
			
			
			 if(solution!=null){
				ballW.xlook+=(solution.x-ballW.xlook)/10;
				ballW.ylook+=(solution.y-ballW.ylook)/10;
				ballW.xt=ballW.xlook;
				ballW.yt=ballW.ylook;
				ballW.previewShoot();
				if(Math.abs(ballW.xlook-solution.x)<0.1&&Math.abs(ballW.ylook-solution.y)<0.1){
					ballW.xt=solution.x;
					ballW.yt=solution.y;
					ballW.previewShoot();
			    	mVPlayer.tryRandomSpeed();
					// mVPool9.trying judges the candidate against the current balls; only a
					// passing solution starts the stick, otherwise this status stays for the next
					// frame.
					solution.isOk=mVPool9.trying(balls,solution);
					if(solution.isOk){
						mVPlayer.setFail(solution);
						ballW.previewShoot();
						vituralPreShoot();
					}
				}
			}else{
				Log.e("MyDebug", "lua chon cuoi cung "+currentball+" "+ballW);
              Solution solu=mVPlayer.anyShoot(currentball);
              ballW.xt=solu.x;
              ballW.yt=solu.y;
              ballW.previewShoot();
              vituralPreShoot();
			}
			break;
		
		// The speed bar advances each frame, and the shot fires once the stick reaches
		// mVPlayer.speed, which is the threshold in every mode; the computer's zero speed becomes
		// 8, and other shots use the fields filled by receive or left from play.
		case VITURALSTICKSHOOT:
			speedBar.update();
			if(stick.speed>=mVPlayer.speed){
				if(mPlayer==VSCOMPUTER&&currentplayer==2){
                        Log.e("MyDebug", "may shoot");
						  if(mVPlayer.speed==0) mVPlayer.speed=8;
						  ballW.shoot(mVPlayer.speed,mVPlayer.speedback,mVPlayer.sLeftRight,mVPlayer.zshoot);
						
				}
				else{
					Log.e("MyDebug", "nguoi shoot");
					ballW.shoot(speed, backforward, leftright, jump);
				}
				Status=BALLSMOVING;
				}
			break;
		// Lasts a single frame before the stick shot begins.
		case BALLWHITEPUTING:
			Status=VITURALSTICKSHOOT;
			break;
		}
	}
private void sendWifiDone(){
	twoplayMng.send(new byte[]{WIFIDONE});
}
	/**
	 * Picks the lowest-numbered object ball that is not in a pocket, which is the ball to aim at;
	 * the result is null when all of them are down.
	 */
	private void updateCurrentBall(){
		currentball=null;
		for(int i=1;i<balls.length;i++) 
			if(!balls[i].isInHole) {currentball=balls[i];
			break;}
	}
	/**
	 * Jitters the aim by an offset in [-5, 5) on each axis around the target ball, since 10/2 is
	 * integer 5.
	 */
	private void updatePreview() {
		if(currentball!=null){
			ballW.xt=currentball.x+rd.nextFloat()*10-10/2;
		    ballW.yt=currentball.y+rd.nextFloat()*10-10/2;
		}
	}
	public void onUpdateScene(){}
	float dmultitouch=0;
	/**
	 * Touches are mapped into game space by dividing by RATE. The status codes 14 and 15, which
	 * are not among the named constants, are first moved on to the computer's aim and shot stages.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent e){
		if(!started) return false;
		
		Log.v("MyDebug", "STATUS:"+Status);
		
		float ex,ey;
		ex = e.getX()/RATE;
		
		ey=e.getY()/RATE;
			switch(Status){
			case 14:
				Status=VITURALPLAYERTHINKINGSHOWOUT;
				break;
			case 15:
				Status=VITURALSTICKSHOOT;
				break;
			}
		if(Status>=0){
        
		// A two-finger gesture only records the finger distance in dmultitouch and sets action, so
		// it never aims or shoots.
		if(e.getPointerCount()>1){
			action=MULTITOUCH;
			float x2=e.getX(1);
			float y2=e.getY(1);
			float dx=ex-x2;
			float dy=ey-y2;
			
			float d=(float)Math.sqrt(dx*dx+dy*dy);
			if(dmultitouch==0) dmultitouch=d;
			switch(e.getAction()){
			case MotionEvent.ACTION_MOVE:
				
				break;
			}
			dmultitouch=d;
			return true;
			}
		if(action!=MULTITOUCH){
		
		// 0 is treated as unset, so the first event seeds the previous position.
		if(xOld==0) xOld=e.getX();
		if(yOld==0)	yOld=e.getY();

				switch(e.getAction()){
					// A drag sets the stick speed while the bar shows, moves the cue ball while it
					// is being placed, and otherwise aims, unless a navigation button is held.
					case MotionEvent.ACTION_MOVE:
						   
						switch(Status){
							case SPEEDBARSHOW:
								stick.speed=speedBar.getSpeed();
								break;
							case NEEDPUTBALLWHITE:
								playerPutWhiteBall(ex, ey);
								break;
						default:
								if(!(btnNext.isOnClick||btBack.isOnClick)){
										setLookLine(ex, ey);
								}
							break;
						}
						break;
					case MotionEvent.ACTION_UP:
						switch(Status){
						
						// Finishing a placement sends the cue-ball position to the peer, re-aims
						// and returns to ALLSTOP.
						case NEEDPUTBALLWHITE:
							playerPutWhiteBall(ex, ey);
							if(twoplayMng!=null)
							 twoplayMng.send(WIFIPUTBALLW, ballW.x, ballW.y);
							preview();
							Status=ALLSTOP;
							return true;
						default:
							if(btnNext.isOnClick){btnNext.isOnClick=false;return true;}
							if(btBack.isOnClick) {btBack.isOnClick=false;}
							else
								if(Status==3&&btnWhiteBall.isChoosed()){
									Status=ALLSTOP;
									return true;
								}
							if(action==0&&Status==ALLSTOP)
							{ballW.previewShoot();
							if(twoplayMng!=null){
							twoplayMng.send(WIFIPREVIEW, ballW.xt, ballW.yt);
							}
							}
							action=2;
							break;
						}
						break;
					// The shoot button works in two taps: from ALLSTOP it shows the speed bar, and
					// from SPEEDBARSHOW it fires; during placement it drops the cue ball at the
					// touch.
					case MotionEvent.ACTION_DOWN:
					action=0;
					if(btnShoot.onClick(e)){
						switch(Status){
						case ALLSTOP:
							playerPreShoot();
							break;
						case SPEEDBARSHOW:
							playerShoot();
							break;
						case NEEDPUTBALLWHITE:
							ballW.x=ex;
							ballW.y=ey;
							break;
						}
						break;
					}
					if(!(btnNext.onClick(e)||btBack.onClick(e))){
						if(Status==ALLSTOP)
						{
							setLookLine(ex, ey);
						}
					}
						 break;
				}
			}else{
				action=1;
			}
			xOld=e.getX();
			yOld=e.getY();
			
			return true;}
			else{
				// tap after game over starts a new rack
				if(e.getAction()==MotionEvent.ACTION_UP){
					Status=ALLSTOP;
					resetBalls();
					updateCurrentBall();
					updatePreview();
					ballW.previewShoot();
					
					if(mPlayer==VSCOMPUTER&&currentplayer==2){
						mVPlayer.startThinking(currentball);
					}
				}
				return true;
			}
	}
	/**
	 * True only when all four velocity components of every ball are exactly zero.
	 */
	private boolean isAllStop(){
		boolean b=true;
		for(int i=0;i<balls.length;i++){
			Ball bal=balls[i];
			if(bal.vx!=0||bal.vy!=0||bal.vxback!=0||bal.vyback!=0) {b=false;break;}
		}
		return b;
	}
	public boolean isLegally=true;
	private boolean isGameOver;
	/**
	 * The game ends only when ball 9 is off the table after a legal shot. The sound plays for
	 * every two-player win and, against the computer, only when player 1 wins; the wifi mode has
	 * no case and stays silent.
	 */
	private void updateIsGameOver(){
		if(balls[9].isDelete&&isLegally){
			isGameOver=true;
			Status=GAMEOVER;
				boolean playsound=false;
			switch(mPlayer){
			case TWOPLAYER:
				playsound=true;
				break;
			case VSCOMPUTER:
				playsound=(currentplayer==1);
				break;
			}
			if(playsound) MyMedia.playEndOfGame();
			switch(currentplayer){
			case 1:
				HighScore.Player1HighScore++;
				break;
			case 2:
				HighScore.Player2HighScore++;
				break;
			}
		}
	}
	
	private void changePlayer(){
		
		if(currentplayer==1) currentplayer=2;
		else currentplayer=1;
	}
	private void preview() {
		updateCurrentBall();
		updatePreview();
		ballW.previewShoot();
	}
	/**
	 * Respots ball 9 and, whenever it overlaps one of balls 0 to 8, moves it down by a radius and
	 * restarts the check (i=-1 becomes 0). Starting on top of another ball, it moves to r and then
	 * to 2r, and stops there because a distance equal to the diameter no longer counts as overlap.
	 */
	private void putBall9(){
		balls[9].isInHole=false;
		balls[9].isDelete=false;
		balls[9].x=posBalls[9][0];
		balls[9].y=posBalls[9][1];
		// push ball 9 down until it no longer overlaps another ball
		for(int i=0;i<9;i++){
			 float dx=balls[9].x-balls[i].x;
			 float dy=balls[9].y-balls[i].y;
			 double ds=Math.sqrt(dx*dx+dy*dy);
			 if(ds<Ball.BALL_DIAMETER){
				 balls[9].y+=Ball.radius;
				 i=-1;
			 }
		}
	}
	/**
	 * Starts the stick shot with whatever speed and spin fields are currently set.
	 */
	public void replay(){
		isReplay=true;
		 updateCurrentBall();
		 ballW.previewShoot();
		 Status=VITURALSTICKSHOOT;
	}
	/**
	 * Moves the file at fileReplay into a folder on external storage with a .p3d suffix; the
	 * boolean returned by renameTo is ignored.
	 */
	public void save(String filename){
		File file= new File(fileReplay);
    	File sdCard = Environment.getExternalStorageDirectory();
    	File dir = new File (sdCard.getAbsolutePath() + "/studio.example.pool9_3d");
    	dir.mkdirs();
    	file.renameTo( new File(dir, filename+".p3d"));
    	
	}
	private void saveBitmapToFile(Bitmap bmp){
	    	   File sdCard = Environment.getExternalStorageDirectory();
	    	   File dir = new File (sdCard.getAbsolutePath() + "/MyFiles");
	    	   dir.mkdirs();  
	    	   // Each frame file is named by countFrame and written as a JPEG at quality 100, and
	    	   // the stream is closed in finally even when compress fails.
	    	   File file = new File(dir, "pool93d"+countFrame+".jpeg"); 
	    	   Log.e("MyDebug", "path = "+file.getAbsolutePath());
	    	   FileOutputStream fOut = null;
	    	   try {
	    	           fOut = new FileOutputStream(file);
	    	           bmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
	    	   } catch (Exception e) {
	    	           e.printStackTrace();
	    	   } finally {
	    		   if (fOut != null) {
	    			   try {
	    				   fOut.close();
	    			   } catch (IOException e) {
	    				   e.printStackTrace();
	    			   }
	    		   }
	    	   }
	    	   
	}
	/**
	 * Byte 0 is the message type and the floats follow at offsets 1, 5, 9 and so on, read by
	 * TwoUtil.bytetofloat. A shot packet carries aim x and y, speed, backforward, leftright and
	 * jump, 25 bytes in all, and replays the shot through VITURALSTICKSHOOT.
	 */
	public void receive(byte[] buf) {
		switch(buf[0]){
		case WIFIPREVIEW:
			ballW.xt=TwoUtil.bytetofloat(buf,1);
			ballW.yt=TwoUtil.bytetofloat(buf,5);
		 ballW.previewShoot();
			break;
		case WIFIPUTBALLW:
			ballW.x=TwoUtil.bytetofloat(buf, 1);
			ballW.y=TwoUtil.bytetofloat(buf, 5);
			preview();
			break;
		case WIFIDONE:
			wifidone=true;
			break;
		case WIFISHOOT:
			wifidone=false;
			ballW.xt=TwoUtil.bytetofloat(buf,1);
			ballW.yt=TwoUtil.bytetofloat(buf,5);
			speed=TwoUtil.bytetofloat(buf,9);
			backforward=TwoUtil.bytetofloat(buf,13);
			leftright=TwoUtil.bytetofloat(buf,17);
			jump=TwoUtil.bytetofloat(buf,21);
			Status=VITURALSTICKSHOOT;
			break;
		}
	}
	  @Override
	    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	    }

	    @Override
	    public void surfaceCreated(SurfaceHolder holder) {
	        // A finished Java Thread cannot be restarted, so each new surface gets a fresh
	        // GameThread.
	        if (!mThread.isAlive()) {
	            mThread = new GameThread(this);
	            mThread.setRunning(true);
	            mThread.start();
	        }
	    }

	    @Override
	    public void surfaceDestroyed(SurfaceHolder holder) {
	        if (mThread.isAlive()) {
	            // The loop is stopped and waited for, so it no longer draws and a new one can start.
	            mThread.setRunning(false);
	            try {
	                mThread.join();
	            } catch (InterruptedException e) {
	                e.printStackTrace();
	            }
	        }
	    }
	/**
	 * The speed bar is reset before the stick stage begins, so each shot starts from the bar's
	 * initial state.
	 */
	private void vituralPreShoot(){
		Status=VITURALSTICKSHOOT;
		speedBar.reset();
	}
	private void playerPreShoot(){
		Status=SPEEDBARSHOW;
		speedBar.reset();
	}
	/**
	 * The peer is sent the aim and speed with zeros for the spin values before the local shot
	 * fires with no spin.
	 */
	private void playerShoot(){
		speed=speedBar.getSpeed();
		if(twoplayMng!=null)
			twoplayMng.send(WIFISHOOT, ballW.xt, ballW.yt, speed, 0, 0, 0);
		ballW.shoot(speed,0,0,0);
		Status=BALLSMOVING;
	}
	/**
	 * Moves the cue ball to the touch, but restores the old spot if it would overlap any object
	 * ball still on the table.
	 */
	private void playerPutWhiteBall(float x,float y){
		float xW=ballW.x;
		float yW=ballW.y;
		ballW.x=x;
		ballW.y=y;
		for(int i=1;i<balls.length;i++)
		if(!balls[i].isDelete&&ballW.isCrashWith(balls[i])){
			     ballW.x=xW;
			     ballW.y=yW;
			     break;
		}	
	}
	/**
	 * Each asset is decoded once and cached by name; after an IOException the result is null and
	 * nothing is cached, so the next call tries again.
	 */
	public Bitmap getBitmap(String filename){
		Bitmap bm=bmps.get(filename);
		if(bm==null){
		try {
			 BufferedInputStream buf = new BufferedInputStream(getContext().getAssets().open(filename));
	         bm = BitmapFactory.decodeStream(buf);
	         buf.close();
			bmps.put(filename,bm);
		} catch (IOException e) {
			e.printStackTrace();
		}
		}
		return bm;
	}
	public void doDraw(Canvas c)
	{
		// Potted balls are drawn before the desk, so the desk paints over them; the aim preview
		// comes next, under the live balls, and the status overlays go last.
		c.drawColor(Color.WHITE);
		c.scale(RATE,RATE);
		
			for(int i=0;i<balls.length;i++)
				if(balls[i].isDelete) balls[i].draw(c);
		desk.draw(c);
		switch(Status){
		case VITURALPLAYERTHINKING:
		case VITURALPLAYERTHINKINGSHOWOUT:

			 ballW.drawPreview(c);

			break;
		case ALLSTOP:
			ballW.drawPreview(c);
			break;
		}
		for(int i=0;i<balls.length;i++)
			if(!balls[i].isDelete)	balls[i].draw(c);
	
		
		switch(Status){
		case SPEEDBARSHOW:
			stick.draw(c);
			speedBar.draw(c);
			btnShoot.draw(c);
			break;
		case ALLSTOP:
				
				stick.draw(c);
				btnShoot.draw(c);
			    btnNext.draw(c);
			    btBack.draw(c);
			break;
		case NEEDPUTBALLWHITE:
			ballW.drawPutWhiteBallHand(c);
			break;
		case BALLWHITHADJUST:
			break;
		case SHOWDIALOG:
			break;
		case VITURALSTICKSHOOT:
			stick.draw(c);
			speedBar.draw(c);
			break;
		case VITURALPLAYERTHINKING:
		case VITURALPLAYERTHINKINGSHOWOUT:
			stick.draw(c);
			break;
			
		case GAMEOVER:
			// The text is placed at fixed coordinates in the scaled game space, so it scales with
			// RATE.
			c.drawText("GAMEOVER", 160, 240, paGameOver);
			c.drawText(HighScore.Player1HighScore+" - "+HighScore.Player2HighScore, 160, 320, paGameOver);
			break;
		case BALLWHITEPUTING:
			break;
		case SERVERLISTENING:
			twoplayMng.draw(c);
			break;
		 
	 }
	}
	
	/**
	 * Sets the aim point and recomputes the shot preview at once, so the preview line follows
	 * every move.
	 */
	private void setLookLine(float x,float y){
		ballW.xt=x;ballW.yt=y;ballW.previewShoot();
	}
}
