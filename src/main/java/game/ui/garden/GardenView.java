/*
 * Shows a full-screen garden window over a map scene, with nine field plots on a diamond grid, two
 * money readouts and a close button. Opening it sets up the scene, loads bitmaps and sends packet
 * 14592. The full garden state arrives through the 14593 handler, and later partial updates from
 * 14595 are merged into it. Painting and touch handling do nothing until gardenInfo is set and the
 * images are loaded. A touch on a plot sends a request chosen by that plot's state, and closing
 * tears down the scene and images and clears gardenInfo.
 */
package game.ui.garden;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import model.actor.AccountActor;
import model.garden.FieldSlot;
import model.garden.Garden;
import model.map.MapData;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.DuelWindow;
import com.game.duel.MainHud;
import com.game.duel.MoveDialog;
import com.game.duel.WaitOverlay;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.touch.TouchEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import app.ui.Component;
import app.ui.widget.CountdownLabel;
import app.ui.widget.Dialogs;
import app.ui.widget.Window;
import app.widget.HAlign;
import app.widget.graphic.BitmapWidget;

import game.data.delegate.AccountActorDelegate;
import game.data.delegate.GardenInfoDelegate;
import game.res.ResManager;
import game.ui.content.MoneyContent;
import game.ui.scene.GameScene;
import game.ui.skin.XmlBtnSkin;
import game.ui.view.UserHeadView;

/**
 * 家园
 */
public final class GardenView extends Window {

	/**
	 * Single shared instance; because the constructor is private, the in-place fieldPos conversion
	 * runs exactly once.
	 */
	public static final GardenView Instance = new GardenView();

	private static final short MAP_ID = 1247;

	/**
	 * Stays null until the first full garden packet arrives, and is reset to null in onClosed.
	 */
	Garden gardenInfo = null;

	private Bitmap fieldImage_c = null;
	private Bitmap fieldImage_o = null;
	Bitmap plantImage[] = null;

	/**
	 * Grid offsets per plot, rewritten in place by the constructor to screen pixel centres: x*70 +
	 * half width and y*35 + half height + 90. For example, on an 800x480 screen {-1, 1} becomes
	 * (330, 365).
	 */
	private int fieldPos[][] = { { 0, -2 }, { -1, -1 }, { 1, -1 },
			{ -2, 0 }, { 0, 0 }, { 2, 0 }, { -1, 1 }, { 1, 1 }, { 0, 2 } };

	/**
	 * Set only by loadPlantImage and cleared by freePlantImage; paint and touch skip all plot work
	 * while it is false.
	 */
	private boolean isHadLoadImageRes = false;

	Component realMoney = null;
	Component gameMoney = null;

	/**
	 * 接收花园信息
	 */
	private final ClickAction rec_garden_info = new ClickAction() {

		@Override
		public void execute(BaseEvent event) {
			// Replaces gardenInfo with a fresh object rather than merging into the old one.
			Packet packet = ((NetEvent) event).packet;
			Garden garden = new Garden();
			packet.read(garden);
			gardenInfo = garden;
		}
	};

	/**
	 * 接收花园增量信息
	 */
	private final ClickAction rec_garden_info_update = new ClickAction() {

		@Override
		public void execute(BaseEvent event) {
			Packet packet = ((NetEvent) event).packet;
			Garden garden = new Garden();
			packet.read(garden);
			// Merges the partial packet into the existing state, then refreshes PlantView only
			// when it is showing.
			GardenInfoDelegate.update(gardenInfo, garden);
			if (PlantView.Instance.isActive())
				PlantView.Instance.updateData();
		}
	};

	/**
	 * Releases UI images 201 upward, matching loadPlantImage; the two field bitmaps only have
	 * their references dropped.
	 */
	private void freePlantImage() {
		if (plantImage != null) {
			for (int i = 0; i < plantImage.length; i++) {
				ResManager.freeUiImg(i + 201);
				plantImage[i] = null;
			}
			plantImage = null;
		}
		fieldImage_c = null;
		fieldImage_o = null;
		isHadLoadImageRes = false;
	}

