package ui.login;

import app.action.ClickAction;
import app.event.net.NetEvent;
import app.ui.widget.TextLabel;
import app.ui.widget.Window;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.graphic.BitmapWidget;

import game.res.ResManager;

// 登录界面    ，Login interface
public final class StartMenu extends Window
{

	// 过渡页面    ，Transition page
	private StartMenu()
	{

		setFillParent(true);

		// The version text is fixed here and not taken from VersionInfo.
		TextLabel versionLabel = new TextLabel("版本号: V 5.0", 0xFFFFFFFF, 16);
		versionLabel.setStroke(true);
		versionLabel.setMargin(5);
		versionLabel.setAlign(HAlign.Right, VAlign.Top);
		addComponent(versionLabel);

		// 游戏网站    ，Game site
		TextLabel sp = new TextLabel("游戏网站", 0xFFFFFFFF, 24);
		sp.setSize(200, 93);
		sp.setHAlign(HAlign.Right);
		// The three buttons share right 15 and differ in the second value (382, 292, 200), which
		// stacks them in one column.
		sp.setMargin(0, 382, 15, 0);
		sp.setStroke(true);
		sp.setContentHAlign(HAlign.Center);
		sp.setSkin(new BitmapWidget(ResManager.loadBitmap_ImgUi(158)));
		// Instance field initializers run before the constructor body, so the action fields
		// declared below are already set here.
		sp.setOnTouchDownAction(this.websiteAction);
		addComponent(sp);
		// 版本更新    ，The version update
		sp = new TextLabel("版本更新", 0xFFFFFFFF, 24);
		sp.setSize(200, 93);
		sp.setHAlign(HAlign.Right);
		sp.setMargin(0, 292, 15, 0);
		sp.setStroke(true);
		sp.setContentHAlign(HAlign.Center);
		sp.setSkin(new BitmapWidget(ResManager.loadBitmap_ImgUi(158)));
		sp.setOnTouchDownAction(this.updateAction);

		addComponent(sp);
		// 切换账号    ，Switching accounts
		sp = new TextLabel("切换帐号", 0xFFFFFFFF, 24);
		sp.setSize(200, 93);
		sp.setHAlign(HAlign.Right);
		sp.setMargin(0, 200, 15, 0);
		sp.setStroke(true);
		sp.setStrokeColor(0xFF000000);
		sp.setContentHAlign(HAlign.Center);
		sp.setSkin(new BitmapWidget(ResManager.loadBitmap_ImgUi(158)));
		sp.setOnTouchDownAction(this.switchAccountAction);
		addComponent(sp);

		// 4107 goes to VersionCheckAction, which shows the update prompt. 4100 goes to
		// ServerListReceivedAction, which switches to the server list.
		this.setOnNetRcvAction((short) 4107, this.versionCheckAction);
		this.setOnNetRcvAction((short) 4100, this.serverListAction);

		setFocusScope(true);
		// Packets keyed 4097 are bound to an action that does nothing and does not consume the
		// event.
		bindAction(NetEvent.toKey((short) (4097)), new EmptyAction(this));
	}
	// 加载相关的图片资源    ，Load related image resources
	@Override
	public void onOpened()
	{

		// The background is loaded on open and dropped in onClosed, so it is held only while the
		// menu is open.
		BitmapWidget bgImage = new BitmapWidget(ResManager.loadBitmap_ImgUi(0));
		bgImage.setTileMode((byte) 0);
		this.setSkin(bgImage);
	}

	// 释放图片资源    ，Release the picture resources
	@Override
	public void onClosed()
	{
		setSkin(null);
	}

	// 登录请求的Action    ，Login request Action
	public ClickAction loginAction = new LoginRequestAction(this);
	// 版本检测的Action    ，Version detection of Action
	private final ClickAction versionCheckAction = new VersionCheckAction(this);
	// 服务器列表的Action    ，The server list of Action
	private final ClickAction serverListAction = new ServerListReceivedAction(this);
	// 进入游戏网站的Action    ，From the game website Action
	private final ClickAction websiteAction = new StartGameAction(this);
	// 更新游戏的Action    ，Update the game's Action
	private final ClickAction updateAction = new ReloginAction(this);
	// 切换账号的Action    ，Switch the account of Action
	private final ClickAction switchAccountAction = new LandingIntentAction(this);

	// 单例模式    ，Singleton pattern
	public static StartMenu instance = new StartMenu();

	public static boolean loginPending = false;

}
