// Stand-in for the operator SDK (wxd.util.Operate): sign-in from settings, billing that never pays.
package wxd.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Signs in with the account in the system properties wxd.userId, wxd.account and wxd.session
 * (defaults "1", "player", "session"). As after a sign-in screen, the answer comes later: the
 * callback is posted to the main looper, after the caller's onCreate or touch handler returns.
 */
public final class Operate
{
	/** Set by tests only: when true, payMoney completes an order at once. */
	static boolean paid;

	private static CallbackListener listener;
	private static OperateGame game;

	public static void setOperateGame(OperateGame g)
	{
		game = g;
	}

	/**
	 * Called from the launcher, the SDK opens the game's activity by the action "mile.sdk." + the
	 * package name; called from that activity, it signs in and answers the listener.
	 */
	public static void startMain(Activity activity, CallbackListener l)
	{
		String action = "mile.sdk." + activity.getPackageName();
		if (!action.equals(activity.getIntent().getAction())) {
			activity.startActivity(new Intent(action).setPackage(activity.getPackageName()));
			return;
		}
		listener = l;
		signIn();
	}

	/**
	 * Switch account: signs in again and leaves the result in the activity's intent under the keys
	 * that the caller reads (session_id: account, user: session, pid: user id).
	 */
	public static void landing(Activity activity)
	{
		activity.getIntent().putExtra("session_id", account()).putExtra("user", session())
				.putExtra("pid", userId());
		signIn();
	}

	/** Billing answers unpaid: no order completes unless a test set {@link #paid}. */
	public static void payMoney(Context context, int serverId)
	{
		if (paid && game != null)
			game.payFinish("order-" + serverId);
	}

	private static void signIn()
	{
		final CallbackListener l = listener;
		if (l == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				l.loginReback(userId(), account(), session());
			}
		});
	}

	private static String userId()
	{
		return System.getProperty("wxd.userId", "1");
	}

	private static String account()
	{
		return System.getProperty("wxd.account", "player");
	}

	private static String session()
	{
		return System.getProperty("wxd.session", "session");
	}
}
