/*
 * Shows the account's arts items in a dialog with one tab per actor, each tab listing that actor's
 * items with their level limit, cost progress and two action buttons. When ArtsInfo has no data
 * yet, refresh requests the full list with packet 13392; otherwise it builds every tab from
 * ArtsInfo. The 13393 reply fills ArtsInfo and calls refresh again, while 13394 change batches go
 * through ArtsInfo.update, which calls change to patch single rows. Rows hold the same ArtsItem
 * objects that ArtsInfo caches, so re-reading a row shows flags that ArtsInfo has already updated.
 */
package game.ui.arts;

import model.actor.ActorInfo;
import model.arts.ArtsChange;
import model.arts.ArtsChangeList;
import model.arts.ArtsItem;
import model.arts.ArtsItemList;
import core.state.FunctionStates;
import model.item.SkillEntry;

import com.game.duel.LinkedDialog;
import com.game.duel.WaitOverlay;
import com.game.app.GameActivityController;
import com.game.app.R;
import com.tooltip.LevelNames;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;

import app.layout.LayoutStrategies;
import app.ui.Component;
import app.ui.widget.FocusGroup;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.widget.TabView;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.graphic.ColorBox;

import game.data.delegate.AccountActorDelegate;

public class ArtsView extends LinkedDialog {
	public static ArtsView instance = new ArtsView();
	private TabView tabs;

	private ArtsView() {
		setFillParent(80, 90);
		setAlign(HAlign.Center, VAlign.Center);

		setTitle(GameActivityController.getInstance().getString2(R.string.qc));

		this.tabs = new TabView();
		this.tabs.setFillParent(99, 99);
		this.tabs.setAlign(HAlign.Center, VAlign.Center);
		this.tabs.setPosition((byte) 2);
		this.tabs.setBarSize(140);
		this.tabs.setSkin(new TabView.TabPainter(-10067624));
		addClientItem(this.tabs);

		// The full-list reply and change batches share one handler, which tells them apart by
		// packet code.
		bindAction(NetEvent.toKey((short) 13393), netAction);

		bindAction(NetEvent.toKey((short) 13394), netAction);
	}

	/**
	 * Tab i holds actor i of getActors, because refresh fills tabs in that order. Each change
	 * is therefore sent to the tab at the position of its item's actor type.
	 */
	public void change(ArtsChangeList data) {
		// The actor list is read fresh on each call, so tab positions match the ones refresh used
		// as long as the actors have not changed since then.
		ActorInfo[] infoList = AccountActorDelegate.instance.mAccountActor().getActors();
		ArtsChange[] changes = data.getChanges();

		// Each change is routed on its own, so a single batch can update rows in several tabs.
		for (int k = 0; k < changes.length; k++) {
			int i = 0;

			// find the tab of the actor the changed item belongs to
			while ((i < infoList.length) && (infoList[i].getType() != changes[k].getItem().getActorType()))
				i++;

			((ArtsView.ArtsPlan) this.tabs.getBody(i)).changeItem(changes[k]);
		}
	}

