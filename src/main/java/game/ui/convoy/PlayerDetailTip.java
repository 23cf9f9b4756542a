/*
 * Shows one convoying player's details in a fixed-width panel and offers a rob button when robbing
 * that player is allowed. setValue copies a ConvoyData into the labels and stores its id in
 * roleID. It decides whether the button is shown, sizes the panel and shows it through Tip at the
 * given point, picking an alignment against an 800 by 480 area. robAction later reads roleID to
 * build packet 13317, then closes the tip and the players view.
 */
package game.ui.convoy;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.DuelWindow;

import app.layout.LayoutStrategies;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.widget.HAlign;
import app.widget.VAlign;

import model.convoy.ConvoyData;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;

import game.data.delegate.AccountActorDelegate;
import game.data.delegate.JJCDataDelegate;
import game.ui.content.StrokeContent;
import game.ui.tip.Tip;

public class PlayerDetailTip extends Panel{

	/**
	 * One shared instance; each setValue call overwrites the text, button state and roleID left by
	 * the previous call.
	 */
	public static PlayerDetailTip instance = new PlayerDetailTip();
	
	TextLabel lab_name_lv;
	RichTextView lab_guild;
	RichTextView lab_convoy;
	RichTextView lab_count;
	RichTextView lab_friend;
	RichTextView lab_money;
	RichTextView lab_notice;
	
	TextButton button;
	
	/**
	 * Id of the player last passed to setValue; robAction reads it at click time, so a rob always
	 * targets the most recently shown player.
	 */
	int roleID;
	
	PlayerDetailTip()
	{
		// This width of 300 is the figure setValue adds to x when testing the right edge, so the
		// two must change together.
		setWidth(300);
		setLayoutManager(LayoutStrategies.stackColumn);
        setSkin(new StrokeContent(0xff000000, 0xff775d3c));
        setPadding(10);
        
        lab_name_lv = new TextLabel();
        lab_name_lv.setTextColor(0xffffcc00);
        lab_name_lv.setTextSize(24);
        lab_name_lv.setClipToContent(true);
        addChild(lab_name_lv);
        
        lab_guild = new RichTextView(GameActivityController.getInstance().getString2(R.string.dB), 0xffffffff, 18);
        lab_guild.setFillParentWidth(true);
        lab_guild.setClipToContentHeight(true);
        addChild(lab_guild);
        lab_convoy = new RichTextView(GameActivityController.getInstance().getString2(R.string.dC), 0xffffffff, 18);
        lab_convoy.setFillParentWidth(true);
        lab_convoy.setClipToContentHeight(true);
        addChild(lab_convoy);
        // "0/2" is placeholder text until setValue writes the real helper count; the 2 matches the
        // cap setValue checks.
        lab_count = new RichTextView(GameActivityController.getInstance().getString2(R.string.dD) + "0/2", 0xffffffff, 18);
        lab_count.setFillParentWidth(true);
        lab_count.setClipToContentHeight(true);
        addChild(lab_count);
        lab_friend = new RichTextView(GameActivityController.getInstance().getString2(R.string.dE), 0xffffffff, 18);
        lab_friend.setFillParentWidth(true);
        lab_friend.setClipToContentHeight(true);
        addChild(lab_friend);
        lab_money = new RichTextView(GameActivityController.getInstance().getString2(R.string.dF), 0xffffffff, 18);
        lab_money.setFillParentWidth(true);
        lab_money.setClipToContentHeight(true);
        addChild(lab_money);
        // setValue never rewrites this grey label, so it keeps the constructor text.
        lab_notice = new RichTextView(GameActivityController.getInstance().getString2(R.string.dG), 0xff888888, 18);
        lab_notice.setFillParentWidth(true);
        lab_notice.setClipToContentHeight(true);
        addChild(lab_notice);
		
        // The button gets no click action here; only setValue attaches robAction, and only when
        // every hiding rule fails.
        button = new TextButton(GameActivityController.getInstance().getString2(R.string.dH));
        button.setSize(80,36);
        button.setMargin(0,15,0,0);
        button.setHAlign(HAlign.Center);
        addChild(button);
	}
	
	
	