	private void loadPlantImage() {
		// Each load happens only while its reference is null, so reopening reuses any bitmaps
		// still held. Plant ids 201..215 map to array slots 0..14.
		if (plantImage == null) {
			plantImage = new Bitmap[15];
			for (int i = 0; i < plantImage.length; i++) {
				plantImage[i] = ResManager.loadBitmap_ImgUi(201 + i);
			}
		}
		if (fieldImage_c == null) {
			fieldImage_c = ResManager.loadBitmap_ImgMap(0);
		}
		if (fieldImage_o == null) {
			fieldImage_o = ResManager.loadBitmap_ImgMap(16);
		}
		isHadLoadImageRes = true;
	}

	private GardenView() {

		setFillParent(true);

		Component closeWnd = new Component(new XmlBtnSkin(
				R.drawable.I, R.drawable.J), null);
		closeWnd.setSize(72, 72);
		closeWnd.setOnTouchClickAction(closeWndAction);
		closeWnd.setHAlign(HAlign.Right);
		addComponent(closeWnd);

		Component moneyBoard = new Component(new BitmapWidget(ResManager.loadBitmap_ImgUi(502)), null);
		moneyBoard.setSize(107, 21);
		moneyBoard.setMargin(44, 0);
		addComponent(moneyBoard);

		realMoney = new Component();
		realMoney.setSize(60, 25);
		realMoney.setMargin(70, 0, 0, 0);
		realMoney.setContent(new MoneyContent(0xffffff00));
		realMoney.bindAction(app.event.dock.DockEvent.toKey((short) 4096), refreshMoneyAction);
		addComponent(realMoney);

		gameMoney = new Component();
		gameMoney.setSize(60, 25);
		gameMoney.setMargin(150, 0, 0, 0);
		gameMoney.setContent(new MoneyContent(0xffffff00));
		gameMoney.bindAction(app.event.dock.DockEvent.toKey((short) 4097), refreshMoneyAction);
		addComponent(gameMoney);

		// Screen size is read once at construction, so the plot centres do not follow later size
		// changes.
		int center_x = GameActivityController.getInstance().getWidth() >> 1;
		int center_y = GameActivityController.getInstance().getHeight() >> 1;

		for (int i = 0; i < 9; i++) {
			fieldPos[i][0] = fieldPos[i][0] * 70 + center_x;
			fieldPos[i][1] = fieldPos[i][1] * 35 + center_y + 90;
		}

		setOnNetRcvAction((short) 14593, rec_garden_info);
		setOnNetRcvAction((short) 14595, rec_garden_info_update);
	}

	private ClickAction refreshMoneyAction = new ClickAction() {

		@Override
		public void execute(BaseEvent event) {
			// Dispatches on the dock event code bound in the constructor.
			switch (((app.event.dock.DockEvent) event).code) {
			case 4096:
				updateGameMoney();
				break;
			case 4097:
				updateRealMoney();
				break;
			}
		}
	};

	private void req_crop_field(final byte field_index) {
		Packet req_crop_field = Packet.create((short) 14600);
		FieldSlot slot = new FieldSlot();
		slot.setIndex(field_index);
		slot.finish();
		req_crop_field.write(slot);
		GameActivityController.getInstance().getInputManager().send(req_crop_field);
	}