	@Override
	public void refresh() {
		ActorInfo[] infoList = AccountActorDelegate.instance.mAccountActor().getActors();

		// Tabs are only ever added here, never removed; when there are fewer actors than tabs, the
		// surplus tabs are hidden further down instead.
		while (this.tabs.getTabCount() < infoList.length) {
			TextLabel head = new TextLabel("", -1, 20);
			head.setFillParentWidth(true);
			head.setHeight(36);
			head.setMargin(10, 0, 0, 0);

			this.tabs.addTab(head, new ArtsView.ArtsPlan());
		}

		if (!ArtsInfo.instance.isInit) {
			// Pairs request 13392 with its reply code 13393, the code netAction handles, before
			// the request is sent.
			WaitOverlay.addRequest((short) 13392, (short) 13393);
			Packet packet1 = Packet.create((short) 13392);
			GameActivityController.getInstance().getInputManager().send(packet1);

			// While the full list is pending, the plans of tabs that belong to current actors are
			// emptied so that rows from an earlier load do not stay on screen.
			int i = 0;
			while (i < this.tabs.getTabCount()) {
				Component body = this.tabs.getBody(i);
				if (i < infoList.length) {
					((ArtsView.ArtsPlan) body).setItems(null);
				}
				i++;
			}
		} else {
			// Tab i is paired with actor i by position. change relies on this same order to find a
			// tab.
			for (int i = 0; i < this.tabs.getTabCount(); i++) {
				Component head = this.tabs.getHead(i);
				Component body = this.tabs.getBody(i);
				if (i < infoList.length) {
					((TextLabel) head).setText(infoList[i].getName());
					head.setVisible(true);
					ArtsView.ArtsPlan plan = (ArtsView.ArtsPlan) body;
					// The rows receive the cached ArtsItem objects themselves, so later changes to
					// them in ArtsInfo reach these rows.
					ArtsItem[] items = ArtsInfo.instance.getArtsItemsAt(infoList[i].getType());
					plan.setItems(items);
				} else {
					head.setVisible(false);
				}
			}

			// Keeps the selection on a visible tab after the actor count shrinks: with three
			// actors and index 3 selected, index 2 is selected instead.
			if (this.tabs.getSelectedIndex() >= infoList.length)
				this.tabs.selectTab(infoList.length - 1);
		}
	}

	private ClickAction netAction = new ClickAction() {
		@Override
		public void execute(BaseEvent e) {
			Packet packet = ((NetEvent) e).packet;
			switch (packet.getCode()) {
			case 13394:
				// This is an incremental batch: ArtsInfo applies it to the cache and, when this
				// dialog is active, passes it on to change.
				ArtsChangeList changes = new ArtsChangeList();
				packet.read(changes);
				ArtsInfo.instance.update(changes);
				break;
			case 13393:
				ArtsItemList info = new ArtsItemList();
				packet.read(info);
				ArtsInfo.instance.setInfo(info);
				// isInit is set before refresh so that refresh builds the tabs instead of sending
				// 13392 again.
				ArtsInfo.instance.isInit = true;
				ArtsView.this.refresh();

				break;
			}

			// The event is consumed whatever the packet code.
			e.consume();
		}
	};

	/**
	 * One tab's vertical list of ArtItem rows. setItems rebuilds the whole list, and changeItem
	 * patches it one change at a time.
	 */
	private class ArtsPlan extends Panel {
		FocusGroup listBox;

		ArtsPlan() {
			setFillParent(true);

			this.listBox = new FocusGroup();
			this.listBox.setFillParent(true);
			this.listBox.setHorizontalScrollable(false);
			addChild(this.listBox);

			// This first row never gets an ArtsItem, so it shows only its constructor texts until
			// setItems clears the list.
			ArtsView.ArtItem item = new ArtsView.ArtItem();
			this.listBox.addItem(item);
		}

		void changeItem(ArtsChange change) {
			switch (change.getType()) {
			// Refreshes the one row whose item has the changed id. That row holds the cached
			// object ArtsInfo.update has just modified, so the refresh shows the new learned
			// state.
			case 0:
				Component[] children = this.listBox.Children();
				if (children != null) {
					for (int i = 0; i < children.length; i++) {
						ArtsView.ArtItem entry = (ArtsView.ArtItem) children[i];
						if (entry.item.getId() == change.getItem().getId()) {
							entry.refresh();
							break;
						}
					}
				}
				break;
			// Appends a row for the new item, the same object ArtsInfo.update added to its cache.
			// Other change types do nothing here.
			case 1:
				ArtsView.ArtItem item = new ArtsView.ArtItem();
				item.setArtsItem(change.getItem());
				this.listBox.addItem(item);
			}
		}

		void setItems(ArtsItem[] items) {
			// Clearing first means a null array leaves the tab with no rows at all.
			this.listBox.clearChild();
			if (items != null) {
				for (int i = 0; i < items.length; i++) {
					ArtsView.ArtItem item = new ArtsView.ArtItem();
					item.setArtsItem(items[i]);
					this.listBox.addItem(item);
				}
			}
		}
	}