	/**
	 * Expects a non-null info whose getType() is a valid index into both
	 * ConvoySelectView.COLOR_STR and ConvoySelectView.NAME.
	 */
	void setValue(ConvoyData info,int x,int y)
	{
		roleID = info.getId();
		
		lab_name_lv.setText(info.getName()+" "+(int)info.getLevel()+GameActivityController.getInstance().getString2(R.string.gv));
		
		lab_guild.setText(GameActivityController.getInstance().getString2(R.string.dB)+info.getGuildName());
		
		lab_friend.setText(GameActivityController.getInstance().getString2(R.string.dE)+info.getFriendName());
		
		StringBuilder sb = new StringBuilder();
		// "@{#AARRGGBB}" markers set the colour of the text that follows: white for the caption,
		// green for the amount.
		sb.append("@{#ffffffff}");
		sb.append(GameActivityController.getInstance().getString2(R.string.dF));
		sb.append("@{#ff00ff00}");
		sb.append(info.getMoney());
		lab_money.setText(sb.toString());
		
		// The builder is reused, so it must be emptied here or the convoy line would start with
		// the money text.
		sb.delete(0, sb.length());
		
		sb.append("@{#ffffffff}");
		sb.append(GameActivityController.getInstance().getString2(R.string.dC));
		// The same type value picks both the colour and the name, so the two arrays must stay the
		// same length and order.
		sb.append("@{#").append(ConvoySelectView.COLOR_STR[info.getType()]).append("}");
		sb.append(ConvoySelectView.NAME[info.getType()]);
		lab_convoy.setText(sb.toString());
		
		
		lab_count.setText(GameActivityController.getInstance().getString2(R.string.dD)+(int)info.getHelperCount()+"/2");
		
		// The first matching rule wins: two helpers already, the player's own convoy, the viewer
		// escorting, no rob count left, or a friend. Each branch also clears the click action so
		// one set by an earlier call cannot fire.
		if(info.getHelperCount()==2)
		{
			button.setVisible(false);
			button.setOnTouchClickAction(null);
		}
		else if(info.getId() == AccountActorDelegate.instance.mAccountActor().getId())
		{
			//玩家自己护送
			button.setVisible(false);
			button.setOnTouchClickAction(null);
		}
		else if(JJCDataDelegate.instance.getConvoyInfo().getConvoyState() > 0)
		{
			// 玩家护送状态下，不可劫取别的玩家
			button.setVisible(false);
			button.setOnTouchClickAction(null);
		}
		else if(JJCDataDelegate.instance.getConvoyInfo().getRobCount()==0)
		{
			//无劫取次数
			button.setVisible(false);
			button.setOnTouchClickAction(null);
		}
		else if(info.getFriendName() !=null && info.getFriendName().equals(AccountActorDelegate.instance.mAccountActor().getActors()[0].getName()))
		{
			//好友
			button.setVisible(false);
			button.setOnTouchClickAction(null);
		}
		else
		{
			button.setVisible(true);
			button.setOnTouchClickAction(robAction);
		}

		// Sums the label heights plus fixed allowances of 30 and 36, the latter equal to the
		// button height; both are counted even when the button is hidden.
		int totalHeight = lab_name_lv.height()
				+ 30
				+ lab_guild.height()
				+ lab_convoy.height()
				+ lab_count.height()
				+ lab_friend.height()
				+ lab_money.height()
				+ lab_notice.height()
				+ 36;

		// Height never goes below 250; a sum of 200 becomes 250.
		totalHeight=(totalHeight<250?250:totalHeight);
		this.setHeight(totalHeight);
		// The overflow test uses the 300 set as the width. Example: x=600 gives 900 >
		// 800, so the tip is right-aligned at x.
		int right = x+300;
		if(right>800)
		{
			// 超出屏幕右边缘
			if(y+totalHeight>480)
			{
				Tip.Instance().show(this, x, y, HAlign.Right, VAlign.Bottom);
			}
			else
			{
				Tip.Instance().show(this, x, y, HAlign.Right, VAlign.Top);
			}
		}
		else
		{
			// 没有超出
			if(y+totalHeight>480)
			{
				Tip.Instance().show(this, x, y, HAlign.Left, VAlign.Bottom);
			}
			else
			{
				Tip.Instance().show(this, x, y, HAlign.Left, VAlign.Top);
			}
		}
		
	}
	
	private ClickAction robAction = new ClickAction() {
		
		@Override
		public void execute(BaseEvent event) {
			// The request carries a ConvoyData holding only the stored roleID and flag 4.
			Packet p = Packet.create((short) 13317);
			ConvoyData pInfo = new ConvoyData();
			pInfo.setId(roleID);
			pInfo.addFlag(4);
			p.write(pInfo);
			GameActivityController.getInstance().getInputManager().send(p);

			// Closes the tip and, if it is open, the players list, so neither stays on screen
			// after the request.
			Tip.Instance().close();
			if(ConvoyPlayersView.instance.isActive())
			{
				ConvoyPlayersView.instance.close();
			}

			// Makes ConvoyView.instance DuelWindow's current view before the event is consumed.
			DuelWindow.currentView = ConvoyView.instance;
			event.consume();
		}
	};
}
