/*
 * Static game settings. intentStr and the broadcast permission string are built from packageName
 * once at class load, so later changes to packageName don't update them.
 */
package game;

public class Game {

	public static String test = "dev";
	
	public static String gid = "1001";/* 游戏ID */
	
	public static String packageName = "com.cy.wxol";/* package */
	public static String mainActivityName = "com.cy.wxol.StartActivity";

	/** actionstr */
	public static String intentStr = "mile.sdk." + packageName;

	/** 发送广播的权限字串 */
	public static String customBroadcastPermisssion = "game.sdk.permission.broadcast." + packageName;
}