	/**
	 * One row: a left column with the title, level limit, detail and cost progress, and a right
	 * panel holding two buttons and a learned label. refresh shows either the label or the
	 * buttons.
	 */
	class ArtItem extends Panel {
		ArtsItem item;
		TextButton button1;
		TextButton button2;
		TextLabel lab_learned;
		TextLabel lab_title;
		TextLabel lab_levelLimit;
		RichTextView rich_detail;
		RichTextView rich_progress;

		ArtItem() {
			setFillParent(100, 30);

			Panel buttonPanel = new Panel();
			buttonPanel.setWidth(100);
			buttonPanel.setFillParentHeight(true);
			buttonPanel.setAlign(HAlign.Right, VAlign.Center);
			buttonPanel.setMargin(0, 0, 10, 0);
			addChild(buttonPanel);

			// One-pixel divider drawn along the bottom of the row.
			Component line = new Component();
			line.setFillParentWidth(98);
			line.setAlign(HAlign.Center, VAlign.Bottom);
			line.setSkin(new ColorBox(-340855));
			line.setHeight(1);
			addChild(line);

			this.button1 = new TextButton(GameActivityController.getInstance().getString2(R.string.uM));
			this.button1.setSize(100, 36);
			this.button1.setMargin(0, 10, 0, 0);
			buttonPanel.addChild(this.button1);

			this.button2 = new TextButton(GameActivityController.getInstance().getString2(R.string.uN));
			this.button2.setVAlign(VAlign.Bottom);
			this.button2.setMargin(0, 0, 0, 10);
			this.button2.setSize(100, 36);
			buttonPanel.addChild(this.button2);

			this.lab_learned = new TextLabel(
					GameActivityController.getInstance().getString2(R.string.az), -65536, 20);
			this.lab_learned.setStroke(true);
			this.lab_learned.setStrokeColor(-256);
			this.lab_learned.setFillParent(true);
			this.lab_learned.setContentHAlign(HAlign.Center);
			buttonPanel.addChild(this.lab_learned);

			Panel panel = new Panel();
			panel.setFillParent(70, 100);
			panel.setLayoutManager(LayoutStrategies.stackColumn);
			addChild(panel);

			Panel panel2 = new Panel();
			panel2.setFillParent(100, 30);
			panel2.setMargin(0, 5, 0, 0);
			panel2.setLayoutManager(LayoutStrategies.stackRow);
			panel.addChild(panel2);

			this.lab_title = new TextLabel(
					GameActivityController.getInstance().getString2(R.string.aC), -16464700, 20);

			this.lab_title.setVAlign(VAlign.Center);
			this.lab_title.setMargin(10, 3, 0, 0);
			this.lab_title.setClipToContent(true);
			panel2.addChild(this.lab_title);

			this.lab_levelLimit = new TextLabel(
					GameActivityController.getInstance().getString2(R.string.aD), -16711936, 20);

			this.lab_levelLimit.setVAlign(VAlign.Center);
			this.lab_levelLimit.setMargin(5, 3, 0, 0);
			this.lab_levelLimit.setClipToContent(true);
			panel2.addChild(this.lab_levelLimit);

			this.rich_detail = new RichTextView(
					GameActivityController.getInstance().getString2(R.string.aE), -340855, 18);
			this.rich_detail.setFillParent(98, 45);
			this.rich_detail.setMargin(10, 0, 0, 0);
			panel.addChild(this.rich_detail);

			this.rich_progress = new RichTextView(
					GameActivityController.getInstance().getString2(R.string.aF), -340855, 18);
			this.rich_progress.setMargin(10, 0, 0, 0);
			this.rich_progress.setFillParentWidth(98);
			this.rich_progress.setClipToContentHeight(true);
			panel.addChild(this.rich_progress);
		}