	private void req_open_field(byte field_index) {
		final byte index = field_index;
		// With under 500 real money only a message is shown and nothing is sent; otherwise the
		// packet goes out only if the user confirms.
		if (AccountActorDelegate.instance.mAccountActor().getRealMoney() < 500) {
			String msg2 = GameActivityController.getInstance().getString2(R.string.vd);
			Dialogs.showMessage(msg2);
			return;
		}

		String msg = GameActivityController.getInstance().getString2(R.string.ra);
		// Uses the final copy `index` because the anonymous action captures it.
		Dialogs.showConfirm(msg, new ClickAction() {

			@Override
			public void execute(BaseEvent e) {
				Packet req_open_field = Packet.create((short) 14596);
				FieldSlot slot = new FieldSlot();
				slot.setIndex(index);
				slot.finish();
				req_open_field.write(slot);
				GameActivityController.getInstance().getInputManager().send(req_open_field);
			}
		}, null);
	}

	private void req_field_imm_cd(byte field_index) {
		Packet req_field_imm_cd = Packet.create((short) 14616);
		FieldSlot slot = new FieldSlot();
		slot.setIndex(field_index);
		slot.finish();
		req_field_imm_cd.write(slot);
		GameActivityController.getInstance().getInputManager().send(req_field_imm_cd);
	}

	private void req_open_grow_plant_view(byte field_index) {
		final byte index = field_index;
		// PlantView opens with the current gardenInfo before the server replies, and is refreshed
		// when the 14595 update handler runs.
		PlantView.Instance.setData(gardenInfo, index);
		PlantView.Instance.open(true);

		Packet req_field_plt_info = Packet.create((short) 14610);
		FieldSlot slot = new FieldSlot();
		slot.setIndex(index);
		slot.finish();
		req_field_plt_info.write(slot);
		GameActivityController.getInstance().getInputManager().send(req_field_plt_info);

		// Registers 14610 as waiting on a 14595 reply.
		WaitOverlay.addRequest((short) 14610, (short) 14595);
	}

	public final void free() {
		// Does the same teardown as onClosed, but leaves gardenInfo, the DuelWindow fields and the
		// HUD untouched.
		GameScene.type_scene = 0;
		GameScene.instance.destroy(true);
		freePlantImage();
	}

	public final void initMap() {
		MapData mapData = new MapData();
		mapData.setMapType((byte) 1);
		mapData.setMapId(MAP_ID);
		GameScene.type_scene = 2;
		GameScene.instance.mapInitlized(mapData);
	}

	@Override
	public final void onClosed() {
		// Scene and images are released and the DuelWindow fields reset before super.onClosed;
		// after that the HUD is refreshed and shown again.
		GameScene.type_scene = 0;
		GameScene.instance.destroy(true);
		freePlantImage();
		DuelWindow.phase = 0;
		DuelWindow.savedScene = 0;
		DuelWindow.currentView = null;

		super.onClosed();
		MainHud.instance.refreshMode();
		MainHud.instance.setVisible(true);

		gardenInfo = null;
	}

	@Override
	public final void onOpened() {
		MoveDialog moveDialog = MoveDialog.instance;
		// An open MoveDialog is closed first so it does not stay over the garden.
		if (moveDialog.isActive()) {
			moveDialog.close();
		}

		super.onOpened();
		MapData mapData = new MapData();
		mapData.setMapType((byte) 1);
		mapData.setMapId(MAP_ID);
		GameScene.type_scene = 2;
		// Builds the same map as initMap, then marks DuelWindow as showing this view.
		GameScene.instance.mapInitlized(mapData);
		DuelWindow.phase = 1;
		DuelWindow.savedScene = 2;
		DuelWindow.currentView = this;

		MainHud.instance.closeAll();
		MainHud.instance.setVisible(false);

		loadPlantImage();

		AccountActor accountActor = AccountActorDelegate.instance.mAccountActor();
		((MoneyContent) realMoney.content()).setValue(UserHeadView.getMoneyValue(accountActor.getRealMoney()));
		accountActor = AccountActorDelegate.instance.mAccountActor();
		((MoneyContent) gameMoney.content()).setValue(UserHeadView.getMoneyValue(accountActor.getGameMoney()));

		Packet req_grdn_info = Packet.create((short) 14592);
		// The request has no body; the reply lands in rec_garden_info.
		GameActivityController.getInstance().getInputManager().send(req_grdn_info);
	}

