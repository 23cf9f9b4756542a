/*
 * A single shared header panel shows the current account's portrait, name, level, VIP tier, two
 * money counters, a vigour bar and an experience bar. refresh() fills every part from
 * AccountActorDelegate's account actor and its first ActorInfo. The DockEvent codes 4096 to 4100
 * bound in the constructor each update one part through refreshAction, and code 8191 recomputes
 * only the experience text. Tapping the portrait, either money counter or the vigour bar opens a
 * popup through the shared Tip and consumes the event.
 */
package game.ui.view;

import android.graphics.Rect;

import model.actor.AccountActor;
import model.actor.ActorInfo;
import core.state.FunctionStates;

import com.game.app.GameActivityController;
import com.game.app.R;

import app.event.dock.DockEvent;

import app.ui.Component;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.widget.TextLabel;
import app.layout.LayoutStrategies;
import app.widget.HAlign;
import app.widget.VAlign;

import app.action.ClickAction;
import app.event.BaseEvent;

import game.data.delegate.AccountActorDelegate;
import game.data.delegate.GameActorDelegatge;
import game.ui.content.MoneyContent;
import game.ui.skin.ProgressInsideSkin;
import game.ui.skin.XmlResManager;
import game.ui.skin.XmlSkin;
import game.ui.tip.Tip;

public class UserHeadView extends Panel
{
	/**
	 * Created eagerly and the constructor is private, so all callers share this one panel; the
	 * constructor reads no account data, so the labels stay unfilled until refresh() or a bound
	 * event runs.
	 */
	public static UserHeadView instance = new UserHeadView();
	
	Component head = null;				//头像框
	private TextLabel name = null;		//用户昵称
	TextLabel exp = null;				//经验
	TextLabel vigour = null;					//当前活力值
	TextLabel level = null;				//等级
	TextLabel vip = null;				//vip等级
	
	Component realMoney = null;			//货币
	Component gameMoney = null;			//灵石
	
	ProgressInsideSkin vigourSkin;
	/**
	 * Shows one fixed resource string in a popup placed 10 px right of and below the vigour bar;
	 * the text does not depend on the current vigour value.
	 */
	private ClickAction vigourClickAction = new ClickAction()
	{
		public void execute(BaseEvent event)
		{
			StringBuffer stringBuffer = new StringBuffer().append(GameActivityController.getInstance().getString2(R.string.uP));
			
			Rect rect = vigour.clientArea();
			RichTextView rtv = new RichTextView(stringBuffer.toString());
			rtv.setWidth(200);
			rtv.setPadding(5, 5, 5, 5);
			rtv.setClipToContentHeight(true);
			rtv.setSkin(XmlSkin.load(R.drawable.eh));
			rtv.setTextColor(0xffffffff);
			rtv.setTextSize(16);
			
			Tip.Instance().show(rtv, rect.right + 10, rect.bottom + 10);
			
			event.consume();
		};
	};
	
	
	private ProgressInsideSkin expSkin;
	/**
	 * Bound to code 8191, this updates only the experience text and leaves expSkin's bar as it
	 * was. Example: exp 37 and max 150 give 3700000 / 150 = 24666, so expFrond is 24 and expCenter
	 * is 666 / 100 = 6, shown as "24.6%"; digits are truncated, not rounded.
	 */
	private ClickAction rAction = new ClickAction()
	{
		public void execute(BaseEvent event)
		{
			AccountActor aa = AccountActorDelegate.instance.mAccountActor();
			// getMaxExp() must be nonzero, because the long division below would otherwise throw
			// ArithmeticException.
			ActorInfo ai = aa.getActors()[0];
			// exp percentage scaled by 1000, split into integer part and one decimal
			long expRate = ai.getExp() * 100L * 1000L / ai.getMaxExp();
			long expFrond = expRate / 1000;
			long expCenter = (expRate - (expFrond * 1000)) / 100;
			exp.setText(GameActivityController.getInstance().getString2(R.string.gj)
					+ ":" + expFrond + "." + expCenter + "%");
			
			event.consume();
		};
	};
	
