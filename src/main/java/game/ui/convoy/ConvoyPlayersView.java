/*
 * Dialog for browsing players currently on convoys, grouped two levels deep. An outer tab per
 * convoy type holds an inner tab per level bracket, and each inner tab holds a scrolling grid of
 * player cards. refresh empties every grid and then files each entry of ConvoyView.instance.list
 * into the grid for its type and level bracket. Tapping a card opens PlayerDetailTip beside the
 * card's left column.
 */
package game.ui.convoy;

import android.graphics.Rect;

import app.layout.LayoutStrategies;
import app.ui.Component;
import app.ui.widget.EffectLayer;
import app.ui.widget.Panel;
import app.ui.widget.ScrollContainer;
import app.ui.widget.TabView;
import app.ui.widget.TextLabel;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.graphic.BitmapWidget;

import model.convoy.ConvoyData;

import com.game.app.GameActivityController;
import com.game.app.R;

import app.action.ClickAction;
import app.event.BaseEvent;

import game.control.ThemeDialog;
import game.res.ResManager;
import game.ui.content.StrokeContent;

import java.util.concurrent.CopyOnWriteArrayList;

public class ConvoyPlayersView extends ThemeDialog {

	/**
	 * Tab captions for the five level brackets; refresh starts brackets at 20 and steps by 30, so
	 * each caption is its bracket's lower bound.
	 */
	public static final String[] LEVEL = new String[] { "20" + GameActivityController.getInstance().getString2(R.string.gv), "50" + GameActivityController.getInstance().getString2(R.string.gv), "80" + GameActivityController.getInstance().getString2(R.string.gv),
			"110" + GameActivityController.getInstance().getString2(R.string.gv), "140" + GameActivityController.getInstance().getString2(R.string.gv) };

	/**
	 * Caption colour for each convoy type tab, indexed like ConvoySelectView.NAME, so it needs at
	 * least that many entries.
	 */
	public static final int[] COLOR = new int[] { 0xFFFFFFFF, 0xff22ac38, 0xff00aeef, 0xffff00ff, 0xfffff200 };

	static ConvoyPlayersView instance = new ConvoyPlayersView();

	private TabView tabView;

	/**
	 * One entry per convoy type, in the order of the outer tabs.
	 */
	private PlayersPlan_level[] plan_levels = new PlayersPlan_level[ConvoySelectView.NAME.length];

	private ConvoyPlayersView() {
		setLayer(EffectLayer.Layer.top);
		setAlign(HAlign.Center, VAlign.Center);
		setFillParent(80, 90);
		setTitle(GameActivityController.getInstance().getString2(R.string.dI));
		tabView = new TabView();
		tabView.setFillParent(true);
		tabView.setPosition((byte) 0);
		tabView.setBarSize(36);
		addClientItem(tabView);

		for (int i = 0; i < ConvoySelectView.NAME.length; i++) {
			TextLabel titleL1 = new TextLabel(ConvoySelectView.NAME[i], COLOR[i], 18);
			titleL1.setFillParentHeight(true);
			titleL1.setContentHAlign(HAlign.Center);
			BitmapWidget skin = new BitmapWidget(ResManager.loadBitmap_ImgUi(172), ResManager.loadBitmap_ImgUi(169));
			skin.setTileMode((byte) 0);
			titleL1.setSkin(skin);
			titleL1.setWidth(110);

			plan_levels[i] = new PlayersPlan_level();
			tabView.addTab(titleL1, plan_levels[i]);
		}
	}

	void refresh() {
		for (int i = 0; i < plan_levels.length; i++) {
			// Every inner grid is cleared first, so repeated calls rebuild the cards rather than
			// adding duplicates.
			for (int ii = 0; ii < plan_levels[i].tab.getTabCount(); ii++) {
				((PlayersPlan) plan_levels[i].tab.getBody(ii)).scrollView.clearChild();
			}
		}

		if (ConvoyView.instance.list.size() > 0) {
			// Iterating a CopyOnWriteArrayList walks a snapshot, so changes to the list during
			// this loop don't disturb it.
			for (Convoyer cy : (CopyOnWriteArrayList<Convoyer>) ConvoyView.instance.list) {
				ConvoyData convoyPlayer = cy.data; // 遍历信息
				int level = convoyPlayer.getLevel();
				// Java division truncates toward zero: level 65 gives 45 / 30 = 1, level 10 gives
				// -10 / 30 = 0, and level 200 gives 6, which is clamped to the last bracket, 4.
				int index = (level - 20) / 30;
				if (index < 0) {
					index = 0;
				} else if (index > 4) {
					index = 4;
				}

				// The type indexes plan_levels directly, so it must lie within the number of
				// convoy types.
				PlayersPlan plan = (PlayersPlan) plan_levels[convoyPlayer.getType()].tab.getBody(index); // 品质和等级

				PlayersItem item = new PlayersItem();
				item.setValue(convoyPlayer);
				plan.scrollView.addItem(item);
			}
		}
	}