	@Override
	protected final void onPaint(Canvas canvas) {
		// The scene is drawn first so that plots, plants and timers appear on top of it.
		GameScene.instance.paint(canvas);

		if (gardenInfo != null && isHadLoadImageRes) {
			FieldSlot slots[] = gardenInfo.getSlots();
			for (int i = 0; i < 9; i++) {
				switch (slots[i].getState()) {
				case 0:
					// field not opened yet
					canvas.drawBitmap(fieldImage_o, fieldPos[i][0] - 64, fieldPos[i][1] - 35, null);
					break;
				default:
					canvas.drawBitmap(fieldImage_c, fieldPos[i][0] - 64, fieldPos[i][1] - 35, null);
					break;
				}
			}
			Long current_time = System.currentTimeMillis();
			for (int i = 0; i < 9; i++) {
				FieldSlot slot = slots[i];
				switch (slot.getState()) {
				case 2:
					// plant ready to crop
					int image_index = slots[i].getPlantId() - 201;
					if (image_index >= 0) {
						Bitmap img = plantImage[image_index];
						canvas.drawBitmap(img, fieldPos[i][0]
								- (img.getWidth() >> 1), fieldPos[i][1] + 35
								- img.getHeight(), null);
					}
					break;
				case 4:
					// field cooling down
					String str = "CD:" + CountdownLabel.formatDuration(slot.getEndTime() - current_time);
					Paint tp = new Paint(Paint.ANTI_ALIAS_FLAG);
					tp.setTextSize(12);
					tp.setColor(0xff00ff00);
					float w = tp.measureText(str) / 2;
					canvas.drawText(str, fieldPos[i][0] - w, fieldPos[i][1]
							- 5, tp);
					break;
				}
			}
		}
	}

	/*
	 * 触屏响应
	 */
	@Override
	public final void dispatchTouchDown(TouchEvent event) {
		// The event is always consumed after children see it, so touches never pass through this
		// full-screen window.
		super.dispatchTouchDown(event);

		if (!event.isConsumed()) {
			event.consume();
		}

		if (gardenInfo == null || !isHadLoadImageRes)
			return;

		if (PlantView.Instance.isActive())
			return;

		// Plots are tested in fieldPos order and the first hit wins. The hit box is ±32 by ±22
		// pixels: a touch at (350, 380) against centre (330, 365) gives dx=20 and dy=15, which is
		// a hit.
		for (int i = 0; i < 9; i++) {
			int x = Math.abs(fieldPos[i][0] - event.x);
			int y = Math.abs(fieldPos[i][1] - event.y);
			if (x <= 32 && y <= 22) {
				FieldSlot slot = gardenInfo.getSlots()[i];
				// State 0 opens the plot, 4 skips the cooldown, 2 crops, and 1 opens the plant
				// view; any other state ignores the touch.
				switch (slot.getState()) {
				case 0:
					req_open_field(slot.getIndex());
					return;
				case 4:
					req_field_imm_cd(slot.getIndex());
					return;
				case 2:
					req_crop_field(slot.getIndex());
					return;
				case 1:
					req_open_grow_plant_view(slot.getIndex());
					return;
				default:
					return;
				}
			}
		}
	}

	private void updateGameMoney() {
		// Reads the current account each call so the readout shows the latest value.
		AccountActor accountActor = AccountActorDelegate.instance.mAccountActor();
		((MoneyContent) gameMoney.content()).setValue(UserHeadView.getMoneyValue(accountActor.getGameMoney()));
	}

	private void updateRealMoney() {
		AccountActor accountActor = AccountActorDelegate.instance.mAccountActor();
		((MoneyContent) realMoney.content()).setValue(UserHeadView.getMoneyValue(accountActor.getRealMoney()));
	}

}
