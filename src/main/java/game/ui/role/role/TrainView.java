/*
 * Shows a dialog for training the role that is currently selected in RoleView. It displays the
 * role's name, icon and level, three stats split into base and bonus, and a second column of
 * base-plus-bonus with the pending change from the last training result. Clicking one of up to
 * four options dispatches a DockEvent whose code is the option index, and refreshAction then moves
 * the highlight. Train sends packet 8262 and stays disabled until net packet 8263 arrives; that
 * packet fills tempValues and enables Save. Save sends 8264, zeroes tempValues and sets isSave, so
 * the next account-actor change (dock code 8191) refreshes the view and disables Save.
 */
package game.ui.role.role;

import app.event.dock.DockEvent;

import app.action.ClickAction;
import app.ui.dispatch.UiRoot;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.ui.Component;
import app.layout.LayoutStrategies;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.Widget;
import app.widget.graphic.BitmapWidget;

import model.actor.ActorInfo;
import model.actor.TrainData;
import model.item.SkillEntry;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.LinkedDialog;
import com.tooltip.LevelNames;

import game.data.delegate.AccountActorDelegate;
import game.res.ResManager;
import game.ui.content.PropsContent;
import game.ui.skin.XmlSkin;

public class TrainView
extends LinkedDialog
{
	/**
	 * Single shared dialog; the private constructor prevents other instances.
	 */
	public static final TrainView instance = new TrainView();

	/**
	 * Resolved when the class is first loaded, so GameActivityController must already be usable by
	 * then. Entry i labels the left-column row i, and rows 0, 1 and 2 show stats A, B and C in
	 * refresh.
	 */
	private static final String[] TITLE = {
		GameActivityController.getInstance().getString2(R.string.sl),
		GameActivityController.getInstance().getString2(R.string.sm),
		GameActivityController.getInstance().getString2(R.string.sn)};
	
	/**
	 * Option labels by index 0..3, paired in initialize with getTrainCosts()[i] and with bit i of
	 * the slot masks.
	 */
	private static final String[] SELECT = {
		GameActivityController.getInstance().getString2(R.string.sX),
		GameActivityController.getInstance().getString2(R.string.oR),
		GameActivityController.getInstance().getString2(R.string.oP),
		GameActivityController.getInstance().getString2(R.string.oS)};

	private Panel props1Panel;
	private Panel props2Panel;
	private Panel cont;
	private Panel buttonCont;
	private Panel selectCont;

	private TextLabel name;
	private TextLabel level;
	private Component head;
	private Component[] props1 = new Component[3];
	private Component[] props2 = new Component[3];
	private PropsContent[] props1Content = new PropsContent[3];
	private PropsContent[] props2Content = new PropsContent[3];
	/**
	 * Pending per-stat changes (A, B, C) from the last 8263 response, shown in the right column.
	 * They are zeroed when Save is clicked.
	 */
	short[] tempValues = new short[3];
	/**
	 * Index 0..3 of the highlighted option, sent as the one-hot slot mask 1<<select; for example,
	 * select 2 sends mask 4.
	 */
	byte select = 0;

	private TrainView()
	{
		setAlign(HAlign.Center, VAlign.Center);
		setFocusScope(true);
		setTitle(GameActivityController.getInstance().getString2(R.string.oE));
		setSize(320, 400);
	}

	/**
	 * Creates every child widget, including the selects, items and button fields that the actions
	 * and refresh index, so those must not run before this method.
	 */
	@Override
	protected void initialize()
	{
		
		cont = new Panel();
		cont.setSize(80, 100);
		cont.setLayoutManager(LayoutStrategies.stackColumn);
		cont.setMargin(5, 10, 0, 0);
		addClientItem(cont);

		name = new TextLabel();
		name.setFillParentWidth(true);
		name.setHeight(25);
		name.setTextColor(0xFFFFFFFF);
		name.setTextSize(20);
		cont.addChild(name);
		
		head = new Component();
		head.setSize(48, 48);
		head.setMargin(0, 5, 0, 0);
		cont.addChild(head);

		level = new TextLabel();
		level.setFillParentWidth(true);
		level.setMargin(0, 2, 0, 0);
		level.setHeight(25);
		level.setTextColor(0xFFFFFFFF);
		level.setTextSize(20);
		cont.addChild(level);

		TextLabel header2 = new TextLabel(
			GameActivityController.getInstance().getString2(R.string.sY));
		header2.setTextColor(0xFFFFFFFF);
		header2.setClipToContent(true);
		header2.setTextSize(20);
		header2.setMargin(120, 10, 0, 0);
		addClientItem(header2);
		
		props1Panel = new Panel();
		props1Panel.setSize(100, 100);
		props1Panel.setMargin(100, 40, 0, 0);
		props1Panel.setLayoutManager(LayoutStrategies.stackColumn);
		addClientItem(props1Panel);

		for(int i = 0; i < props1.length; i++)
		{
			props1[i] = new Component();
			props1[i].setFillParentWidth(true);
			props1[i].setClipToContentHeight(true);
			props1[i].setMargin(0, 5, 0, 0);
			// Left rows carry a stat title; the right-column rows built below get an empty title.
			props1Content[i] = new PropsContent(TITLE[i]);
			props1[i].setContent(props1Content[i]);
			props1Panel.addChild(props1[i]);
		}

		TextLabel header3 = new TextLabel(
			GameActivityController.getInstance().getString2(R.string.ta));
		header3.setTextColor(0xFF00FF06);
		header3.setClipToContent(true);
		header3.setTextSize(20);
		header3.setMargin(220, 10, 0, 0);
		addClientItem(header3);
		
		props2Panel = new Panel();
		props2Panel.setSize(90, 100);
		props2Panel.setMargin(220, 40, 0, 0);
		props2Panel.setLayoutManager(LayoutStrategies.stackColumn);
		addClientItem(props2Panel);

		for(int i = 0; i < props2.length; i++)
		{
			props2[i] = new Component();
			props2[i].setFillParentWidth(true);
			props2[i].setClipToContentHeight(true);
			props2[i].setMargin(0, 5, 0, 0);
			props2Content[i] = new PropsContent("");
			props2[i].setContent(props2Content[i]);
			props2Panel.addChild(props2[i]);
		}

		// select
		selectCont = new Panel();
		selectCont.setFillParentWidth(true);
		selectCont.setHeight(250);
		selectCont.setMargin(0, 160, 0, 0);
		selectCont.setLayoutManager(LayoutStrategies.flowRow);
		addClientItem(selectCont);

		selects = new Component[4];
		texts = new RichTextView[4];
		items = new Panel[4];
		// The loop reads indices 0..3, so getTrainCosts must return at least four entries. Each
		// entry's type indexes LevelNames.names for the suffix, and type 1 costs get an extra
		// colour tag.
		SkillEntry[] skills = AccountActorDelegate.instance.mAccountActor().getTrainCosts();
		for(int i = 0; i < 4; i++)
		{
			items[i] = new Panel();
			items[i].setSize(130, 50);
			items[i].setLayoutManager(LayoutStrategies.stackRow);
			items[i].setOnTouchClickAction(new TrainSelectAction((byte)i));
			items[i].setMargin(0, 10, 0, 0);
			selectCont.addChild(items[i]);
			selects[i] = new Component();
			selects[i].setSize(30, 30);
			selects[i].setSkin(XmlSkin.load(R.drawable.eG));
			selects[i].setVAlign(VAlign.Center);
			selects[i].setMargin(15, 8, 0, 0);
			items[i].addChild(selects[i]);
			StringBuffer sb = new StringBuffer();
			// RichTextView colour markup: the first line is the option name and the second is its
			// cost.
			sb.append("@{#fff6ff00}");
			sb.append(SELECT[i]);
			sb.append('\n');
			if(skills[i].getType() == 1)
				sb.append("@{#fff39702}" + skills[i].getValue() + LevelNames.names[skills[i].getType()]);
			else
				sb.append(skills[i].getValue() + LevelNames.names[skills[i].getType()]);
			texts[i] = new RichTextView(sb.toString());
			texts[i].setWidth(85);
			texts[i].setClipToContentHeight(true);
			texts[i].setTextSize(16);
			texts[i].setMargin(5, 0, 0, 0);
			texts[i].setVAlign(VAlign.Center);
			items[i].addChild(texts[i]);
		}
		// Marks the current option with the eH skin; the other options keep eG.
		selects[select].setSkin(XmlSkin.load(R.drawable.eH));

		// button
		buttonCont = new Panel();
		buttonCont.setFillParentWidth(true);
		buttonCont.setHeight(30);
		buttonCont.setVAlign(VAlign.Bottom);
		buttonCont.setMargin(0, 0, 0, 10);
		buttonCont.setLayoutManager(LayoutStrategies.centerRow);
		addClientItem(buttonCont);

		train = new TextButton(
			GameActivityController.getInstance().getString2(R.string.oE));
		train.setSize(80, 30);
		train.setMargin(10, 0, 0, 0);
		train.setOnTouchClickAction(trainAction);
		buttonCont.addChild(train);

		save = new TextButton(
			GameActivityController.getInstance().getString2(R.string.tb));
		// Starts disabled; only a 8263 response enables it.
		save.setEnabled(false);
		save.setSize(80, 30);
		save.setMargin(10, 0, 0, 0);
		save.setOnTouchClickAction(saveAction);
		buttonCont.addChild(save);
		
		// Net packet 8263 delivers the training result, and dock code 8262 re-enables the train
		// button.
		bindAction(NetEvent.toKey((short)8263), action);
		bindAction(DockEvent.toKey((short)8262), errorAction);
		bindAction(
			app.event.dock.DockEvent.toKey((short)8191),
			accountActorChangeAction);
		// Each option click dispatches a DockEvent with code 0..3; all four codes route to the
		// same highlight update.
		bindAction(DockEvent.toKey((short)0), refreshAction);
		bindAction(DockEvent.toKey((short)1), refreshAction);
		bindAction(DockEvent.toKey((short)2), refreshAction);
		bindAction(DockEvent.toKey((short)3), refreshAction);
		// Every action reads the selected role from RoleView.instance.
		addCoexistView(RoleView.instance);
	}
	
	/**
	 * Carries one option index and posts it as a dock event, so refreshAction does the highlight
	 * update.
	 */
	private class TrainSelectAction
	implements ClickAction
	{
		private byte select;
		TrainSelectAction(byte select)
		{
			this.select = select;
		}
		
		public void execute(BaseEvent evt)
		{
			DockEvent p = new DockEvent((short)select);
			UiRoot.getInstance().dispatchDock(p);
			evt.consume();
		}
	}

	private ClickAction errorAction = new ClickAction()
	{
		public void execute(BaseEvent evt)
		{
			// Re-enables train after trainAction disabled it; Save and tempValues are left
			// untouched.
			train.setEnabled(true);
			evt.consume();
		}
	};
	
	private ClickAction accountActorChangeAction = new ClickAction()
	{
		public void execute(BaseEvent evt)
		{
			// Save is turned off only when the last click was Save, so a change that arrives while
			// a fresh result is pending keeps Save available.
			refresh();
			if(isSave)
			{
				save.setEnabled(false);
				isSave = false;
			}
		}
	};
	
	private ClickAction refreshAction = new ClickAction()
	{
		public void execute(BaseEvent evt)
		{
			// The cast relies on this action being bound only to dock keys, and the code is used
			// directly as an index into selects, so it must be 0..3.
			DockEvent select = (DockEvent)evt;
			// Clears the old highlight before setting the new one; if the same option is clicked
			// again, it ends up highlighted.
			selects[(int)TrainView.this.select].setSkin(XmlSkin.load(R.drawable.eG));
			int id = (int)select.code;
			selects[id].setSkin(XmlSkin.load(R.drawable.eH));
			TrainView.this.select = (byte)id;
		}
	};
	
	private ClickAction action = new ClickAction()
	{
		public void execute(BaseEvent evt)
		{
			NetEvent e = (NetEvent)evt;
			// Only code 8263 is handled; any other packet code is ignored.
			switch(e.packet.getCode())
			{
				case 8263:
					TrainData data = new TrainData();
					e.packet.read(data);
					// First, second and third map to stats A, B and C in refresh.
					tempValues[0] = data.getFirst();
					tempValues[1] = data.getSecond();
					tempValues[2] = data.getThird();
					save.setEnabled(true);
					// Runs after tempValues are stored so that the right column shows the new
					// changes.
					refresh();
					train.setEnabled(true);
					// Cleared so that a later account change does not disable Save for this new
					// result.
					isSave = false;
					break;
			}
		}
	};
	
	private ClickAction trainAction = new ClickAction()
	{
		public void execute(BaseEvent evt)
		{
			// With no role selected, nothing is sent and the touch is consumed.
			if(RoleView.instance.getSelectRole() == null)
			{
				evt.consume();
				return;
			}
			// The request is sent only when train.isEnabled() is true; the touch is consumed either
			// way.
			if(train.isEnabled())
			{
				Packet p = Packet.create((short)8262);
				TrainData data = new TrainData();
				// One-hot mask of the chosen option; for example, select 3 gives 8.
				data.setSlotMask((byte)(1<<select));
				data.setActorId(RoleView.instance.getSelectRole().getId());
				data.seal();
				p.write(data);
				GameActivityController.getInstance().getInputManager().send(p);
				// Stays disabled until a 8263 packet or a dock 8262 event re-enables it.
				train.setEnabled(false);
			}
			evt.consume();
		}
	};
	
	private ClickAction saveAction = new ClickAction()
	{
		public void execute(BaseEvent evt)
		{
			ActorInfo info = RoleView.instance.getSelectRole();
			if(info == null)
			{
				evt.consume();
				return;
			}
			if(save.isEnabled())
			{
				// Disabled before sending so that a second tap cannot send another 8264.
				save.setEnabled(false);
				Packet p = Packet.create((short)8264);
				TrainData data = new TrainData();
				data.setSlotMask((byte)(1<<select));
				data.setActorId(info.getId());
				data.seal();
				p.write(data);
				GameActivityController.getInstance().getInputManager().send(p);
				// refresh is not called here, so the right column keeps showing the old changes
				// until the account-change event triggers a refresh.
				for(int i = 0; i < tempValues.length; i++)
					tempValues[i] = 0;
				// Tells accountActorChangeAction to disable Save after the resulting update.
				isSave = true;
			}
			evt.consume();
		}
	};
	
	@Override
	protected void refresh()
	{
		ActorInfo data = RoleView.instance.getSelectRole();
		if(data == null)
			return;

		// A stat counts as full when its bonus equals level*2+20; for example, level 10 gives 40.
		int full = (int)(data.getLevel()*2+20);
		
		name.setText(data.getName());
		short headId = data.getIconId();
		// A non-positive icon id leaves the previous head skin in place.
		if(headId > 0)
		{
			Widget bmd1 = new BitmapWidget(
				ResManager.loadBitmap_IconHead(headId));
			bmd1.setAlign(HAlign.Center, VAlign.Center);
			head.setSkin(bmd1);
		}
		level.setText(
			data.getLevel() +
			GameActivityController.getInstance().getString2(R.string.gv));
		
		props1Content[0].setBase(data.getBaseA());
		props1Content[0].setAdd(data.getAddA());
		props1Content[0].setFull(data.getAddA()==full);
		
		props1Content[1].setBase(data.getBaseB());
		props1Content[1].setAdd(data.getAddB());
		props1Content[1].setFull(data.getAddB()==full);
		
		props1Content[2].setBase(data.getBaseC());
		props1Content[2].setAdd(data.getAddC());
		props1Content[2].setFull(data.getAddC()==full);

		// The sum is cast to short, so a total above 32767 wraps to a negative value.
		props2Content[0].setBase((short)(data.getBaseA()+data.getAddA()));
		props2Content[0].setAdd(tempValues[0]);
		// A negative pending change is drawn red; zero or positive is drawn green.
		if(tempValues[0] < 0)
			props2Content[0].setAddColor(0xFFFF0000);
		else
			props2Content[0].setAddColor(0xFF00FF00);
		
		props2Content[1].setBase((short)(data.getBaseB()+data.getAddB()));
		props2Content[1].setAdd(tempValues[1]);
		if(tempValues[1] < 0)
			props2Content[1].setAddColor(0xFFFF0000);
		else
			props2Content[1].setAddColor(0xFF00FF00);
		
		props2Content[2].setBase((short)(data.getBaseC()+data.getAddC()));
		props2Content[2].setAdd(tempValues[2]);
		if(tempValues[2] < 0)
			props2Content[2].setAddColor(0xFFFF0000);
		else
			props2Content[2].setAddColor(0xFF00FF00);
		
		// Bit i of the unlocked mask shows option i; for example, mask 0b0101 shows options 0 and
		// 2 and hides 1 and 3.
		byte mask = AccountActorDelegate.instance.mAccountActor().getUnlockedSlots();
		for(int i = 0; i < 4; i++)
		{
			if(((1<<i)&mask) != 0)
				items[i].setVisible(true);
			else
				items[i].setVisible(false);
		}
	}

	/**
	 * Created in initialize; selects, items and texts each hold four entries indexed by option.
	 */
	Component[] selects;
	private RichTextView[] texts;
	private Panel[] items;
	TextButton train;
	TextButton save;
	/**
	 * True from a Save click until the next account-actor change or training result.
	 */
	boolean isSave = false;
}