	/**
	 * One outer tab body: an inner TabView with one PlayersPlan per level bracket.
	 */
	private class PlayersPlan_level extends Panel {
		PlayersPlan[] plans = new PlayersPlan[LEVEL.length];
		TabView tab;

		PlayersPlan_level() {
			setFillParent(98, 99);
			setSkin(new StrokeContent(0xe3000000, 0xff775d3c));
			tab = new TabView();
			tab.setFillParent(true);
			tab.setPosition((byte) 0);
			tab.setBarSize(36);
			addChild(tab);

			for (int i = 0; i < LEVEL.length; i++) {
				TextLabel titleL1 = new TextLabel(LEVEL[i], 0xffffffff, 18);
				titleL1.setFillParentHeight(true);
				titleL1.setContentHAlign(HAlign.Center);
				BitmapWidget skin = new BitmapWidget(ResManager.loadBitmap_ImgUi(172), ResManager.loadBitmap_ImgUi(169));
				skin.setTileMode((byte) 0);
				titleL1.setSkin(skin);
				titleL1.setWidth(100);

				plans[i] = new PlayersPlan();
				tab.addTab(titleL1, plans[i]);
			}
		}
	}

	/**
	 * Grid for one type and bracket, which scrolls only vertically and lays cards out in flowing
	 * rows.
	 */
	private class PlayersPlan extends Panel {

		ScrollContainer scrollView;

		PlayersPlan() {
			setFillParent(98, 99);
			setSkin(new StrokeContent(0xe3000000, 0xff775d3c));
			this.setPadding(2, 2, 2, 2);
			scrollView = new ScrollContainer();
			scrollView.setHorizontalScrollable(false);
			scrollView.setFillParent(true);
			scrollView.setLayoutManager(LayoutStrategies.flowRow);
			this.addChild(scrollView);
		}

	}

	class PlayersItem extends Panel {

		Component imgComp;
		TextLabel lab_name_level;
		TextLabel lab_count;
		TextLabel lab_guild;
		TextLabel lab_friend;

		Panel cont_left;
		Panel cont_right;

		PlayersItem() {
			// A card takes a third of its container in each direction and has a transparent fill
			// with only an outline.
			setFillParent(33, 33);
			setLayoutManager(LayoutStrategies.stackRow);
			setSkin(new StrokeContent(0x00000000, 0xff775d3c));
			setMargin(3, 3, 0, 0);
			setPadding(3);
			this.setOnTouchClickAction(new ClickAction() {

				@Override
				public void execute(BaseEvent event) {
					// The tip is anchored at the right edge and vertical centre of the card's left
					// column, and it gets whatever data setValue last stored.
					Rect rect = cont_left.clientArea();
					PlayerDetailTip.instance.setValue(data, rect.right, rect.centerY());
					event.consume();
				}
			});
			cont_left = new Panel();
			cont_left.setFillParentHeight(true);
			cont_left.setWidth(80);
			addChild(cont_left);

			imgComp = new Component();
			imgComp.setSize(80, 65);
			imgComp.setMargin(2, 2, 0, 0);
			cont_left.addChild(imgComp);

			lab_count = new TextLabel(GameActivityController.getInstance().getString2(R.string.dJ) + "0/2", 0xff00ff00, 18);
			lab_count.setVAlign(VAlign.Bottom);
			lab_count.setClipToContent(true);
			cont_left.addChild(lab_count);

			cont_right = new Panel();
			cont_right.setFillParentHeight(true);
			cont_right.setLayoutManager(LayoutStrategies.stackColumn);
			cont_right.setMargin(2, 0, 0, 0);
			cont_right.setFillParentWidth(75);
			addChild(cont_right);

			lab_name_level = new TextLabel("", 0xffffffff, 18);
			lab_name_level.setClipToContent(true);
			cont_right.addChild(lab_name_level);

			lab_guild = new TextLabel("", 0xffffffff, 18);
			lab_guild.setClipToContent(true);
			cont_right.addChild(lab_guild);

			lab_friend = new TextLabel("", 0xffffffff, 18);
			lab_friend.setClipToContent(true);
			cont_right.addChild(lab_friend);
		}

		ConvoyData data;

		void setValue(ConvoyData d) {
			data = d;
			int pro = d.getType();
			// The picture is chosen per convoy type by adding the type to a base image id.
			BitmapWidget skin = new BitmapWidget(ResManager.loadBitmap_ImgUi(301 + pro));
			skin.setTileMode((byte) 0);
			imgComp.setContent(skin);
			lab_name_level.setText(d.getName() + " " + d.getLevel() + GameActivityController.getInstance().getString2(R.string.gv));
			lab_guild.setText(GameActivityController.getInstance().getString2(R.string.dK) + d.getGuildName());

			lab_friend.setText(GameActivityController.getInstance().getString2(R.string.dL) + d.getFriendName());
			// The helper count is shown out of a fixed 2, matching the placeholder set in the
			// constructor.
			lab_count.setText(GameActivityController.getInstance().getString2(R.string.dJ) + d.getHelperCount() + "/2");
		}

	}

}
