/*
 * Shows the recipe for one composable item. refresh fills in the name, the description and up to
 * six material slots with owned/needed counts, then decides which of the two bottom buttons can be
 * used. setComposeItem, and optionally setcomposeItemBase, must be called before refresh, which
 * reads composeItem; onClosed and the 8217 event clear them. With no base set, composing runs an
 * ItemOprator.Use on the grid; with a base, it sends packet 8343 and the 8343 or 8344 event later
 * removes the wait overlay. Touching a material slot opens a tip whose link walks to, or travels
 * toward, that material's source.
 */
package game.ui.bag;

import app.event.dock.DockEvent;

import android.graphics.Rect;

import core.state.FunctionStates;
import model.item.EquipItem;
import model.item.ItemGrid;
import model.map.JumpTarget;

import com.game.duel.LinkedDialog;
import com.game.duel.MessageBox;
import com.game.duel.MoveDialog;
import com.game.duel.WaitOverlay;
import com.game.app.R;
import com.game.app.GameActivityController;

import app.ui.action.HostedClickAction;
import app.action.ClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;
import app.ui.dispatch.UiRoot;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.ui.Component;
import app.ui.widget.EffectLayer.Layer;
import app.layout.LayoutStrategies;
import app.widget.HAlign;
import app.widget.VAlign;

import game.data.delegate.AccountActorDelegate;
import game.map.Camera;
import game.scene.Npc;
import game.scene.Scene;
import game.ui.content.ItemContent;
import game.ui.map.MapListScreen;
import game.ui.skin.XmlSkin;
import game.ui.tip.Tip;

public class ComposeView extends LinkedDialog {
	/**
	 * Built when the class loads, so GameActivityController must already supply strings by then;
	 * its length sets how many buttons are made.
	 */
	public static final String[] BUT_NAMES = {
		GameActivityController.getInstance().getString2(R.string.de), 
		GameActivityController.getInstance().getString2(R.string.df) 
	};
	public static ComposeView instance = new ComposeView();
	
	private TextLabel itemName;
	private RichTextView itemdesc;
	ItemGrid composeItem;
	EquipItem composeItemBase;
	/**
	 * refresh fills as many slots as the recipe has materials, so a recipe must not list more than
	 * six.
	 */
	private ItemPlan plans[] = new ItemPlan[6];

	private TextButton[] buts = new TextButton[BUT_NAMES.length];

	/**
	 * Bound to the 8217 event; the item is dropped before closing, so a later refresh changes
	 * nothing until setComposeItem is called again.
	 */
	private ClickAction closeAction = new ClickAction() {
		@Override
		public void execute(BaseEvent event) {
			composeItem = null;
			close();
		}
	};

	/**
	 * Bound to the 8343 event; removing the wait request balances the one added before the 8343
	 * packet is sent.
	 */
	private ClickAction targetAction = new ClickAction() {
		@Override
		public void execute(BaseEvent event) {
			WaitOverlay.removeEmptyRequest();
			GameActivityController.showToast(GameActivityController.getInstance().getString2(R.string.di));
			ComposeView.this.close();
			event.consume();
		}
	};
	/**
	 * Bound to the 8344 event: it also removes the wait request and shows a toast, but unlike the
	 * 8343 case it leaves the view open.
	 */
	private ClickAction targetErrorAction = new ClickAction() {
		@Override
		public void execute(BaseEvent event) {
			WaitOverlay.removeEmptyRequest();
			GameActivityController.showToast(GameActivityController.getInstance().getString2(R.string.dj));
			event.consume();
		}
	};

