/*
 * Window that shows one task's details with an NPC portrait and an action button. refresh rebuilds
 * the text panel from a BattleInfo. By task state, it then sets the button's action to a
 * TaskRecAndSubmitAction and picks the portrait from the accept or submit NPC found in the current
 * Scene. The window is shared through the static instance, which TaskRecAndSubmitAction closes
 * after sending its request.
 */
package game.ui.task;

import model.actor.NpcActor;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.tooltip.TooltipText;

import app.action.ClickAction;
import app.event.BaseEvent;

import app.layout.LayoutStrategies;
import app.ui.widget.EffectLayer;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.ui.widget.Window;
import app.ui.Component;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.graphic.BitmapWidget;

import model.task.BattleInfo;

import game.res.ResManager;
import game.scene.Scene;
import game.ui.skin.XmlSkin;

public class TaskTip extends Window{
	/**
	 * These arrays and instance are built when the class initializes, so GameActivityController
	 * must already supply strings by then. TYPE is indexed by task type, so valid types are 0 to
	 * 2.
	 */
	public static final String[] BUTTON_NAMES={GameActivityController.getInstance().getString2(R.string.ny),GameActivityController.getInstance().getString2(R.string.up)};
	public static final String[] TYPE={GameActivityController.getInstance().getString2(R.string.nz),GameActivityController.getInstance().getString2(R.string.nA),GameActivityController.getInstance().getString2(R.string.nB)};
	/**
	 * Created eagerly during class initialization, after the two arrays above, because static
	 * fields initialize in textual order.
	 */
	public static TaskTip instance = new TaskTip();

	private Component comp;
	private Panel cont;
	private Panel infoCont;
	private Panel butCont;
	private TextButton accept;
	private TextButton cancel;

	public TaskTip(){
		setFillParent(65, 65);
		setSkin(XmlSkin.load(R.drawable.eh));
		setAlign(HAlign.Center,VAlign.Center);
		setLayer(EffectLayer.Layer.top);

		// Portrait slot, 150 by 150; refresh replaces its skin with an NPC icon.
		comp= new Component();
		comp.setSize(150, 150);
		comp.setMargin(-50, 5, 0, 0);
		addComponent(comp);

		// Text column aligned to the right, beside the portrait.
		cont= new Panel();
		cont.setFillParent(76, 96);
		cont.setAlign(HAlign.Right,VAlign.Center);
		cont.setLayoutManager(LayoutStrategies.stretchColumn);
		addComponent(cont);

		infoCont=new Panel();
		infoCont.setFillParent(100, 70);
		infoCont.setLayoutManager(LayoutStrategies.stackColumn);
		cont.addChild(infoCont);

		// The button row is added to the window itself, not to cont, and aligned to the bottom.
		butCont=new Panel();
		butCont.setFillParentWidth(true);
		butCont.setFillParentHeight(15);
		butCont.setLayoutManager(LayoutStrategies.centerRow);
		butCont.setVAlign(VAlign.Bottom);
		addComponent(butCont);

		accept= new TextButton();
		accept.setVAlign(VAlign.Center);
		accept.setSize(80, 30);
		butCont.addChild(accept);
		// Accept starts hidden; only refresh shows it, for states 0 and 2.
		accept.setVisible(false);

		cancel= new TextButton(GameActivityController.getInstance().getString2(R.string.cf));
		cancel.setVAlign(VAlign.Center);
		cancel.setSize(80, 30);
		cancel.setMargin(20,0,0,0);
		cancel.setOnTouchClickAction(new ClickAction(){
			@Override
			public void execute(BaseEvent source) {
				TaskTip.this.close();
				source.consume();
			}

		});
		butCont.addChild(cancel);
	}

	/**
	 * Rebuilds the info panel from scratch, then configures the button and portrait by state.
	 * State 0 uses the accept NPC and the first button name. State 2 uses the submit NPC and the
	 * second name. State 1 hides the button but still shows the submit NPC. Any other state leaves
	 * the button and portrait as the previous call set them.
	 */
	public void refresh(BattleInfo task){
		int color=0xFFF5E49F;
		// Old labels are removed first, so repeated calls do not stack content.
		infoCont.clearChild();
		TextLabel title=new TextLabel(task.getName()+"("+TYPE[task.getType()]+")",color,20);
		title.setFillParentWidth(true);
		title.setClipToContentHeight(true);
		infoCont.addChild(title);
		RichTextView summary=new RichTextView(task.getDescription(),0xFFFFffff,18);
		summary.setFillParentWidth(true);
		summary.setClipToContentHeight(true);
		infoCont.addChild(summary);
		TextLabel require=new TextLabel(GameActivityController.getInstance().getString2(R.string.nH),color,20);
		require.setFillParentWidth(true);
		require.setClipToContentHeight(true);
		infoCont.addChild(require);
		RichTextView requireDesc = new RichTextView(TooltipText.buildHeaderText(task),0xFFFFffff,18);
		requireDesc.setFillParentWidth(true);
		requireDesc.setClipToContentHeight(true);
		requireDesc.setMargin(0, 3, 0, 0);
		infoCont.addChild(requireDesc);
		TextLabel reward=new TextLabel(GameActivityController.getInstance().getString2(R.string.nI),color,20);
		reward.setFillParentWidth(true);
		reward.setClipToContentHeight(true);
		reward.setMargin(0, 3, 0, 0);
		infoCont.addChild(reward);
		RichTextView rewardDetail = new RichTextView(TooltipText.buildDetailText(task),0xFFFFffff,18);
		rewardDetail.setFillParentWidth(true);
		rewardDetail.setClipToContentHeight(true);
		infoCont.addChild(rewardDetail);
		if(task.getState()==0){
			accept.setText(BUTTON_NAMES[0]);
			accept.setOnTouchClickAction(new TaskRecAndSubmitAction(task));
			accept.setVisible(true);
			// The NPC is looked up by id in the current scene, and its icon id selects the bitmap.
			NpcActor npc=Scene.getIns().getNpcActorAt(task.getAcceptNpcId());
			comp.setSkin(new BitmapWidget(ResManager.loadBitmap_IconNpc(npc.getIconId())));
		}else if(task.getState()==2){
			accept.setText(BUTTON_NAMES[1]);
			accept.setOnTouchClickAction(new TaskRecAndSubmitAction(task));
			accept.setVisible(true);
			NpcActor npc=Scene.getIns().getNpcActorAt(task.getSubmitNpcId());
			comp.setSkin(new BitmapWidget(ResManager.loadBitmap_IconNpc(npc.getIconId())));
		}else if(task.getState()==1){
			accept.setVisible(false);
			NpcActor npc=Scene.getIns().getNpcActorAt(task.getSubmitNpcId());
			comp.setSkin(new BitmapWidget(ResManager.loadBitmap_IconNpc(npc.getIconId())));
		}
	}
}
