// Stand-in for the operator SDK's login callback (wxd.util.CallbackListener); not the vendor's code.
package wxd.util;

/** Told by {@link Operate} when a sign-in ends. */
public class CallbackListener
{
	public void loginReback(String userID, String accountName, String sessionID)
	{
	}
}