	private ComposeView() {
		this.bindAction(DockEvent.toKey((short) 8217),
				closeAction);
		this.bindAction(
				DockEvent.toKey((short) 8343),
				targetAction);
		this.bindAction(
				DockEvent.toKey((short) 8344),
				targetErrorAction);

		setTitle(GameActivityController.getInstance().getString2(R.string.dg));
		setFillParent(31, 70);
		setLayer(Layer.top);
		setAlign(HAlign.Center, VAlign.Center);

		Panel p = new Panel();
		p.setFillParent(true);
		p.setLayoutManager(LayoutStrategies.stackColumn);
		addClientItem(p);

		Panel l = new Panel();
		l.setFillParent(98, 37);
		l.setHAlign(HAlign.Center);
		l.setLayoutManager(LayoutStrategies.stackColumn);
		p.addChild(l);

		itemName = new TextLabel() ;
		itemName.setClipToContent(true);
		itemName.setTextSize(24);
		l.addChild(itemName);

		itemdesc = new RichTextView() ;
		itemdesc.setTextColor(-1);
		itemdesc.setTextSize(18);
		itemdesc.setFillParentWidth(true);
		itemdesc.setClipToContentHeight(true);
		l.addChild(itemdesc);
		
		TextLabel label =new TextLabel(" "+GameActivityController.getInstance().getString2(R.string.dh),-1,18);
		label.setFillParentWidth(true);
		label.setClipToContentHeight(true);
		p.addChild(label);
		
		
		Panel g = new Panel();
		g.setSize(210, 124);
		g.setHAlign(HAlign.Center);
		g.setLayoutManager(LayoutStrategies.flowRow);
		p.addChild(g);

		for (int i = 0; i < plans.length; i++) {
			plans[i] = new ItemPlan();
			plans[i].setFocusable(true);
			g.addChild(plans[i]);
		}
		g.setFocusScope(true);
		
		Panel buttons = new Panel();
		buttons.setFillParentWidth(98);
		buttons.setHeight(40);
		buttons.setVAlign(VAlign.Bottom);
		buttons.setHAlign(HAlign.Center);
		buttons.setLayoutManager(LayoutStrategies.centerRow);
		addClientItem(buttons);

		for (int i = 0; i < buts.length; i++) {
			buts[i] = new TextButton(BUT_NAMES[i]);
			buts[i].setSize(100, 35);
			buts[i].setVAlign(VAlign.Bottom);
			// Only buttons after the first get the leading 15, which spaces the pair apart in the
			// centred row.
			if(i > 0){
				buts[i].setMargin(15, 0, 0, 5);
			}else{				
				buts[i].setMargin(0, 0, 0, 5);
			}
			buttons.addChild(buts[i]);
		}
	}
	
	/**
	 * One material slot; the owner sets item, needCounts and jumpMap, then calls refresh to build
	 * the icon, count label and tip actions.
	 */
	private class ItemPlan extends Panel {
		EquipItem item;
		TextLabel label;
		byte needCounts;
		JumpTarget jumpMap;
		ItemPlan() {
			setSize(50, 50);
			setMargin(15,5, 0, 0);
			setSkin(XmlSkin.load(
					R.drawable.cj,R.drawable.cl));
			this.setFocusable(true);
			label = new TextLabel();
			label.setTextSize(16);
			label.setTextColor(0xFFFFFFFF);
			label.setStroke(true);
			label.setStrokeColor(0xFF000000);
			label.setClipToContent(true);
			label.setAlign(HAlign.Right, VAlign.Bottom);
			label.setMargin(0, 0, 3, 3);
			this.addChild(label);
		}
		
		void refresh(){
			if (item != null) {
				ItemGrid grid = new ItemGrid();
				grid.setItem(item);
				ItemContent ic = new ItemContent(grid);
				ic.setShowNum(false);
				this.setContent(ic);
				
				ShowComposeItemTip tip = new ShowComposeItemTip(this);
				tip.item = item;
				tip.jumpMap = jumpMap;
				this.setGotFocusAction(tip);
				this.setOnTouchClickAction(tip);
				
				// green once enough of this material is owned
                if (this.needCounts <= item.getCount()) {
                    this.label.setTextColor(0xFF00FF00);
                } else {
                    this.label.setTextColor(0xFFFFFFFF);
                }
				// With 3 owned of 5 needed the label reads 3/5 in white; with 5 or more it turns
				// green.
				label.setText(item.getCount() + "/" + needCounts);
			}else{
				this.setGotFocusAction(null);
				this.setContent(null);
				label.setText("");
			}
		}
	}
	

	// walks to the material's source on this map, or opens the travel dialog for another map
	private class JumpAction implements ClickAction {
		JumpTarget jumpMap;

		@Override
		public void execute(BaseEvent event) {
			if(jumpMap != null){
				// On a map whose type is not 0 only a message is shown; the tip and the view stay
				// open.
				if(Scene.curMapData.getMapType()!=0){
					MessageBox.showText(GameActivityController.getInstance().getString2(R.string.dd));
				}else{
					final short tragetMapID = jumpMap.getMapId();
					if (Scene.curMapData.getMapId() == tragetMapID) {
						// A task map id takes priority over an NPC id; with neither set, nothing
						// moves, but the tip and the view still close.
						if (jumpMap.getTaskMapId() > 0) {
							short[] tp = Scene.getIns().getMapInfo().getTp(0);
							// Subtracting the camera's left and top turns map coordinates into the
							// point passed to the actor's pointer event.
							Scene.getIns().getMyActor()
									.pointerEvent(tp[0] - Camera.instance.left(), tp[1] - Camera.instance.top());
							MapListScreen.instance.setTaskMapID(jumpMap.getTaskMapId());
						} else if (jumpMap.getNpcId() > 0) {
							Npc npc = Scene.getIns().getNpcAt(jumpMap.getNpcId());
							int tx = npc.getX() - Camera.instance.left();
							int ty = npc.getY() - Camera.instance.top();
							Scene.getIns().setTargetNpc(npc.getActorData().getNpcId());
							Scene.getIns().getMyActor().pointerEvent(tx, ty);
						}
					} else {
						// For another map, the travel dialog is refreshed, given the target map id
						// and opened, and the target is stored in the scene as curJumpMap.
						MoveDialog.instance.refresh();
						MoveDialog.instance.moveToActor(jumpMap.getMapId());
						MoveDialog.instance.open();
						Scene.getIns().curJumpMap = jumpMap;
					}
					Tip.Instance().close();
					ComposeView.this.close();
				}
			}
			event.consume();
		}
	}

