/*
 * Singleton window that shows an NPC's portrait, its talk text, up to three tasks and a row of
 * function links. refresh stores the NPC and rebuilds each part from its actor data. onOpened then
 * sizes the window from the talk text and the task height that refreshTask computed, and onClosed
 * releases the portrait bitmap. The npc field is shared by all these methods, so refresh or setNpc
 * must come before opening or closing.
 */
package game.ui.view;

import model.actor.NpcActor;
import model.task.BattleInfo;

import com.game.app.R;
import com.game.duel.MainHud;

import app.action.ClickAction;
import app.event.BaseEvent;

import app.ui.widget.FocusGroup;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.widget.TextButton;
import app.ui.widget.Window;
import app.ui.Component;
import app.layout.LayoutStrategies;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.graphic.BitmapWidget;

import game.action.func.FuncAction;
import game.action.func.GameFunction;
import game.res.ResManager;
import game.scene.Npc;
import game.ui.content.NpcTaskContent;
import game.ui.skin.XmlSkin;
import game.ui.task.NpcTaskListClickAction;

import java.util.ArrayList;

public class NpcDialog extends Window {

	private Component imgComp;
	private RichTextView npcTalk;
	private Panel cont;
	private FocusGroup taskCont;
	private Component[] taskComps = new Component[3];
	public static NpcDialog instance = new NpcDialog();
	private Panel activCont;
	private int taskH;
	private Npc npc;
	private TextButton exitButton;
	/**
	 * Consumes clicks that land on the window body itself and does nothing else.
	 */
	private ClickAction clickAction = new ClickAction(){

		@Override
		public void execute(BaseEvent event) {
			event.consume();
		}		
	};

	public NpcDialog()
	{
		setFillParent(60, 50);
		setAlign(HAlign.Center, VAlign.Center);
		setOnTouchClickAction(clickAction);
		setSkin(XmlSkin.load(R.drawable.eh));
		exitButton = new TextButton();
		exitButton.setHAlign(HAlign.Right);
		exitButton.setSize(48, 48);
		exitButton.setMargin(0, -12, -12, 0);
		exitButton.setSkins(XmlSkin.load (R.drawable.bv), XmlSkin.load (R.drawable.bw), null);
		exitButton.setOnTouchClickAction(new ClickAction(){

			@Override
			public void execute(BaseEvent event) {
				instance.close();			
				event.consume();
			}
			
		});
		this.addComponent(exitButton);
		Panel p = new Panel ();
		p.setFillParent(true);
		p.setLayoutManager (LayoutStrategies.stackRow);
		this.addComponent (p);
		
		imgComp = new Component();
		imgComp.setFillParent(40, 35);
		imgComp.setMargin(10, -35, 0, 0);		
		p.addChild(imgComp);
		
		cont = new Panel ();
		cont.setFillParentHeight (true);
		cont.setFillParentWidth (60);
		cont.setMargin(0, 15, 0, 0);
		cont.setLayoutManager(LayoutStrategies.stackColumn);		
		p.addChild(cont);
		
		npcTalk = new RichTextView();
		// The width follows the nesting: 60% of the HUD width for the window, 60% of that for the
		// column, then 90%. For example, 1000 gives 600, then 360, then 324, with integer division
		// at each step.
		npcTalk.setWidth(MainHud.instance.width() * 60/100 * 60/100 * 90/100);
		npcTalk.setClipToContentHeight(true);
		npcTalk.setTextSize(18);
		npcTalk.setTextColor(0xFFFFFFFF);
		cont.addChild(npcTalk);
		
		taskCont = new FocusGroup ();
		taskCont.setMargin(0, 10, 0, 0);
		taskCont.setFillParentWidth (90);
		taskCont.setHeight (108);
		cont.addChild(taskCont);
			
		// These are three fixed task slots, hidden until refreshTask fills them.
		for (int i = 0; i < 3; i++) {
			taskComps[i] = new Component ();
			taskComps[i].setFillParentWidth (100);
			taskComps[i].setHeight (36);
			taskCont.addItem(taskComps[i]);
			taskComps[i].setVisible(false);
		}
				
		activCont = new Panel ();
		activCont.setMargin(0, 0, 0, 0);
		activCont.setFillParentWidth (90);
		activCont.setHeight (30);
		activCont.setLayoutManager (LayoutStrategies.stackRow);
		cont.addChild (activCont);
	}
	
