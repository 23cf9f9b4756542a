/*
 * Builds one centered, top-layer popup that shows rule text fetched from the server. Opening the
 * window sends packet 17432 and registers a wait for reply 17433. The reply handler decodes a
 * LadderNodeDetail into a field and, if it has a description, writes that into the rich text view.
 * setHelpInfo replaces the text directly, and a later reply would overwrite it.
 */
package game.ui.crossServerFight;

import proto.ladder.LadderNodeDetail;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.WaitOverlay;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;

import app.layout.DockLayouts;
import app.ui.widget.EffectLayer;
import app.ui.widget.FocusGroup;
import app.ui.widget.RichTextView;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.ui.widget.Window;
import app.widget.HAlign;
import app.widget.VAlign;

import game.ui.skin.XmlSkin;

/**
 * 帮助规则视图
 */
public class HelpView extends Window
{
	/**
	 * Created eagerly and the constructor is private, so every caller opens and closes this same
	 * window and its widgets.
	 */
	public static final HelpView instance = new HelpView();
	
	/**
	 * Replaced, not merged, on each 17433 reply.
	 */
	LadderNodeDetail laddN_details;// 阶段信息
	
	RichTextView rt_help_info;
	

	private HelpView()
	{
		setFillParent(60, 80);
		setAlign(HAlign.Center, VAlign.Center);
		setSkin(XmlSkin.load(R.drawable.eh));
		setLayoutManager(DockLayouts.dockFill);
		setPadding(10, 0, 10, 10);
		setLayer(EffectLayer.Layer.top);
		{
			TextButton btn_close = new TextButton();
			btn_close.setSize(48, 48);
			// The negative top and right margins push the close button past the window edge onto
			// the frame corner.
			btn_close.setMargin(0, -15, -15, 0);
			btn_close.setHAlign(HAlign.Right);
			btn_close.setSkins(
					XmlSkin.load(R.drawable.bv),
					XmlSkin.load(R.drawable.bw), null);
			btn_close.setOnTouchClickAction(new ClickAction() {
				public void execute(BaseEvent e)
				{
					instance.close();
					e.consume();
				}
			});
			addComponent(btn_close);
		}
		{
			TextLabel title = new TextLabel(GameActivityController.getInstance().getString2(R.string.kf),
					0xFFF5B500, 20);
			title.setFillParent(true);
			title.setHeight(40);
			title.setMargin(0, -15, 0, 0);
			title.setContentHAlign(HAlign.Center);
			title.setContentVAlign(VAlign.Center);
			addComponent(title);
		}
		{
			FocusGroup bg = new FocusGroup();
			bg.setFillParentWidth(true);
			bg.setFillParentHeight(true);
			addComponent(bg);
			// Starts empty, so nothing shows until the server reply or a setHelpInfo call.
			rt_help_info = new RichTextView("", 0xFFFFFFFF, 18);
			rt_help_info.setFillParentWidth(true);
			rt_help_info.setClipToContentHeight(true);
			bg.addItem(rt_help_info);
		}
		// netAction is an instance field, so its initializer has already run by this point in the
		// constructor and is non-null here.
		setOnNetRcvAction((short) 17433, netAction);
	}

	private ClickAction netAction = new ClickAction() {
		public void execute(BaseEvent e)
		{
			NetEvent evt = (NetEvent) e;
			Packet packet = evt.packet;

			switch (packet.getCode()) {
			case 17433: {
				// A fresh object for each reply, so fields missing from this packet cannot carry
				// over from an earlier one.
				laddN_details = new LadderNodeDetail();
				packet.read(laddN_details);
				updateHelpInfo();
				break;
			}
			}
		}
	};

	private void updateHelpInfo()
	{
		// A reply without a description leaves the current text in place, whether it came from an
		// earlier reply or from setHelpInfo.
		if (laddN_details != null&&laddN_details.hasDescription())
		{
			rt_help_info.setText(laddN_details.getDescription());
		}
	}
	
	protected void onOpened()
	{
		// request the help text; the reply arrives as 17433
		WaitOverlay.addRequest((short) 17432, (short) 17433);
		Packet packet = Packet.create((short) 17432);
		GameActivityController.getInstance().getInputManager().send(packet);
		
		// The request goes out before the base open logic runs.
		super.onOpened();
	}

	public void setHelpInfo(String str)
	{
		rt_help_info.setText(str);
	}

}