	private ClickAction refreshAction = new ClickAction(){
		@Override
		public void execute(BaseEvent event) {
			// The cast holds because the constructor binds this action only under DockEvent keys.
			DockEvent po = (DockEvent)event;
			
			AccountActor aa = AccountActorDelegate.instance.mAccountActor();
			ActorInfo ai = aa.getActors()[0];
			
			// Each code updates only its own widget; a code with no case does nothing.
			switch(po.code)
			{
			case 4096:
				// The cast relies on the constructor having set a MoneyContent on both money
				// components.
				MoneyContent mcb = (MoneyContent)gameMoney.content();
				mcb.setValue(getMoneyValue(aa.getGameMoney()));
				break;
			case 4097:
				MoneyContent mc = (MoneyContent)realMoney.content();
				mc.setValue(getMoneyValue(aa.getRealMoney()));
				break;
			case 4098:
				level.setText(""+ai.getLevel());
				break;
			case 4099:
				vip.setText("VIP" + aa.getVipLevel());
				break;
			case 4100:
				// The text uses the same fixed cap of 200 that vigourSkin is given as its maximum.
				vigourSkin.setCurCount(aa.getVigour());
				vigour.setText(GameActivityController.getInstance().getString2(R.string.uQ)
						+ ":" + aa.getVigour() + "/200");
				break;
			}
		}
	};
	
	/**
	 * Children are placed by their margins inside a 215 x 105 panel. The constructor ends by
	 * binding the refresh codes, so updates reach widgets that already exist.
	 */
	private UserHeadView()
	{
		this.setSkin(XmlSkin.load(R.drawable.cF));
		this.setSize(215, 105);
		this.setMargin(5, 0, 0, 0);
		
		//add user head
		head = new Component();
		head.setSize(63, 63);
		head.setMargin(5, 29, 0, 0);
		// The portrait popup is rebuilt by getTip() on every tap, so it shows the values at tap
		// time. It is centred horizontally under the portrait.
		head.setOnTouchClickAction(new ClickAction(){
			@Override
			public void execute(BaseEvent event) {
				Rect rect = head.clientArea();
				Tip.Instance().show(getTip(), rect.centerX(), rect.bottom);
				
				event.consume();
			}
		});
		addChild(head);
		
		
		//add user name
		name = new TextLabel();
		name.setClipToContentWidth(true);
		name.setHeight(30);
		name.setMargin(75, 25, 0, 0);
		name.setTextColor(0xffffffff);
		name.setStrokeColor(0xff000000);
		name.setTextSize(20);
		addChild(name);
		
		//add user level
		level = new TextLabel();
		level.setSize(30, 30);
		level.setTextColor(0xffffffff);
		level.setSkin(XmlSkin.load(R.drawable.cc));
		level.setTextSize(16);
		level.setStrokeColor(0xff000000);
		level.setContentHAlign(HAlign.Center);
		level.setContentVAlign(VAlign.Center);
		level.setMargin(0,70,0,0);
		addChild(level);
		
		//add user vip
		vip = new TextLabel("VIP12",0xffffff00,16);
		vip.setClipToContent(true);
		vip.setStrokeColor(0xff000000);
		vip.setMargin(165, 28, 0, 0);
		addChild(vip);
		
		//add buyStone
		realMoney = new Component();
		realMoney.setSize(56, 25);
		realMoney.setMargin(70, 0, 0, 0);
		realMoney.setContent(new MoneyContent(0xffffff00));
		// Unlike the counter, which getMoneyValue may abbreviate, this popup shows the full
		// unabbreviated real-money amount.
		realMoney.setOnTouchClickAction(new ClickAction(){
			@Override
			public void execute(BaseEvent event) {
				
				StringBuffer stringBuffer = new StringBuffer();
					
				stringBuffer.append(GameActivityController.getInstance().getString2(R.string.rd))
					.append(' ')
					.append("@{#ffffff00}")
					.append(AccountActorDelegate.instance.mAccountActor().getRealMoney());
				
				Rect rect = realMoney.clientArea();
				RichTextView rtv = new RichTextView(stringBuffer.toString());
				rtv.setWidth(200);
				rtv.setPadding(5, 5, 5, 5);
				rtv.setClipToContentHeight(true);
				rtv.setSkin(XmlSkin.load(R.drawable.eh));
				rtv.setTextColor(0xffffffff);
				rtv.setTextSize(16);
				
				Tip.Instance().show(rtv, rect.right + 5, rect.bottom);
				
				event.consume();
			}
		});
		addChild(realMoney);
		
		gameMoney = new Component();
		gameMoney.setSize(56, 25);
		gameMoney.setMargin(165, 0, 0, 0);
		gameMoney.setContent(new MoneyContent(0xffffff00));
		// This mirrors the real-money popup but reads getGameMoney().
		gameMoney.setOnTouchClickAction(new ClickAction(){
			@Override
			public void execute(BaseEvent event) {
				
				StringBuffer stringBuffer = new StringBuffer();
					
				stringBuffer.append(GameActivityController.getInstance().getString2(R.string.hM))
					.append(' ')
					.append("@{#ffffff00}")
					.append(AccountActorDelegate.instance.mAccountActor().getGameMoney());
				
				Rect rect = gameMoney.clientArea();
				RichTextView rtv = new RichTextView(stringBuffer.toString());
				rtv.setWidth(200);
				rtv.setPadding(5, 5, 5, 5);
				rtv.setClipToContentHeight(true);
				rtv.setSkin(XmlSkin.load(R.drawable.eh));
				rtv.setTextColor(0xffffffff);
				rtv.setTextSize(16);
				
				Tip.Instance().show(rtv, rect.right + 5, rect.bottom);
				
				event.consume();
			}
		});
		addChild(gameMoney);
		
		//add vigour
		vigour = new TextLabel();
		// The label text is drawn over a ProgressInsideSkin bar capped at 200, so the bar and the
		// "/200" text share one scale.
		vigour.setSize(130, 9);
		vigour.setMargin(73, 59, 0, 0);
		vigour.setTextColor(0xffffffff);
		vigour.setTextSize(16);
		vigour.setContentHAlign(HAlign.Center);
		vigourSkin = new ProgressInsideSkin();
		vigourSkin.setMaxCount(200);
		vigourSkin.setSkin(XmlResManager.load(R.drawable.fc));
		vigour.setOnTouchClickAction(vigourClickAction);
		vigour.setSkin(vigourSkin);
		addChild(vigour);
		
		//add exp
		this.exp = new TextLabel();
		this.exp.setSize(131, 9);
		this.exp.setMargin(64, 78, 0, 0);
		this.exp.setTextColor(0xffffffff);
		this.exp.setTextSize(16);
		exp.setContentHAlign(HAlign.Center);
		expSkin = new ProgressInsideSkin();
		// 100 holds only until refresh() or refreshExp() sets the maximum to the actor's
		// getMaxExp().
		expSkin.setMaxCount(100);
		expSkin.setSkin(XmlResManager.load(R.drawable.eW));
		exp.setSkin(expSkin);
		addChild(exp);
		
		// update the shown values when the matching account packets arrive
		this.bindAction(DockEvent.toKey((short) 4096), refreshAction);
		this.bindAction(DockEvent.toKey((short) 4097), refreshAction);
		this.bindAction(DockEvent.toKey((short) 4098), refreshAction);
		this.bindAction(DockEvent.toKey((short) 4099), refreshAction);
		this.bindAction(DockEvent.toKey((short) 4100), refreshAction);
		this.bindAction(DockEvent.toKey((short) 8191), rAction);
	}
	
