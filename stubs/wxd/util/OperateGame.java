// Stand-in for the operator SDK's pay callback (wxd.util.OperateGame); not the vendor's code.
package wxd.util;

/** Told by {@link Operate} when an order is paid. */
public interface OperateGame
{
	void payFinish(String order);
}