	/**
	 * Bubble sort in place by descending getOrder. Adjacent items swap only when the left order is
	 * smaller, so items with equal orders keep their relative order. A null list or a list with
	 * one item is left untouched.
	 */
	private void sort (ArrayList l) {
		if (l != null && l.size () > 1) {
			int len = l.size ();
			for (int i = 0; i < len; i++)
				for (int j = 0; j < len - i - 1; j ++) {
					BattleInfo bi0 = (BattleInfo) l.get (j);
					BattleInfo bi1 = (BattleInfo) l.get (j + 1);
					if (bi0.getOrder () < bi1.getOrder ()) {
						l.set (j, bi1);
						l.set (j + 1, bi0);
					}
				}
		}
	}

	public Npc getNpc() {
		return npc;
	}

	@Override
	public void onClosed() {
		super.onClosed();
		imgComp.setSkin(null);
		// Requires npc to be set, because the icon id to free is read from it.
		ResManager.freeNpcImg (npc.getActorData().getIconId());
	}

	@Override
	public void onOpened() {
		super.onOpened();
		resetHeight ();
	}
	
	public void refresh(Npc _npc) {
		npc = _npc;
		NpcActor npcActor = npc.getActorData();
		npcTalk.setText(npcActor.getTalk());
		imgComp.setSkin(new BitmapWidget(ResManager.loadBitmap_IconNpc (npcActor.getIconId())));;
		refreshTask();
		refreshFunction ();
	}
	
	public void refreshFunction () {
		activCont.clearChild ();
		NpcActor ca = npc.getActorData();
		short[] f = ca.getFunctions ();
		if (f == null || f.length <= 0)
			return;
		RichTextView[] cs = new RichTextView[ca.getFunctions ().length];
		for (int i = 0; i < cs.length; i++) {
			// Function codes are 1-based, so code 1 maps to NAME_FUNCS[0].
			cs[i] = new RichTextView ("@{u}[" + GameFunction.NAME_FUNCS[ca.getFunctions ()[i] - 1] + "]");
			cs[i].setFillParent (45, 100);
			cs[i].setTextColor(0xFFFFFF00);
			cs[i].setTextSize (20);
			cs[i].setOnTouchClickAction (new FuncAction (cs[i], ca.getFunctions ()[i], this));
			// Only the links after the first get a 30-pixel left gap.
			if (i > 0)
				cs[i].setMargin (30, 0, 0, 0);
			activCont.addChild (cs[i]);
		}
	}
	
	public void refreshTask() {
		ArrayList taskList = npc.getTaskList();
		// Sorts the NPC's own list in place, so the new order stays after this call.
		sort (taskList);
		int s = taskList.size ();
		for (int i = 0; i < 3; i++) {
			taskComps[i].setContent(null);
			taskComps[i].setVisible(false);
		}
		if (s > 0) {
			if (s > 3)
				s = 3;	
			// Fills slots from the bottom: with s = 2, task 1 goes to slot 2 and task 0 to slot 1,
			// leaving slot 0 hidden. With more than three tasks, only the first three after
			// sorting, which have the highest orders, are shown.
			for (int i = 2, j = s - 1; j >= 0; i--, j--) {
				BattleInfo ti = (BattleInfo) taskList.get (j);
				taskComps[i].setContent(new NpcTaskContent(ti));
				taskComps[i].setOnTouchClickAction(new NpcTaskListClickAction (ti));
				taskComps[i].setVisible (true);
			}
			// Each visible slot is 36 pixels high, and with no tasks the height of one row is
			// still kept.
			taskH = s * 36;
		} else {
			taskH = 36;
		}
		taskCont.setHeight (taskH);
	}
	
	public void resetHeight () {
		// Uses the taskH left by the last refreshTask, so refresh should run before this.
		setHeight (npcTalk.height () + 15 + taskH + 70);
	}

	public void setNpc(Npc n) {
		this.npc = n;
	}
}
