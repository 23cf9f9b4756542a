/*
 * Runs one battle as a singleton widget through STEP_INIT, STEP_PLAY and STEP_RESULT. initlized
 * stores the BattleRecord, switches maps when needed and resets to STEP_INIT. update then counts
 * down the intro, hands each tick to a BattleMgr built from the record's roster and, once the
 * manager reports the round finished, shows the result and clears the singleton. onDraw paints the
 * game scene and then the battle manager on top, with a one-frame shake requested through
 * setShake; Damage reaches this object through getIns.
 */
package game.battle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import model.map.MapData;
import data.battle.BattleRecord;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.DuelWindow;

import app.ui.Component;
import app.widget.Widget;

import game.map.Camera;
import game.scene.Scene;
import game.ui.map.BattleRewardView;
import game.ui.scene.GameScene;
import game.ui.system.MusicPlayer;

public class NewBattle extends Widget {

	/**
	 * Created by getIns through the private constructor; the public constructor does not set it.
	 */
	private static NewBattle instance;

	/**
	 * Set by setShake and cleared by the next onDraw that gets past its early returns, so a shake
	 * lasts one drawn frame.
	 */
	private boolean isShake;

    /**
     * Camera position captured at battle start, after any map switch.
     */
    public static int screenX;
    public static int screenY;

    public static final byte POS_L_0     = 0;
	public static final byte POS_L_1     = 1;
	public static final byte POS_L_2     = 2;
	public static final byte POS_L_3     = 3;
	public static final byte POS_L_4     = 4;
	public static final byte POS_L_5     = 5;
	public static final byte POS_L_6     = 6;
	public static final byte POS_L_7     = 7;
	public static final byte POS_L_8     = 8;
	/**
	 * Right-side positions start at 10, leaving 9 unused between the two sides.
	 */
	public static final byte POS_R_0     = 10;
	public static final byte POS_R_1     = 11;
	public static final byte POS_R_2     = 12;
	public static final byte POS_R_3     = 13;
	public static final byte POS_R_4     = 14;
	public static final byte POS_R_5     = 15;
	public static final byte POS_R_6     = 16;
	public static final byte POS_R_7     = 17;
	public static final byte POS_R_8     = 18;
	
	public static final byte SKILL_ANIMI_SCREEN_POS[] = {
		POS_L_0,POS_L_1,POS_L_2,POS_L_3,POS_L_6,POS_L_4,
		POS_R_0,POS_R_1,POS_R_2,POS_R_3,POS_R_6,POS_R_4,
		};
	
	/**
	 * Pixel columns for the two sides mirror each other around x 400: 287+513, 187+613 and 87+713
	 * each sum to 800; Y holds the three row heights.
	 */
	public static final short L_X[] = {287,187,87}; 
	public static final short R_X[] = {513,613,713};
	public static final short Y[] = {
		 277,364,453};
	
	/**
	 * True when initlized loaded a different map for the battle.
	 */
	public static boolean isDefrent;
	
	/**
	 * One Paint shared by the battle drawing calls shown here, Damage included; each constructor
	 * sets its text size to 16.
	 */
	public static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	public static final byte STEP_INIT = 0;
	public static final byte STEP_PLAY = 1;
	public static final byte STEP_RESULT = 2;
	public static final byte STEP_DESTROY = 3;
	private byte bStep;
	BattleMgr battleMgr;
	private BattleRecord bDesc;
	
	/**
	 * Countdown for the intro and the result step; -1 in the result step marks a countdown that
	 * never runs while the reward view is open.
	 */
	private short time;
	private int backX;
	private int backW;
	boolean isDark;
	
	private NewBattle(){
		paint.setTextSize(16);
	}
	
	public NewBattle(BattleRecord record){
		paint.setTextSize(16);
		this.bDesc = record;
	}
	
	/**
	 * Every caller gets the same instance; after cleanIns the next call makes a new one with no
	 * record until initlized is called.
	 */
	public static NewBattle getIns(){
		if(instance == null){
			instance = new NewBattle();
		}
		return instance;
	}
	
	public static boolean isIns(){
		return instance != null;
	}
	
	public void setShake(){
		isShake = true;
	}
	
	public static void cleanIns(){
		if(instance != null){
			instance.destroy();
		}
		instance = null;
	}
	
	/**
	 * Entering a step runs its setup: STEP_PLAY builds the battle manager, STEP_RESULT decides how
	 * the result is shown, and STEP_DESTROY releases the manager and record and leaves bStep at 0,
	 * the value of STEP_INIT.
	 */
	public void setStep(byte step){
		bStep = step;
		
		switch(bStep){
		case STEP_INIT:
			time = 2000;
			backX = 380;
			backW = 40;
			break;
		case STEP_PLAY:
			initPlay();
			break;
		case STEP_RESULT:
			initResult();
			break;
		case STEP_DESTROY:    
			bStep = 0;
			if(battleMgr != null){
				battleMgr.round_destroy();
			}
			battleMgr = null;
			bDesc = null;
			break;
		}
	}
	
	private void initBattle(){
		time = 2000;
		backX = 380;
		backW = 40;
	}
	