	/**
	 * Amounts above 10000 are shown as whole ten-thousands followed by a unit string, so 25999
	 * becomes "2" plus the unit. Exactly 10000 stays "10000" because the test is strictly greater.
	 */
	public static String getMoneyValue(int money)
	{
		return money > 10000 ? (money/10000)
				+ GameActivityController.getInstance().getString2(R.string.aw) : 
					"" + money;
	}
	
	/**
	 * Builds a new column panel on each call. chide tracks the row count so the panel height can
	 * be set by hand. The six fixed rows start it at 6, the optional row and the real-money row
	 * each add one, and the +1 at the end covers the game-money row.
	 */
	public Panel getTip()
	{
		AccountActor aa = AccountActorDelegate.instance.mAccountActor();
		
		Panel panel = new Panel();
		panel.setWidth(170);
		panel.setSkin(XmlSkin.load(R.drawable.eh));
		panel.setLayoutManager(LayoutStrategies.stackColumn);
		
		TextLabel tl = new TextLabel(
				GameActivityController.getInstance().getString2(R.string.rc)
				+ " " + aa.getId(), 0xffff4e00, 18);
		tl.setMargin(10, 5, 0, 0);
		tl.setClipToContent(true);
		panel.addChild(tl);
		
		int chide = 6;
		
		TextLabel tl2 = new TextLabel(
				GameActivityController.getInstance().getString2(R.string.jh)
				+ " " + (aa.getGuildId() > 0 ? aa.getGuildName() : 
					GameActivityController.getInstance().getString2(R.string.qi)),
				0xff2aff00, 18)
		;
		tl2.setMargin(10, 0, 0, 0);
		tl2.setClipToContent(true);
		panel.addChild(tl2);
		
		TextLabel tl3 = new TextLabel(
				GameActivityController.getInstance().getString2(R.string.qX)
				+ " " + aa.getFightPower(), 
				0xff00ddff, 18);
		tl3.setMargin(10, 0, 0, 0);
		tl3.setClipToContent(true);
		panel.addChild(tl3);
		
		TextLabel tl4 = new TextLabel(
				GameActivityController.getInstance().getString2(R.string.eK)
				+ " " + aa.getHonor(), 
				0xff00ddff, 18);
		tl4.setMargin(10, 0, 0, 0);
		tl4.setClipToContent(true);
		panel.addChild(tl4);
		
		TextLabel tl5 = new TextLabel(
				GameActivityController.getInstance().getString2(R.string.gk)
				+ " " + aa.getPrestige(), 
				0xff00ddff, 18);
		tl5.setMargin(10, 0, 0, 0);
		tl5.setClipToContent(true);
		panel.addChild(tl5);
		
		TextLabel tl6 = new TextLabel(
				GameActivityController.getInstance().getString2(R.string.uX)
				+ " " + AccountActorDelegate.instance
					.getCurrencyAt((byte) 8).getValue(), 
				0xff00ddff, 18);
		tl6.setMargin(10, 0, 0, 0);
		tl6.setClipToContent(true);
		panel.addChild(tl6);
		
		// This row appears only while function 7 is open, which gives 9 rows instead of 8.
		if(FunctionStates.instance.isOpen((short) 7))
		{
			TextLabel tl8 = new TextLabel(
					GameActivityController.getInstance().getString2(R.string.ve)
					+ " " + AccountActorDelegate.instance
						.getCurrencyAt((byte) 9).getValue(), 
					0xff00ddff, 18);
			tl8.setMargin(10, 0, 0, 0);
			tl8.setClipToContent(true);
			panel.addChild(tl8);
			chide++;
		}
		
		TextLabel tl8 = new TextLabel(
				GameActivityController.getInstance().getString2(R.string.rd)
				+ " " + aa.getRealMoney(), 
				0xfffff000, 18);
		tl8.setMargin(10, 0, 0, 0);
		tl8.setClipToContent(true);
		panel.addChild(tl8);
		chide++;
		
		TextLabel tl9 = new TextLabel(
				GameActivityController.getInstance().getString2(R.string.hM)
				+ " " + aa.getGameMoney(), 
				0xfffff000, 18);
		tl9.setMargin(10, 0, 0, 0);
		tl9.setClipToContent(true);
		panel.addChild(tl9);
		
		// Example: with the function closed chide is 7, so 8 rows of 20 px give a height of 8 * 20
		// + 10 = 170.
		panel.setHeight((chide+1) * tl9.height() + 10);
		
		return panel;
	}
	
