/*
 * A betting window for one ladder match between a left and a right side, with a button to watch
 * the fight. setGuessPlan fills the window from a LadderNodeDetail and a match index, touching
 * only the fields the message carries. Each bet button sends request 17421 with the index and side
 * 1 (left) or 2 (right) and waits for answer 17422. netAction feeds that answer back into
 * setGuessPlan with the stored index, which refreshes the window. The watch button passes
 * battleResult to DuelWindow and sends 17423 with the same index. onOpened loads the icons and
 * onClosed frees them.
 */
package game.ui.crossServerFight;

import model.actor.ActorInfo;

import proto.ladder.LadderNodeDetail;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.DuelWindow;
import com.game.duel.WaitOverlay;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;

import app.layout.DockLayouts;
import app.layout.LayoutStrategies;
import app.ui.Component;
import app.ui.widget.EffectLayer;
import app.ui.widget.Panel;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.ui.widget.Window;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.graphic.BitmapWidget;

import game.data.delegate.GameActorDelegatge;
import game.res.ResManager;
import game.ui.skin.XmlSkin;

public class GuessView extends Window
{
	public static final GuessView instance = new GuessView();

	TextLabel lb_title;
	TextLabel lb_bet_inf;
	TextLabel lb_guess_money;

	GuessPlan guess_left;
	Component c_vs_icon;
	GuessPlan guess_right;

	TextButton btn_watch_fight;

	/**
	 * Match index from the last setGuessPlan call; BetAction, viewBattleAction and the 17422
	 * refresh all reuse it.
	 */
	byte iBetIndex;
	/**
	 * Replaced only when a message carries a battle result, so it can be null until the first such
	 * message.
	 */
	String battleResult;
	
	private GuessView()
	{
		this.setFillParent(60, 80);
		this.setAlign(HAlign.Center, VAlign.Center);
		this.setSkin(XmlSkin.load(R.drawable.eh));
		this.setLayoutManager(DockLayouts.dockVertical);
		this.setPadding(10, 0, 10, 10);
		this.setLayer(EffectLayer.Layer.top);

		{// 退出菜单
			TextButton btn_exit = new TextButton();
			btn_exit.setSize(48, 48);
			btn_exit.setMargin(0, -15, -15, 0);
			btn_exit.setHAlign(HAlign.Right);
			btn_exit.setSkins(XmlSkin.load(R.drawable.bv), XmlSkin.load(R.drawable.bw), null);
			btn_exit.setOnTouchClickAction(exitAction);
			this.addComponent(btn_exit);
		}

		{
			this.lb_title = new TextLabel("", 0xfff5b500, 20);
			this.lb_title.setMargin(0, -15, 0, 0);
			this.lb_title.setFillParentWidth(true);
			this.lb_title.setHeight(40);
			this.lb_title.setContentHAlign(HAlign.Center);
			this.lb_title.setContentVAlign(VAlign.Center);
			this.addComponent(lb_title);
		}
		
		{
			this.lb_bet_inf = new TextLabel(GameActivityController.getInstance().getString2(R.string.fh), 0xffffffff, 18);
			this.lb_bet_inf.setFillParentWidth(true);
			this.lb_bet_inf.setHeight(30);
			this.lb_bet_inf.setContentHAlign(HAlign.Center);
			this.lb_bet_inf.setContentVAlign(VAlign.Center);
			this.addComponent(lb_bet_inf);
		}
		
		{
			this.lb_guess_money = new TextLabel("", 0xffffffff, 18);
			this.lb_guess_money.setFillParentWidth(true);
			this.lb_guess_money.setHeight(30);
			this.lb_guess_money.setContentHAlign(HAlign.Center);
			this.lb_guess_money.setContentVAlign(VAlign.Center);
			this.addComponent(lb_guess_money);
		}
		
		{
			Panel p = new Panel();
			// Two GuessPlan columns of 40 plus the 20-wide vs icon fill the 100 of this row.
			p.setFillParentWidth(100);
			p.setHeight(190);
			p.setLayoutManager(LayoutStrategies.stackRow);
			this.addComponent(p);

			this.guess_left = new GuessPlan();
			p.addChild(guess_left);

			this.c_vs_icon = new Component();
			this.c_vs_icon.setFillParentWidth(20);
			this.c_vs_icon.setHeight(70);
			c_vs_icon.setMargin(0,15,0,0);
			c_vs_icon.setHAlign(HAlign.Center);
			p.addChild(c_vs_icon);
			
			this.guess_right = new GuessPlan();
			p.addChild(guess_right);
		}
		
		{
			this.btn_watch_fight = new TextButton(GameActivityController.getInstance().getString2(R.string.fi));
			this.btn_watch_fight.setSize(120, 36);
			this.btn_watch_fight.setMargin(20);
			this.btn_watch_fight.setHAlign(HAlign.Center);
			this.btn_watch_fight.setContentVAlign(VAlign.Center);
			this.addComponent(btn_watch_fight);
		}
		
		// Answers to bets (17422) arrive here and refresh the window.
		this.setOnNetRcvAction((short) 17422, netAction);
	}
	