	public void initlized(BattleRecord record){
		this.bDesc = record;
		
		try{
			isDefrent = false;
			short actorId = bDesc.getMapId();
			// A positive map id that differs from the current map loads that map in mode 2 and
			// resets the camera. Any exception is logged, and the battle still starts at
			// STEP_INIT.
			if(actorId>0 && (actorId != GameScene.instance.getMapData().getMapId())){
				MapData mapData = new MapData();
				mapData.setMapId(((short)(actorId)));
				mapData.setMapType(((byte)2));
				GameScene.type_scene = 1;
				GameScene.instance.mapInitlized(mapData);
				Camera.instance.setTo(0, 0);
				isDefrent = true;
			}else{
				isDefrent = false;
			}
			// The camera is read after the possible map switch, so it reflects the battle map.
			screenX = GameScene.instance.getCameraX();
            screenY = GameScene.instance.getCameraY();
            Scene.getIns().myActor.setBornX(Scene.getIns().myActor.getX());
		}catch (Exception e) {
			Log.e("NewBattle", "battle initialisation failed", e);
		}
		
		// The intro step is restarted even when the map setup threw.
		setStep((byte)0);
	}
	
	private void destroy(){
		bStep = 0;
		if(battleMgr != null){
			battleMgr.round_destroy();
		}
		battleMgr = null;
		bDesc = null;
	}
	
	private void drawScene(Canvas canvas, int x, int y){
		GameScene.instance.paint(canvas);
	}
	
	@Override
	public void update() {
		switch(bStep){
		case STEP_INIT:
			logicInit();
			break;
		case STEP_PLAY:
			logicPlay();
			break;
		case STEP_RESULT:
			// Round logic keeps running during the result step, alongside the result countdown.
			logicPlay();
			logicResult();
			break;
		}
	}

	// moves on to the result step once the round logic reports it is finished
	private void logicPlay(){
		if(battleMgr != null){
			if(battleMgr.round_logic()){
				setStep(STEP_RESULT);
			}
		}
		
	}

	private void logicInit() {
		if(time > 0){
			// The intro lasts 2000/200 = 10 updates; meanwhile backX goes from 380 to -620 and
			// backW from 40 to 540.
			time -= 200;
			backX -= 100;
			backW += 50;
			if(time <= 0){
				time = 0;
				setStep(STEP_PLAY);
			}
		}
	}
	
	private void logicResult() {
		if(time > 0){
			// A result with no reward waits 1000/50 = 20 updates, then resets the duel window,
			// releases the manager and clears the singleton; with time -1 neither branch runs.
			time -= 50;
			if(time < 0){
				time = 0;
			}
		}else if(time == 0){
			DuelWindow.instance.resetBattle();
			bStep = 0;
			if(battleMgr != null){
				battleMgr.round_destroy();
			}
			battleMgr = null;
			bDesc = null;
			
			cleanIns();
		}
	}
	
	private void initPlay() {
		MusicPlayer.instance.play(R.drawable.h, true);
		battleMgr = new BattleMgr(bDesc.getRoster());
		battleMgr.round_initlized();
	}
	
	private void initResult() {
		// Map type 3 ends the battle at once: the reward's result goes to the duel window and the
		// singleton is cleared before update returns.
		if(GameScene.instance.getMapData().getMapType() == 3){
			DuelWindow.instance.side = bDesc.getReward().getResult();
			DuelWindow.instance.resetBattle();
			cleanIns();
		}else{
			if(bDesc.getReward() == null){
				time = 1000;
			}else{
				// A reward sets time to -1, which logicResult never counts down, so the battle
				// stays in STEP_RESULT while the reward view is open.
				time = -1;
				BattleRewardView.instance.refresh(bDesc.getReward());
				BattleRewardView.instance.open(true);
			}
		}
	}

	@Override
	public void onDraw(Canvas canvas, Component c) {
		// Nothing is drawn before a record is set or during the intro step.
		if(bDesc == null){
			return;
		}
		if(bStep == STEP_INIT){
			return;
		}
		
		canvas.save();
		
		int x = 0, y = 0;
		// A pending shake offsets the battle manager's drawing by 4 px for this one frame.
		if(isShake){
			isShake = false;
			x = 4;
			y = 4;
		}
		
		GameScene.instance.paint(canvas);
		
		// Dark mode covers the whole screen using the shared paint in whatever colour it currently
		// has.
		if(isDark){
			canvas.drawRect(0, 0, GameActivityController.getInstance().getWidth(), GameActivityController.getInstance().getHeight(), paint);
		}
		
		canvas.restore();
		
		if(bDesc != null){
			if(battleMgr != null){
				// The offsets are passed as (y, x); they are either both 0 or both 4.
				battleMgr.paint(canvas, y, x);
			}
		}
	}
	
	/**
	 * Fills the band from backX to backX+backW, 480 rows tall, in black; logicInit widens the band
	 * as it moves left.
	 */
	private void paintInit(Canvas canvas){
		paint.setColor(0xff000000);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(backX, 0, backX+backW, 480, paint);
	}

}
