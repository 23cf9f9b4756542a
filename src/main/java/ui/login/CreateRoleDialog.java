/*
 * Modal full-screen dialog for creating a role. A six-slot list sits on the left, and a detail
 * panel shows the animation, skill icons and description for the focused slot, along with a name
 * field and three buttons. Focusing a slot runs JobSelectAction, which stores the slot in
 * selectedIndex and swaps the detail content. The package-level actions read nameInput and
 * selectedIndex from this dialog: CreateConfirmAction on next, BackToServerListAction on prev, and
 * GenderSelectAction on random name. The reply with code 8203 goes to RandomNameAction, which
 * fills nameInput.
 */
package ui.login;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.widget.TextInput;
import app.ui.widget.TextLabel;
import app.ui.widget.Window;
import app.ui.Component;
import app.layout.DockLayouts;
import app.layout.LayoutStrategies;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.Widget;
import app.widget.graphic.BitmapWidget;
import app.widget.graphic.ColorBox;

import game.control.ThemeButton;
import game.res.ResManager;
import game.ui.content.AnimContent;

/** 创建角色的界面：选择职业，输入角色名字 */
final class CreateRoleDialog extends Window
{
	/**
	 * Job codes are indexed by selectedIndex >> 1, so slot pairs 0–1, 2–3 and 4–5 map to 1, 2 and
	 * 4.
	 */
	static final byte[] typeCodes = new byte[] { 1, 2, 4 };
	/**
	 * Indexed like typeCodes, by selectedIndex >> 1, giving one description per slot pair.
	 */
	private static final String[] descriptions = new String[] { "拳宗拥有较高的格挡率，格挡后可反击。"
			, "剑宗拥有较高的攻击力、闪避率，普通攻击可以被抵挡。", "玄宗拥有较高的暴击率，主力物理和战技攻击，杀人于无形。" };

	/** 角色的选择列表 ，Character's selection list*/
	private Panel listPanel = null;
	/** 显示的部分 ，The part of the display*/
	private Panel detailPanel = null;
	/** 动画显示的Panel，The animation shows the Panel*/
	private Component animView = null;
	/** 技能类型，Skill type*/
	private Component typeIcon = null;
	/** 技能动画的对应背景，Corresponding background of the skill animation*/
	private Component powerIcon = null;
	/** 角色描述，Character description*/
	private RichTextView descriptionLabel = null;
	TextInput nameInput = null;
	/**
	 * Ranges from 0 to 5. It starts at 0 to match the slot focused first. Its parity is sent as
	 * the gender.
	 */
	byte selectedIndex = (byte) 0;

	private ThemeButton randomButton = null;
	/**    左翻按钮和下一步按钮    ，Left turn button and the next button*/
	private Component prevButton = null, nextButton = null;

	/**
	 * 随机产生角色名称的Action    ,Random generation role name Action*/
	private final ClickAction randomNameAction = new GenderSelectAction(this);
	/** 退回到选择服务器的Action  ，Back to selection server Action*/
	private final ClickAction prevAction = new BackToServerListAction(this);
	/** 确认创建角色的Action    ，Confirm role creation Action*/
	private final ClickAction nextAction = new CreateConfirmAction(this);

	/**
	 * Margins of the six slots, in two columns (x 21 and 106) and three rows. Even indices sit on
	 * the left and odd ones on the right.
	 */
	private static final int[][] positions =
	{
	{ 21, 50 }, { 106, 50 },
	{ 21, 162 }, { 106, 162 },
	{ 21, 279 }, { 106, 279 } };
	/**
	 * animIds has one entry per slot, indexed by the full index 0–5. skillIconIds and skillBgIds
	 * have one entry per pair, indexed by index >> 1.
	 */
	private static final int[] animIds = { 150, 151, 37, 0, 148, 149 },
			skillIconIds = { 120, 122, 121 }, skillBgIds = { 109, 108, 107 };