	private void loadImage()
	{
		// Both role icons use image 1635 as their skin; the vs icon shows image 1618 as its
		// content.
		c_vs_icon.setContent(new BitmapWidget(ResManager.loadBitmap_ImgUi(1618)));
		guess_left.c_role_icon.setSkin(new BitmapWidget(ResManager.loadBitmap_ImgUi(1635)));
		guess_right.c_role_icon.setSkin(new BitmapWidget(ResManager.loadBitmap_ImgUi(1635)));
	}
	
	private void releaseImage()
	{
		ResManager.freeUiImg(1618);
		c_vs_icon.setContent(null);
		ResManager.freeUiImg(1635);
	}
	
	@Override
	protected void onClosed()
	{
		// Frees both UI images and clears the vs icon before the base close logic runs.
		ResManager.freeUiImg(1618);
		c_vs_icon.setContent(null);
		ResManager.freeUiImg(1635);
		super.onClosed();
	}
	
	@Override
	protected void onOpened()
	{
		loadImage();
		// Sets DuelWindow's phase to 1 and makes this window its current view each time it opens.
		DuelWindow.phase = 1;
		DuelWindow.currentView = this;
		super.onOpened();
	}
	
	/**
	 * Applies a partial update: each part is changed only when its has* check passes, so absent
	 * parts keep their earlier values.
	 */
	public void setGuessPlan(LadderNodeDetail gd, byte index)
	{
		this.iBetIndex = index;
		if(gd.hasBattleResult())
			this.battleResult = gd.getBattleResult();
		if(gd.hasTitle())
			lb_title.setText(gd.getTitle());
		
		if(gd.hasMoney())
			lb_guess_money.setText(gd.getMoney());
		
		if(gd.hasLeftRole())
			guess_left.setRole(gd.getLeftRole());
		if(gd.hasRightRole())
			guess_right.setRole(gd.getRightRole());
		
		// Runs after setRole, so its visibility choice for the bet buttons overrides the one
		// setRole made. A closed bet hides both buttons, drops their actions and blanks both
		// labels. An open bet builds new BetActions with the current index and restores the
		// caption.
		if(gd.hasBetInfo())
		{
			if(!gd.isBetOpen())
			{// 竞猜已关闭
				guess_left.btn_guessSupport.setVisible(false);
				guess_right.btn_guessSupport.setVisible(false);
				guess_left.btn_guessSupport.setOnTouchClickAction(null);
				guess_right.btn_guessSupport.setOnTouchClickAction(null);
				lb_bet_inf.setText("");
				lb_guess_money.setText("");
			}
			else
			{// 竞猜开启
				guess_left.btn_guessSupport.setVisible(true);
				guess_left.btn_guessSupport.setOnTouchClickAction(new BetAction(iBetIndex, (byte)1));
				guess_right.btn_guessSupport.setVisible(true);
				guess_right.btn_guessSupport.setOnTouchClickAction(new BetAction(iBetIndex, (byte)2));
				lb_bet_inf.setText(GameActivityController.getInstance().getString2(R.string.fh));
			}
		}
		
		// Enables the watch button and attaches viewBattleAction only when the message says
		// watching is possible; otherwise it disables the button and drops the action.
		if(gd.hasWatchInfo())
		{
			if(gd.canWatch())
			{
				btn_watch_fight.setEnabled(true);
				btn_watch_fight.setOnTouchClickAction(viewBattleAction);
			}
			else
			{
				btn_watch_fight.setEnabled(false);
				btn_watch_fight.setOnTouchClickAction(null);
			}
		}
	}
	
	private ClickAction exitAction = new ClickAction()
	{
		@Override
		public void execute(BaseEvent e)
		{
			instance.close();
			e.consume();
		}
	};
	
	/**
	 * Bet request 17421: the match index (flag 1) and the chosen side (flag 64).
	 */
	private class BetAction implements ClickAction
	{
		byte index;
		/**
		 * Side sent with the bet: 1 from the left column, 2 from the right.
		 */
		byte result;
		
		public BetAction(byte i, byte r)
		{
			this.index = i;
			this.result = r;
		}