	/**
	 * Shows the material's name, hint and a link line. Touching the link runs JumpAction.
	 */
	private class ShowComposeItemTip extends HostedClickAction {
		EquipItem	item;
		JumpTarget	jumpMap;

		public ShowComposeItemTip(Component host){
			super(host);
		}		
		@Override
		public void execute(BaseEvent event) {
			if(item != null){
				StringBuffer sb = new StringBuffer();
				sb.append(item.getName());
				sb.append("\n");
				// The hint line is left empty when there is no target or hint, but the link line
				// is still appended.
				if(jumpMap != null){
					if(jumpMap.getHint() != null)
						sb.append(jumpMap.getHint());
					}
				sb.append("\n").append("@{u}" + GameActivityController.getInstance().getString2(R.string.dm));
				RichTextView rt = new RichTextView(sb.toString(), -1, 18);
				rt.setWidth(190);
				rt.setPadding(4);
				rt.setClipToContentHeight(true);
				rt.setSkin(XmlSkin.load(R.drawable.eh));
				JumpAction a = new JumpAction();
				a.jumpMap = jumpMap;
				rt.setOnTouchClickAction(a);
				Rect r = host.clientArea();
				int cX = r.centerX();
				int cY = r.centerY();
				Rect region = UiRoot.getInstance().getRenderArea();
				Tip.Instance().setPadding(10);
				// Alignment depends on which half of the render area holds the slot's centre: with
				// a render centre x of 400, a slot at x 500 gets HAlign.Right and one at 300 gets
				// HAlign.Left; the vertical choice works the same way.
				Tip.Instance().show(rt, cX, cY, (cX > region.centerX() ? HAlign.Right: HAlign.Left), (cY > region.centerY() ? VAlign.Bottom
						: VAlign.Top));
			}
		}
	}
	
	@Override
	public void onClosed() {
		super.onClosed();
		// Both are dropped on close, so the next opening needs setComposeItem again and works
		// without a base unless setcomposeItemBase is called.
		composeItemBase = null;
		composeItem = null;
	}

	@Override
	public void refresh() {
		// With no item set, nothing on screen changes; the item must have a compose recipe.
		if(composeItem!=null){
			itemName.setTextColor(EquipItem.QUALITY_COLORS[composeItem.getItem().getQuality()]);
			itemName.setText(composeItem.getItem().getName());
			itemdesc.setText(composeItem.getItem().getComposeRecipe().getDescription());
			
			// All six slots are emptied first, so slots beyond this recipe's material count don't
			// show an earlier recipe's materials.
			for (int i = 0; i < plans.length; i++) {
				plans[i].setContent(null);
				plans[i].label.setText("");
				plans[i].setGotFocusAction(null);
				plans[i].setOnTouchClickAction(null);
			}
		
			EquipItem[] soucesItems = composeItem.getItem().getComposeRecipe().getMaterials();
			JumpTarget[] jumpGoods = composeItem.getItem().getComposeRecipe().getJumpTargets();
			byte[] counts = composeItem.getItem().getComposeRecipe().getNeedCounts();
			
			boolean isComplete = true;
			// Materials, jump targets and needed counts are matched by index, so the latter two
			// arrays must be at least as long as the materials.
			for (int i = 0; i < soucesItems.length; i++) {
				plans[i].item = soucesItems[i];
				plans[i].needCounts = counts[i];
				plans[i].jumpMap = jumpGoods[i];
				plans[i].refresh();
				if(plans[i].item.getCount() < plans[i].needCounts){
					isComplete = false;
				}
			}
				// When complete, only the enabled compose button shows. Otherwise the first button
				// shows and is usable only when function state 70 is open, or else it gets a note
				// tip. The compose button stays disabled with its own note tip.
				if(isComplete){
					buts[0].setVisible(false);
					buts[1].setEnabled(true);
					buts[1].setVisible(true);
					buts[1].setOnTouchClickAction(composeAction);
				}else{
					buts[0].setVisible(true);
					if(FunctionStates.instance.isOpen((short) 70)){
						buts[0].setEnabled(true);
						buts[0].setOnTouchClickAction(composeMakeUpAction);
					}else{
						buts[0].setEnabled(false);
						buts[0].setOnTouchClickAction(new butClickAction1(buts[0]));
					}
					buts[1].setEnabled(false);
					buts[1].setVisible(true);
					buts[1].setOnTouchClickAction(new butClickAction2(buts[1]));
				}
				
				
		}
	}

