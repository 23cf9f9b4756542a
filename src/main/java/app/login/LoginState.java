/*
 * Static fields shared app-wide for the current login's IDs and flag.
 */
package app.login;

/**
 * 登录状态
 */
public final class LoginState {
	public static boolean loggedIn;
	public static String userId;
	public static String account;
	public static String session;
}
