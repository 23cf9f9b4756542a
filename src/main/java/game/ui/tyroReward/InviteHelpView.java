/*
 * Builds one eagerly created help window, centered at 60% of its parent on the top layer, with a
 * title header, a close button, and a padded scrolling list holding a single rich-text view that
 * callers fill through richText.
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
import app.widget.HAlign;
import app.widget.VAlign;

import game.ui.skin.XmlSkin;

public class InviteHelpView extends Window {

	private InviteHelpView() {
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
				GameActivityController.getInstance().getString2(R.string.kf),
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
		// Reads the static instance at click time, when class initialization has already assigned
		// it, and consumes the event so it is not handled further.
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
		richText = new RichTextView("", 0xFFFFFFFF, 20);
		richText.setFillParentWidth(true);
		richText.setClipToContentHeight(true);
		listBox.addItem(richText);
	}

	private ScrollContainer listBox;
	/**
	 * Built during class initialization, so the window exists before any caller reads instance.
	 */
	public static InviteHelpView instance = new InviteHelpView();

	public RichTextView richText;
}