	/**
	 * Without a base the recipe's own grid is used; with one, a wait request is added and the base
	 * goes out as packet 8343, whose event removes it again.
	 */
	private ClickAction composeAction = new ClickAction() {
		@Override
		public void execute(BaseEvent event) {
			if(composeItemBase == null){
				new ItemOprator.Use(composeItem,(byte)1).execute(event);
			}else{
				WaitOverlay.addEmptyRequest();
				Packet req = Packet.create((short) 8343);
				// The base is reset and sent with flag 1 only.
				composeItemBase.reset();
				composeItemBase.addFlag(1);
				req.write(composeItemBase);
				GameActivityController.getInstance().getInputManager().send(req);
			}
			event.consume();
		}
	};
	/**
	 * Like composeAction, but without a base it searches the account's grids for the one at
	 * composeItem's index and runs Use on it with a null event. Only the first match is used; with
	 * no match nothing happens.
	 */
	private ClickAction composeMakeUpAction = new ClickAction() {
		@Override
		public void execute(BaseEvent event) {
			if(composeItemBase == null){
				ItemGrid[] item = AccountActorDelegate.instance.mAccountActor().getItemGrids();
				for(int m = 0;m<item.length;m++){
					if(item[m].getIndex() == composeItem.getIndex()){
						new ItemOprator.Use(item[m],(byte)1).execute(null);
						break;
					}
				}
			}else{
				WaitOverlay.addEmptyRequest();
				Packet req = Packet.create((short) 8343);
				composeItemBase.reset();
				composeItemBase.addFlag(1);
				req.write(composeItemBase);
				GameActivityController.getInstance().getInputManager().send(req);
			}
			event.consume();
		}
	};
	

	public void setComposeItem(ItemGrid item){
		this.composeItem = item;
	}
	/**
	 * Optional; when set, both compose actions send it instead of running Use on a grid.
	 */
	public void setcomposeItemBase(EquipItem item){
		this.composeItemBase = item;
	}
	
	/**
	 * Shows a fixed note beside its host button, placed by the same half-of-area rule as the
	 * material tips; butClickAction2 differs only in text and padding.
	 */
	private class butClickAction1 extends HostedClickAction{

		public butClickAction1(Component host) {
			super(host);
		}

		@Override
		public void execute(BaseEvent event) {
			RichTextView rt = new RichTextView(GameActivityController.getInstance().getString2(R.string.dk), -1, 18);
			rt.setWidth(160);
			rt.setPadding(4);
			rt.setClipToContentHeight(true);
			rt.setSkin(XmlSkin.load(R.drawable.fo));
			Rect r = host.clientArea();
			int cX = r.centerX();
			int cY = r.centerY();
			Rect region = UiRoot.getInstance().getRenderArea();
			Tip.Instance().show(rt, cX, cY, (cX > region.centerX() ? HAlign.Right: HAlign.Left), (cY > region.centerY() ? VAlign.Bottom
					: VAlign.Top));
			event.consume();
		}
	}
	private class butClickAction2 extends HostedClickAction{

		public butClickAction2(Component host) {
			super(host);
		}

		@Override
		public void execute(BaseEvent event) {
			RichTextView rt = new RichTextView(GameActivityController.getInstance().getString2(R.string.dl), -1, 18);
			rt.setWidth(160);
			rt.setPadding(2);
			rt.setClipToContentHeight(true);
			rt.setSkin(XmlSkin.load(R.drawable.fo));
			Rect r = host.clientArea();
			int cX = r.centerX();
			int cY = r.centerY();
			Rect region = UiRoot.getInstance().getRenderArea();
			Tip.Instance().show(rt, cX, cY, (cX > region.centerX() ? HAlign.Right: HAlign.Left), (cY > region.centerY() ? VAlign.Bottom
					: VAlign.Top));
			event.consume();
		}
	}
	
}
