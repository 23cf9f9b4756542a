/*
 * Shows one guild in a modal singleton window: its name, two property values, and a four-column
 * member table. Callers set the guild with setGuild and then call refresh, which fills the header.
 * If members are already loaded, refresh draws the table. If not, it shows a placeholder and sends
 * a member request, queuing the guild in pending. Each reply on the answering opcode fills the
 * oldest queued guild and redraws the table only if that guild is still shown. Closing the window
 * empties the queue.
 */
package game.ui.guild.match;

import model.actor.ActorInfo;
import model.guild.Guild;

import com.game.app.GameActivityController;
import com.game.app.R;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;

import java.util.LinkedList;

import app.layout.DockLayouts;
import app.layout.LayoutStrategies;
import app.ui.widget.FocusGroup;
import app.ui.widget.Panel;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.widget.Widget;
import app.ui.widget.Window;
import app.widget.HAlign;
import app.widget.VAlign;

import game.ui.content.StrokeContent;
import game.ui.skin.XmlSkin;

/**
 * 军团公会查看内容视图
 */
public class MatchGuildView extends Window {
	/**
	 * Property captions, each shown before the matching props label; props has two slots, so this
	 * array must not grow beyond two.
	 */
	private static final String[] PROPS = {
		GameActivityController.getInstance().getString2(R.string.uT),
		GameActivityController.getInstance().getString2(R.string.uU),
	};
	
	/**
	 * Column captions for the member table, in the same order setActors fills each row: name,
	 * level, type, score.
	 */
	private static final String[] TITLES = {
		GameActivityController.getInstance().getString2(R.string.mX),
		GameActivityController.getInstance().getString2(R.string.ui),
		GameActivityController.getInstance().getString2(R.string.du),
		GameActivityController.getInstance().getString2(R.string.qX),
	};
	
	/**
	 * Percent widths of the four columns, index-aligned with TITLES and the row labels;
	 * 35+25+15+25 adds up to 100.
	 */
	private static final byte[] PERC = {35, 25, 15, 25};

	/**
	 * Static fields initialise in textual order, so PROPS, TITLES and PERC are already filled when
	 * this constructor reads them; moving this line above them would leave them null.
	 */
	public static MatchGuildView instance = new MatchGuildView();

	private Panel propCont;
	private TextLabel[] props = new TextLabel[2];
	private TextLabel name;

	private FocusGroup scroll;

	/**
	 * Guild currently shown; set by setGuild and read by refresh, setActors and the reply handler.
	 */
	Guild guild;

	/**
	 * Guilds whose member requests are still unanswered, in the order they were sent.
	 */
	private final LinkedList<Guild> pending = new LinkedList<Guild>();

	private MatchGuildView() {
		setFillParent(50, 80);
		setSkin(XmlSkin.load(R.drawable.eh));
		setLayoutManager(DockLayouts.dockFill);
		setLayer(app.ui.widget.EffectLayer.Layer.top);
		setAlign(HAlign.Center, VAlign.Center);
		setModal(true);
		
		Panel panel = new Panel();
		panel.setFillParent(100, 10);
		addComponent(panel);
		{
			name = new TextLabel();
			name.setClipToContent(true);
			name.setTextColor(0xFFFFFFFF);
			name.setTextSize(20);
			name.setAlign(HAlign.Center, VAlign.Center);
			panel.addChild(name);

			TextButton bt = new TextButton();
			bt.setHAlign(HAlign.Right);
			bt.setVAlign(VAlign.Center);
			bt.setSize(48, 48);
			bt.setSkins(
					XmlSkin.load(R.drawable.I),
					XmlSkin.load(R.drawable.J), null);
			bt.setOnTouchClickAction(new ClickAction() {
				@Override
				public void execute(BaseEvent e) {
					MatchGuildView.this.close();
					e.consume();
				}
			});
			panel.addChild(bt);
		}
		propCont = new Panel();
		propCont.setFillParent(100, 10);
		propCont.setMargin(25, 10, 0, 0);
		propCont.setLayoutManager(LayoutStrategies.stackRow);
		addComponent(propCont);
		{
			// 属性
			for (int i = 0; i < PROPS.length; i++) {
				TextLabel tmp = new TextLabel(PROPS[i]);
				tmp.setClipToContent(true);
				tmp.setMargin(15, 0, 0, 0);
				tmp.setTextColor(0xFFF39800);
				tmp.setTextSize(20);
				tmp.setVAlign(VAlign.Center);
				propCont.addChild(tmp);

				props[i] = new TextLabel();
				props[i].setVAlign(VAlign.Center);
				props[i].setFillParentWidth(20);
				props[i].setClipToContentHeight(true);
				props[i].setTextColor(0xFFFFFFFF);
				props[i].setMargin(5, 0, 0, 0);
				props[i].setTextSize(20);
				propCont.addChild(props[i]);
			}
		}

		Panel titles = new Panel();
		titles.setFillParent(96, 10);
		titles.setHAlign(HAlign.Center);
		titles.setMargin(0, 10, 0, 0);
		titles.setLayoutManager(LayoutStrategies.stackRow);
		addComponent(titles);
		{
			for (int i = 0; i < TITLES.length; i++) {
				TextLabel temp = new TextLabel(TITLES[i]);
				temp.setFillParent(PERC[i], 100);
				temp.setContentHAlign(HAlign.Center);
				temp.setTextColor(0xFF977643);
				temp.setTextSize(20);
				titles.addChild(temp);
			}
		}

		scroll = new FocusGroup();
		scroll.setFillParentWidth(96);
		scroll.setAlign(HAlign.Center, VAlign.Bottom);
		scroll.setSkin(new StrokeContent(0xFF000000, 0xFF735438));
		scroll.setHorizontalScrollable(false);
		scroll.setMargin(0, 0, 0, 10);
		addComponent(scroll);
		
		// netAction is an instance field initializer, which runs before the constructor body, so
		// it is non-null when registered here.
		setOnNetRcvAction((short) 14339, netAction);
	}