	/**
	 * Requires a loaded account with at least one actor, since index 0 is read directly. Every
	 * widget is overwritten here, including the portrait skin, which only this method sets.
	 */
	public void refresh()
	{
		AccountActor aa = AccountActorDelegate.instance.mAccountActor();
		ActorInfo ai = aa.getActors()[0];
		
		name.setText(ai.getName());
		level.setText(""+ai.getLevel());
		
		MoneyContent mc = (MoneyContent)realMoney.content();
		mc.setValue(getMoneyValue(aa.getRealMoney()));
		MoneyContent mcb = (MoneyContent)gameMoney.content();
		mcb.setValue(getMoneyValue(aa.getGameMoney()));
		
		head.setSkin(GameActorDelegatge.getHead(ai));
		
		vip.setText("VIP" + aa.getVipLevel());
		
		// The maximum is set before the current count so the bar's ratio uses the new level's
		// maximum.
		expSkin.setMaxCount(ai.getMaxExp());
		expSkin.setCurCount(ai.getExp());
		vigourSkin.setCurCount(aa.getVigour());
		vigourSkin.setMaxCount(200);
		// The same truncating percentage as rAction, so it carries the same nonzero getMaxExp()
		// requirement.
		long expRate = ai.getExp() * 100L * 1000L / ai.getMaxExp();
		long expFrond = expRate / 1000;
		long expCenter = (expRate - (expFrond * 1000)) / 100;
		exp.setText(GameActivityController.getInstance().getString2(R.string.gj)
				+ ":" + expFrond + "." + expCenter + "%");
		vigour.setText(GameActivityController.getInstance().getString2(R.string.uQ)
				+ ":" + aa.getVigour() + "/200");
	}

	/**
	 * Updates only the experience bar; its percentage text stays stale until refresh() or code
	 * 8191 runs.
	 */
	public void refreshExp() 
	{
		AccountActor aa = AccountActorDelegate.instance.mAccountActor();
		ActorInfo ai = aa.getActors()[0];
		
		expSkin.setMaxCount(ai.getMaxExp());
		expSkin.setCurCount(ai.getExp());
	}
}
