package ui.login;

import app.action.ClickAction;
import app.ui.widget.Window;
import app.widget.Widget;
import app.widget.graphic.BitmapWidget;

import game.res.ResManager;
import game.ui.serverList.ServerListPane;

import net.login.ServerListData;

// 服务器列表    ，The server list
public final class ServerListDialog extends Window
{
	/** 服务器列表的信息面板    ，The server list of information panel*/
	private ServerListPane serverList = null;

	// 私有化构造器    ，Private constructor
	private ServerListDialog()
	{
		setFillParent(true);
		setModal(true);
		serverList = new ServerListPane();
		// Field initializers run before this body, so both actions are set when passed to the
		// pane.
		serverList.setReturnAction(this.returnAction);
		serverList.setEnterCreateRoleAction(this.createRoleAction);
		addComponent(serverList);
	}

	// 单例    ，Singleton
	private static ServerListDialog instance = null;

	/**
	 * Created on the first call and reused afterwards. Unlike setServerData, this method is not
	 * synchronized.
	 */
	public static ServerListDialog getInstance()
	{
		if (instance == null)
		{
			instance = new ServerListDialog();
		}

		return instance;
	}

	// 设置服务器列表的数据   ，Set the server list of data
	synchronized void setServerData(ServerListData input)
	{
		serverList.setData(input);

	}

	// 获取选中的服务器ID   ，Get the selected server id
	public int getSelectedServerId()
	{
		return serverList.getSelectServerID();
	}

	// 选择进入角色创建界面    ，Choose to enter the role creation interface
	private final ClickAction createRoleAction = new OpenCreateRoleAction(this);
	// 返回到登陆界面    ，Return to login interface
	private final ClickAction returnAction = new ReturnToLoginAction(this);

	// 加载背景图片资源    ，Load background image resources
	@Override
	public void onOpened()
	{
		Widget serverListImg = new BitmapWidget(ResManager.loadBitmap_ImgUi(0));
		setSkin(serverListImg);
		// initialize here pairs with release in onClosed, so each opening re-initializes the pane.
		serverList.initialize();
	}

	// 释放图片资源    ，Release the picture resources
	@Override
	public void onClosed()
	{
		serverList.release();
		this.setSkin(null);

	}
}