	CreateRoleDialog()
	{
		setContent(new ColorBox(0xCC000000));
		setFillParent(true);

		// Preloads every slot animation so that switching slots does not load on demand.
		for (int i = 0; i < animIds.length; i++)
		{
			ResManager.loadAnim(animIds[i]);
		}

		// 加载角色列表    ，Load the role list
		listPanel = new Panel();
		listPanel.setFocusScope(true);
		Widget bg = new BitmapWidget(ResManager.loadBitmap_ImgUi(111));
		listPanel.setSkin(bg);
		listPanel.setSize(bg.width(), bg.height());
		listPanel.setAlign(HAlign.Left, VAlign.Center);
		listPanel.setMargin(0, 0, 15, 0);

		BitmapWidget jobIcon = new BitmapWidget(null, ResManager.loadBitmap_ImgUi(114));
		// All six slots share the single jobIcon widget as content.
		for (int i = 0; i < 6; i++)
		{
			Component job = new Component(null, jobIcon);
			job.setMargin(positions[i][0], positions[i][1]);
			job.setSize(90, 90);
			job.setFocusable(true);
			listPanel.addChild(job);
			// Slot 0 gets focus first, which matches the index-0 icons, description and animation
			// used to build the detail panel below.
			if (i == 0)
			{
				job.tryGetFocus();
			}
			job.setGotFocusAction(new JobSelectAction(i));
		}

		addComponent(listPanel);

		// 加载信息面板   ，Loading information panel
		detailPanel = new Panel();
		bg = new BitmapWidget(ResManager.loadBitmap_ImgUi(110));
		detailPanel.setSkin(bg);
		detailPanel.setSize(bg.width(), bg.height());
		detailPanel.setAlign(HAlign.Left, VAlign.Center);
		detailPanel.setMargin(15, 0, 0, 0);

		animView = new Component();
		animView.setMargin(25, 60);
		animView.setSize(121, 130);
		// Initial content for slot 0. JobSelectAction replaces it when another slot gains focus.
		animView.setContent(new AnimContent(animIds[0], 0));
		detailPanel.addChild(animView);
		// 技能类型    ，Skill type
		typeIcon = new Component();
		typeIcon.setSkin(new BitmapWidget(ResManager.loadBitmap_ImgUi(skillIconIds[0])));
		typeIcon.setSize(62, 40);
		typeIcon.setMargin(170, 22);
		detailPanel.addChild(typeIcon);
		// 显示技能的背景    ，Display background skills
		powerIcon = new Component();
		powerIcon.setSkin(new BitmapWidget(ResManager.loadBitmap_ImgUi(skillBgIds[0])));
		powerIcon.setSize(200, 150);
		powerIcon.setMargin(177, 63);
		detailPanel.addChild(powerIcon);
		// 设置左翻按钮，Set the left turn button
		prevButton = new Component();
		prevButton.setSkin(new BitmapWidget(ResManager.loadBitmap_ImgUi(80)));
		Widget ballon = new BitmapWidget(ResManager.loadBitmap_ImgUi(113));
		ballon.setAlign(HAlign.Center, VAlign.Center);
		prevButton.setContent(ballon);
		prevButton.setAlign(HAlign.Left, VAlign.Bottom);
		prevButton.setOnTouchClickAction(prevAction);
		prevButton.setSize(86, 86);
		prevButton.setMargin(10, 0, 0, 10);
		detailPanel.addChild(prevButton);
		// 设置右翻按钮   ，Set the right turn button
		nextButton = new Component();
		nextButton.setSkin(new BitmapWidget(ResManager.loadBitmap_ImgUi(80)));
		ballon = new BitmapWidget(ResManager.loadBitmap_ImgUi(112));
		ballon.setAlign(HAlign.Center, VAlign.Center);
		nextButton.setContent(ballon);
		nextButton.setAlign(HAlign.Right, VAlign.Bottom);
		nextButton.setOnTouchClickAction(nextAction);
		nextButton.setSize(86, 86);
		nextButton.setMargin(0, 0, 10, 10);
		detailPanel.addChild(nextButton);

		Panel top = new Panel();
		top.setLayoutManager(DockLayouts.dockEdge);
		top.setMargin(15, 225);
		top.setHeight(45);
		top.setFillParentWidth(true);

		TextLabel textView = new TextLabel("请输入名字", 0xFFFFFFFF, 24);
		textView.setVAlign(VAlign.Center);
		textView.setClipToContentWidth(true);
		textView.setFillParentHeight(true);
		textView.setMargin(5, 0);
		top.addChild(textView);

		// 随机取名按钮，Random name button
		randomButton = new ThemeButton("随机取名", 0xFFFFFFFF, 20);
		randomButton.setVAlign(VAlign.Center);
		randomButton.setHAlign(HAlign.Right);
		randomButton.setOnTouchClickAction(randomNameAction);
		randomButton.setPadding(6);
		randomButton.setVAlign(VAlign.Center);
		randomButton.setMargin(5, 0);
		top.addChild(randomButton);

		// 输入角色名字的TextBox，TextBox NAME input roles
		nameInput = new TextInput("", 24);
		nameInput.setVAlign(VAlign.Center);
		nameInput.setWidth(120);
		nameInput.setMargin(5, 0);
		nameInput.setClipToContentHeight(true);
		top.addChild(nameInput);

		detailPanel.addChild(top);

		// 角色的描述    ，The description of the role
		descriptionLabel = new RichTextView(descriptions[0], 0xFF00C6FE, 20);
		descriptionLabel.setFillParentWidth(true);
		descriptionLabel.setClipToContentHeight(true);
		descriptionLabel.setMargin(25, 275);
		detailPanel.addChild(descriptionLabel);

		addComponent(detailPanel);

		setModal(true);
		setPadding(8);

		setLayoutManager(LayoutStrategies.centerRow);

		// 注册随机名字的网络事件
		setOnNetRcvAction((short) 8203, new RandomNameAction(this));
	}

	@Override
	public void onClosed()
	{
		// Clears the ResManager cache, which includes the animations preloaded in the constructor.
		super.onClosed();
		// 关闭时清空资源缓存    ，Clear the resource cache on close
		ResManager.clearCache();
	}

	/**  选择职业   ，Select career*/
	private final class JobSelectAction implements ClickAction
	{
		private int index = 0;

		JobSelectAction(int index)
		{
			this.index = index;
		}

		@Override
		public void execute(BaseEvent event)
		{
			// Stored before the detail update, so CreateConfirmAction and GenderSelectAction read
			// the slot focused last.
			selectedIndex = (byte) index;
			// 显示角色的相关信息    ，Display related information of the role
			if (listPanel != null)
			{
				// For slot 5, k = 2, so the icons become 121 and 107, the third description is
				// shown and animIds[5] = 149 plays.
				int k = index >> 1;
				int t = skillIconIds[k], b = skillBgIds[k];
				typeIcon.setSkin(new BitmapWidget(ResManager.loadBitmap_ImgUi(t)));
				powerIcon.setSkin(new BitmapWidget(ResManager.loadBitmap_ImgUi(b)));
				String tStr = descriptions[k];
				descriptionLabel.setText(tStr);
				animView.setContent(new AnimContent(animIds[index], 0));
			}

		}
	}
}
