/*
 * Builds one eagerly created window listing invites, with the same centered 60% frame, title
 * header and close button as the help window. setInviteList rebuilds the padded scrolling list
 * with one fixed-height text row per string.
 */
package game.ui.tyroReward;

import com.game.app.GameActivityController;
import com.game.app.R;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.ui.widget.EffectLayer;
import app.ui.widget.FocusGroup;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.widget.ScrollContainer;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.ui.widget.Window;
import app.layout.DockLayouts;
import app.layout.LayoutStrategies;
import app.widget.HAlign;
import app.widget.VAlign;

import game.ui.skin.XmlSkin;

public class InviteInfoView extends Window {

	private InviteInfoView() {
		super();
		setFillParent(60, 60);
		setLayoutManager(DockLayouts.dockFill);
		setSkin(XmlSkin.load(R.drawable.eh));
		setLayer(EffectLayer.Layer.top);
		setAlign(HAlign.Center, VAlign.Center);
		Panel pHead = new Panel();
		pHead.setFillParentWidth(true);
		pHead.setFillParentHeight(10);
		addComponent(pHead);
		TextLabel tHeadText = new TextLabel(
				GameActivityController.getInstance().getString2(R.string.kg),
				0xFFFFFFFF, 24);
		tHeadText.setClipToContent(true);
		tHeadText.setMargin(10, 10, 0, 0);
		pHead.addChild(tHeadText);
		TextButton tBtnCross = new TextButton();
		tBtnCross.setHAlign(HAlign.Right);
		tBtnCross.setSize(48, 48);
		tBtnCross.setMargin(0, -12, -12, 0);
		tBtnCross.setSkins(XmlSkin.load(R.drawable.bv),
				XmlSkin.load(R.drawable.bw), null);
		// Closes the static instance, which is this same object once class initialization has
		// finished; consuming the event stops further handling.
		tBtnCross.setOnTouchClickAction(new ClickAction() {
			@Override
			public void execute(BaseEvent evt) {
				instance.close();
				evt.consume();
			}
		});
		pHead.addChild(tBtnCross);
		listBox = new FocusGroup();
		listBox.setFillParentWidth(true);
		addComponent(listBox);
		listBox.setPadding(10);
	}

	private ScrollContainer listBox;
	public static InviteInfoView instance = new InviteInfoView();
	public RichTextView richText;

	/**
	 * Clears every row before adding, so each call replaces the list; an empty array leaves it
	 * empty, and invites must not be null because its length is read.
	 */
	public void setInviteList(String[] invites) {
		this.listBox.clearChild();
		for (int i = 0; i < invites.length; i++) {
			InviteInf p = new InviteInf(invites[i]);
			listBox.addItem(p);
		}
	}

	/**
	 * A 30-pixel row, padded by 5, whose text view fills the row under a column stack layout.
	 */
	private class InviteInf extends Panel {

		public InviteInf(String text) {
			super();
			setFillParentWidth(true);
			setPadding(5);
			setHeight(30);
			setLayoutManager(LayoutStrategies.stackColumn);
			inviteText = new RichTextView(text, 0xFFFFFFFF, 20);
			inviteText.setFillParentWidth(true);
			inviteText.setFillParentHeight(true);
			addChild(inviteText);
		}

		public RichTextView inviteText;
	}

}
