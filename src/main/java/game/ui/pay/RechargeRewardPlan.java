/*
 * Builds the reward tab: a header with a title and a pay button, the reward description, and a
 * list with one row per reward from MyPayInfoDelegate. refresh rebuilds every row from the
 * delegate's pay rewards, and updateItem redraws a single row in place after a change. Each row
 * shows either a claim button or a status label in the same right-hand slot. Tapping the button
 * sends a claim packet through ButtonClick, which disables the button until the row is redrawn.
 */
package game.ui.pay;

import proto.pay.RewardItem;

import com.game.app.GameActivityController;
import com.game.app.R;

import app.layout.DockLayouts;
import app.layout.LayoutStrategies;
import app.ui.Component;
import app.ui.widget.FocusGroup;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.graphic.BitmapWidget;
import app.widget.graphic.ColorBox;

import app.action.ClickAction;
import app.ui.action.HostedClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;

import game.data.delegate.MyPayInfoDelegate;
import game.res.ResManager;

public class RechargeRewardPlan extends Panel {
	
	TextLabel title;	
	FocusGroup list;
	RichTextView rewardText;
	/**
	 * Package-private; RechargeView creates one instance for its second tab.
	 */
	RechargeRewardPlan() {
		setFillParent(96, 98);
		setAlign(HAlign.Center, VAlign.Center);
		setLayoutManager(DockLayouts.dockFill);
		
		Panel head = new Panel();
		head.setFillParent(100, 10);
		addChild(head);

		title = new TextLabel(GameActivityController.getInstance().getString2(R.string.qS), 0xFFE5BB7E, 24);
		title.setHAlign(HAlign.Center);		
		title.setStroke(true);
		title.setStrokeColor(0xFF4E422F);
		title.setClipToContent(true);
		title.setMargin(0, 10, 0, 0);
		head.addChild(title);
		
		TextButton textButton = new TextButton(GameActivityController.getInstance().getString2(R.string.qT));		
		textButton.setSize(100, 36);		
		textButton.setHAlign(HAlign.Right);
		textButton.setMargin(0, 10, 10, 0);		
		// Same hand-off as the main tab's pay button: it switches to tab 0 and runs that tab's
		// info action.
		textButton.setOnTouchClickAction(new ClickAction() {
			public void execute(BaseEvent e) {
				RechargeView.instance.pay();
				e.consume();
			}
		});		
		head.addChild(textButton);
		
		rewardText = new RichTextView("", 0xFF00FF00, 18);
		rewardText.setFillParentWidth(96);
		rewardText.setHeight(55);
		rewardText.setHAlign(HAlign.Center);
		addChild(rewardText);		
		
		list = new FocusGroup();
		list.setFillParentWidth(96);
		list.setHorizontalScrollable(false);
		list.setMargin(0, 0, 0, 10);
		addChild(list);
	}

	/**
	 * Does nothing when the delegate has no pay rewards, leaving any earlier rows in place.
	 * Otherwise the list is rebuilt from scratch, and it stays empty when hasRewards is false or
	 * the array is null.
	 */
	void refresh(){		
		if( MyPayInfoDelegate.instance.getPayRewards() != null ){
			rewardText.setText(MyPayInfoDelegate.instance.getPayRewards().getDescription());
			list.clearChild();
			if( MyPayInfoDelegate.instance.getPayRewards().hasRewards() && MyPayInfoDelegate.instance.getPayRewards().getRewards()!=null)
			{
				// Rows follow the array order, and each row stores its reward id for updateItem.
				RewardItem[] items = MyPayInfoDelegate.instance.getPayRewards().getRewards();
				for (int i = 0; i < items.length; i++) {
					list.addItem(new RewardRow(items[i]));
				}				
			}
		}
	}
	
	/**
	 * Finds the row for rewardID and redraws its state from the delegate. Returns true on a
	 * matching row even if the delegate has no item for it, which leaves the row unchanged.
	 * Returns false with no children or no match, so the caller can try another tab. Every child
	 * is cast to RewardRow, so the list must hold only those rows.
	 */
	boolean updateItem(short rewardID){
		Component[] comps=list.Children();
		if (comps == null)
			return false;

		boolean found=false;
		for (int i = 0; i < comps.length; i++) {
			final RewardRow comp=(RewardRow)comps[i];
			if (comp.rewardID == rewardID) {
				RewardItem rewardItem = MyPayInfoDelegate.instance.getRewardItemAt(rewardID);
				if( rewardItem != null ){
					// These three states mirror the RewardRow constructor, so keep both in step.
					// Only here does the received state also post a notice at the label, so it
					// appears on a change and not on a rebuild.
					if( rewardItem.isReceived() ){
						
						comp.button.setVisible(false);
						comp.label.setText(GameActivityController.getInstance().getString2(R.string.rt));
						comp.label.setVisible(true);
						comp.button.setEnabled(false);
						comp.button.setOnTouchClickAction(null);
						RechargeView.instance.noticeView.setpos(comp.label.clientArea());
						RechargeView.instance.noticeView.addNotice(GameActivityController.getInstance().getString2(R.string.qU));
					} else if( rewardItem.isReceivable() ) {
						
						comp.button.setVisible(true);
						comp.label.setVisible(false);
						comp.button.setText(GameActivityController.getInstance().getString2(R.string.qV));
						comp.button.setEnabled(true);
						comp.button.setOnTouchClickAction(new ButtonClick(comp.button,rewardID));
					}else{
						
						comp.button.setVisible(false);
						comp.label.setVisible(true);
						comp.label.setText(GameActivityController.getInstance().getString2(R.string.qF));
						comp.button.setEnabled(false);
						comp.button.setOnTouchClickAction(null);						
					}
					// The title is refreshed in all three states; the two reward texts keep what
					// the constructor set.
					comp.title.setText( rewardItem.getTitle() );
				}
				found=true;
				break;
			}
		}
		return found;
	}
	