		void refresh() {
			// item must already be assigned, as setArtsItem does, before this runs. A learned item
			// shows the label and hides both buttons; otherwise button1 is always offered.
			if (this.item.isLearned()) {
				this.lab_learned.setVisible(true);
				this.button1.setVisible(false);
				this.button2.setVisible(false);
				this.button1.setOnTouchClickAction(null);
			} else {
				this.button1.setVisible(true);
				// the instant upgrade button only shows once feature 99 is unlocked
				if (FunctionStates.instance.isOpen((short) 99)) {
					this.button2.setVisible(true);
					// button1's margin depends on whether button2 shares the panel with it: 10
					// when both are shown, 25 when button1 is alone.
					this.button1.setMargin(0, 10, 0, 0);
					this.button2.setOnTouchClickAction(this.upgrade_im_Action);
				} else {
					this.button2.setVisible(false);
					this.button1.setMargin(0, 25, 0, 0);
				}
				this.lab_learned.setVisible(false);
				this.button1.setOnTouchClickAction(this.upgradeAction);
			}
			this.lab_title.setText(this.item.getName());
			// The level limit uses a different color while the item's actor is below the limit;
			// otherwise it uses the same color the label was created with.
			if (AccountActorDelegate.instance.mAccountActor().getActorInfo(this.item.getActorType()).getLevel() < this.item.getLevelLimit())
				this.lab_levelLimit.setTextColor(-7829368);
			else {
				this.lab_levelLimit.setTextColor(-16711936);
			}
			this.lab_levelLimit
					.setText(GameActivityController.getInstance().getString2(R.string.aG) + (int) this.item.getLevelLimit() + ")");
			this.rich_detail.setText(this.item.getDetail());

			// Builds the progress text from segments each preceded by an @{#...} tag: a label, the
			// name of the cost type, then the amount in parentheses.
			StringBuilder rich_progress_sb = new StringBuilder();
			rich_progress_sb.append("@{#fffacc89}");
			rich_progress_sb.append(GameActivityController.getInstance().getString2(R.string.aH));
			rich_progress_sb.append("@{#FF00AEEF}");
			// The cost's type serves as the index into LevelNames.names and also selects the
			// account currency compared below.
			rich_progress_sb.append(LevelNames.names[this.item.getCost().getType()]);
			rich_progress_sb.append("@{#FFFFFFFF}");
			rich_progress_sb.append('(');

			SkillEntry coin = AccountActorDelegate.instance.getCurrencyAt(this.item.getCost().getType());
			// When the held currency covers the cost, the amount shows the cost over itself under
			// its own tag, so holding 500 against a cost of 300 gives 300/300. Otherwise it shows
			// held over cost, such as 120/300, with no extra tag.
			if (coin.getValue() >= this.item.getCost().getValue()) {
				rich_progress_sb.append("@{#FF00FF00}");
				rich_progress_sb.append(this.item.getCost().getValue());
				rich_progress_sb.append('/');
				rich_progress_sb.append(this.item.getCost().getValue());
				rich_progress_sb.append("@{#FFFFFFFF}");
			} else {
				rich_progress_sb.append(coin.getValue());
				rich_progress_sb.append('/');
				rich_progress_sb.append(this.item.getCost().getValue());
			}
			rich_progress_sb.append(')');
			this.rich_progress.setText(rich_progress_sb.toString());
		}

		/**
		 * Every row built from data goes through here, so each one is drawn as soon as it gets its
		 * item.
		 */
		void setArtsItem(ArtsItem item) {
			this.item = item;
			refresh();
		}

		/**
		 * Sends 13395. prepareUpgrade marks the item's id before it is written into
		 * the packet.
		 */
		private ClickAction upgradeAction = new ClickAction() {
			@Override
			public void execute(BaseEvent e) {
				Packet packet = Packet.create((short) 13395);
				ArtsView.ArtItem.this.item.prepareUpgrade();
				packet.write(ArtsView.ArtItem.this.item);
				GameActivityController.getInstance().getInputManager().send(packet);
				e.consume();
			}
		};

		/**
		 * Identical to upgradeAction except that it sends code 13396; refresh attaches it only to
		 * button2.
		 */
		private ClickAction upgrade_im_Action = new ClickAction() {
			@Override
			public void execute(BaseEvent e) {
				Packet packet = Packet.create((short) 13396);
				ArtsView.ArtItem.this.item.prepareUpgrade();
				packet.write(ArtsView.ArtItem.this.item);
				GameActivityController.getInstance().getInputManager().send(packet);
				e.consume();
			}
		};
	}
}