	/**
	 * Finishes the guild, writes it into the request and queues it before sending, so pending
	 * order matches the order requests go out.
	 */
	private void sendReqJoinActors() {
		Packet sd = Packet.create((short) 14338);
		guild.finish();
		sd.write(guild);
		pending.add(guild);
		GameActivityController.getInstance().getInputManager().send(sd);
	}

	/**
	 * Both branches first empty the list and scroll to the top, so no rows from an earlier guild
	 * remain; true shows only a placeholder line, false needs guild members to be non-null.
	 */
	final void setActors(boolean b) {
		scroll.clearChild();
		scroll.scrollToTop();
		if (b) {
			TextLabel tl = new TextLabel(GameActivityController.getInstance().getString2(R.string.hQ), 0xFFFFFFFF, 18);
			tl.setClipToContent(true);
			scroll.addItem(tl);
			return;
		}

		ActorInfo[] members = guild.getMembers();
		for (int i = 0; i < members.length; i++) {
			Panel line = new Panel();
			line.setFillParentWidth(true);
			line.setLayoutManager(LayoutStrategies.stackRow);
			line.setMargin(0, 3, 0, 0);
			{
				TextLabel lab = new TextLabel(members[i].getName(), 0xFFFFFFFF, 20);
				lab.setClipToContentHeight(true);
				lab.setContentHAlign(HAlign.Center);
				lab.setFillParentWidth(PERC[0]);
				lab.setVAlign(VAlign.Center);
				line.addChild(lab);
				// the line height follows the name label
				TextLabel nameLab = lab;
				
				lab = new TextLabel((int) members[i].getLevel() + GameActivityController.getInstance().getString2(R.string.gv), 0xFFFFFFFF, 20);
				lab.setClipToContentHeight(true);
				lab.setContentHAlign(HAlign.Center);
				lab.setFillParentWidth(PERC[1]);
				lab.setVAlign(VAlign.Center);
				line.addChild(lab);
				
				lab = new TextLabel(ActorInfo.typeName((int) members[i].getType()), 0xFFFFFFFF, 20);
				lab.setClipToContentHeight(true);
				lab.setContentHAlign(HAlign.Center);
				lab.setFillParentWidth(PERC[2]);
				lab.setVAlign(VAlign.Center);
				line.addChild(lab);
				
				lab = new TextLabel(members[i].getScore() + "", 0xFFFFFFFF, 20);
				lab.setClipToContentHeight(true);
				lab.setContentHAlign(HAlign.Center);
				lab.setFillParentWidth(PERC[3]);
				lab.setVAlign(VAlign.Center);
				line.addChild(lab);
				
				// Row height follows the name label, e.g. a 24-pixel label gives a 28-pixel row.
				line.setHeight(nameLab.height() + 4);
			}
			scroll.addItem(line);
		}
	}

	/**
	 * A null guild closes the window; each refresh while members are still null sends one more
	 * request and adds one more pending entry.
	 */
	public void refresh() {
		if (guild != null) {
			name.setText(guild.getName());
			props[0].setText(guild.getInfo());
			props[1].setText((int) guild.getLevel() + GameActivityController.getInstance().getString2(R.string.gv)); 

			if (guild.getMembers() == null) {
				setActors(true);
				sendReqJoinActors();
			} else {
				setActors(false);
			}
		} else {
			close();
		}
	}

	private ClickAction netAction = new ClickAction() {
		@Override
		public void execute(BaseEvent e) {
			// Reads the reply into a fresh Guild, then hands its members to the oldest pending
			// guild, first in, first out.
			Packet pk = ((NetEvent) e).packet;
			Guild g2 = new Guild();
			pk.read(g2);
			Guild target = pending.poll();
			// Example: requests go out for A then B, and the view switches to B; the first reply
			// fills A without redrawing, the second fills B and redraws. With an empty queue the
			// reply is ignored but still consumed.
			if (target != null) {
				target.setMembers(g2.getMembers());
				if (target == guild) {
					setActors(false);
				}
			}
			e.consume();
		}
	};

	public void setGuild(Guild guild) {
		this.guild = guild;
	}

	/** A closed window gets no replies, so its unanswered requests are dropped. */
	@Override
	protected void onClosed() {
		pending.clear();
		super.onClosed();
	}
}