		@Override
		public void execute(BaseEvent event)
		{
			// The wait for 17422 is registered before the send so the answer cannot arrive first.
			WaitOverlay.addRequest((short) 17421, (short) 17422);
			Packet p = Packet.create((short) 17421);
			LadderNodeDetail lnd = new LadderNodeDetail();
			lnd.setIndex(index);
			lnd.addFlag(1);
			lnd.setSide(result);
			lnd.addFlag(64);
			p.write(lnd);

			GameActivityController.getInstance().getInputManager().send(p);
		}
	}
	
	private ClickAction viewBattleAction = new ClickAction()
	{
		@Override
		public void execute(BaseEvent event)
		{
			// DuelWindow receives the stored result text before request 17423 is sent.
			DuelWindow.instance.setMessage(battleResult);
			Packet p = Packet.create((short) 17423);
			LadderNodeDetail lnd = new LadderNodeDetail();
			lnd.setIndex(iBetIndex);
			lnd.addFlag(1);
			p.write(lnd);

			GameActivityController.getInstance().getInputManager().send(p);
		}
	};
	
	/**
	 * One side's column, 40 wide, with an icon, name, level, power and a bet button.
	 */
	class GuessPlan extends Panel
	{
		Component c_role_icon;
		TextLabel lb_name;
		TextLabel lb_lv;
		TextLabel lb_power;
		TextButton btn_guessSupport;

		public GuessPlan()
		{
			this.setFillParentWidth(40);
			this.setFillParentHeight(true);
			this.setLayoutManager(DockLayouts.dockVertical);

			this.c_role_icon = new Component();
			this.c_role_icon.setWidth(70);
			this.c_role_icon.setHeight(70);
			this.c_role_icon.setHAlign(HAlign.Center);
			this.addComponent(c_role_icon);
			
			this.lb_name = new TextLabel("", 0xff00fe00, 18);
			this.lb_name.setFillParentWidth(true);
			this.lb_name.setHeight(30);
			this.lb_name.setContentHAlign(HAlign.Center);
			this.lb_name.setContentVAlign(VAlign.Center);
			this.addChild(lb_name);

			this.lb_lv = new TextLabel("", 0xffffffff, 18);
			this.lb_lv.setFillParentWidth(true);
			this.lb_lv.setHeight(30);
			this.lb_lv.setContentHAlign(HAlign.Center);
			this.lb_lv.setContentVAlign(VAlign.Center);
			this.addChild(lb_lv);

			this.lb_power = new TextLabel("", 0xffffffff, 18);
			this.lb_power.setFillParentWidth(true);
			this.lb_power.setHeight(30);
			this.lb_power.setContentHAlign(HAlign.Center);
			this.lb_power.setContentVAlign(VAlign.Center);
			this.addChild(lb_power);

			this.btn_guessSupport = new TextButton(GameActivityController.getInstance().getString2(R.string.fj), 0xfff3cf00, 18);
			this.btn_guessSupport.setMargin(0, 5, 0, 5);
			this.btn_guessSupport.setSize(120, 36);
			this.btn_guessSupport.setHAlign(HAlign.Center);
			this.btn_guessSupport.setContentHAlign(HAlign.Center);
			this.btn_guessSupport.setContentVAlign(VAlign.Center);
			this.btn_guessSupport.setSkins(XmlSkin.load(R.drawable.r), XmlSkin.load(R.drawable.s), XmlSkin.load(R.drawable.q));
			this.addChild(btn_guessSupport);
		}
		
		public void setRole(ActorInfo info)
		{
			// A null actor hides all five parts of the column; a later non-null call shows them
			// again.
			if(info == null)
			{
				c_role_icon.setVisible(false);
				lb_name.setVisible(false);
				lb_lv.setVisible(false);
				lb_power.setVisible(false);
				btn_guessSupport.setVisible(false);
			}
			else
			{
				c_role_icon.setVisible(true);
				lb_name.setVisible(true);
				lb_lv.setVisible(true);
				lb_power.setVisible(true);
				btn_guessSupport.setVisible(true);
				c_role_icon.setContent(GameActorDelegatge.getHead(info));
		
				this.lb_name.setText(info.getName());
				
				// The level is cast to int before being shown after "Lv.".
				this.lb_lv.setText("Lv."+(int)info.getLevel());
		
				this.lb_power.setText(GameActivityController.getInstance().getString2(R.string.qX)+" "+info.getPower());
			}
		}
	}

	private ClickAction netAction = new ClickAction()
	{
		@Override
		public void execute(BaseEvent te)
		{
			Packet p = ((NetEvent)te).packet;
			short cmd = p.getCode();
			switch(cmd)
			{
			case 17422:
			{
				LadderNodeDetail gd = new LadderNodeDetail();
				p.read(gd);
				// Passes the stored iBetIndex, so the refreshed buttons keep betting on the same
				// match.
				GuessView.instance.setGuessPlan(gd, iBetIndex);
			}
			break;
			}
		}
	};
}