	/**
	 * One list row: a status slot at the right, a fixed icon, and a column holding the title and
	 * two reward texts. Its state is set here and afterward only by updateItem.
	 */
	private class RewardRow extends Panel {
		TextButton button;
		TextLabel label;
		Panel cont;		
		short rewardID;
		RichTextView title;
		RichTextView reward1;
		RichTextView reward2;
		RewardRow(RewardItem r) {
			rewardID = r.getRewardId();
			
			setFillParentWidth(true);
			setFillParent(100, 40);	
			
			// button and label share the right-aligned slot with the same 25 px margin; the branch
			// below makes exactly one of them visible.
			button = new TextButton(GameActivityController.getInstance().getString2(R.string.qV));		
			button.setSize(80, 36);
			button.setAlign(HAlign.Right, VAlign.Center);
			button.setMargin(0, 0, 25, 0);			

			label = new TextLabel(GameActivityController.getInstance().getString2(R.string.rt), 0xFFFFFF00, 20);
			label.setClipToContent(true);
			label.setAlign(HAlign.Right, VAlign.Center);
			label.setMargin(0, 0, 25, 0);	
			
			addChild(button);
			addChild(label);
			
			if( r.isReceived() ){
				
				button.setVisible(false);
				label.setText(GameActivityController.getInstance().getString2(R.string.rt));
				label.setVisible(true);
				button.setEnabled(false);
				button.setOnTouchClickAction(null);
			} else if( r.isReceivable() ) {
				
				button.setVisible(true);
				label.setVisible(false);
				button.setText(GameActivityController.getInstance().getString2(R.string.qV));
				button.setEnabled(true);
				button.setOnTouchClickAction(new ButtonClick(button,rewardID));
			}else{
				
				button.setVisible(false);
				label.setVisible(true);
				label.setText(GameActivityController.getInstance().getString2(R.string.qF));
				button.setEnabled(false);
				button.setOnTouchClickAction(null);
			}
			
			// A one-pixel line at the bottom edge separates rows.
			Component sep = new Component();
			sep.setFillParentWidth(true);
			sep.setHeight(1);
			sep.setSkin(new ColorBox(0xFF896505));
			sep.setVAlign(VAlign.Bottom);
			
			addChild(sep);
			
			Component icon = new Component();
			icon.setSize(40, 40);
			icon.setVAlign(VAlign.Center);
			icon.setMargin(10, 0, 0, 0);
			
			// Every row loads the same image, 174.
			icon.setSkin(new BitmapWidget(ResManager.loadBitmap_ImgUi(174)));
			
			addChild(icon);
			
			cont = new Panel();
			cont.setFillParent(60, 100);
			// The 60 px left margin clears the icon, which takes 10 + 40 = 50 px, leaving a 10 px
			// gap.
			cont.setMargin(60, 0, 0, 0);
			cont.setLayoutManager(LayoutStrategies.stackColumn);
			addChild(cont);
			
			title = new RichTextView(r.getTitle(), 0xFFFFFFFF, 18);
			title.setFillParentWidth(true);
			title.setClipToContentHeight(true);
			cont.addChild(title);
			
			reward1 = new RichTextView(r.getRewardText(), 0xFFFFFFFF, 18);
			reward1.setFillParentWidth(true);
			reward1.setClipToContentHeight(true);
			cont.addChild(reward1);

			reward2 = new RichTextView(r.getExtraText(), 0xFFFFFFFF, 18);
			reward2.setFillParentWidth(true);
			reward2.setClipToContentHeight(true);
			cont.addChild(reward2);
		}
	}
	
	/**
	 * Sends packet 13064 carrying a RewardItem that holds only the id. The button is then
	 * disabled, so repeat taps send nothing until updateItem attaches a new action. The event is
	 * consumed even when disabled.
	 */
	private class ButtonClick extends HostedClickAction{
		short rewardID;		
		public ButtonClick(Component host, short rewardID) {
			super(host);
			this.rewardID=rewardID;
		}
		public void execute(BaseEvent e) {			
			// The host must be a TextButton; RewardRow and updateItem pass only their row's
			// button.
			TextButton textButton=(TextButton)host;
			if( textButton.isEnabled() ) {
				Packet p=Packet.create((short) 13064);
				RewardItem item=new RewardItem();
				item.setRewardId(rewardID);
				item.prepare();
				p.write(item);
				
				GameActivityController.getInstance().getInputManager().send(p);
				textButton.setEnabled( false );
			}	
			e.consume();
		}
	}
}
