/*
 * Routes events to ClickAction handlers by an integer key. The key map is a TreeMap created on the
 * first bind, and procEvent looks up each event's key(). The dock and net setters turn a short
 * index into a key through the event classes.
 */
package app.ui;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.dock.DockEvent;
import app.event.net.NetEvent;

//事件分发器
// 通过设置不同事件码来进行分发相应事件
public class EventDispatcher
{
	private static final Comparator sorter = new IntKeyComparator();
	private Map     action_map;
	
    //绑定一个事件处理者
    public final void bindAction(int idx, ClickAction v) {
    	assert (v!=null):android.util.Log.e(this.getClass().getName(),"can't bind null action");
    	if(action_map==null)
    		action_map = new TreeMap(sorter);
		action_map.put(idx, v);
    }
	
	public void procEvent(BaseEvent e)
	{
		if(action_map !=null){
			// Events whose key has no bound action are ignored.
			ClickAction a = (ClickAction) action_map.get(e.key());
			if(a!=null)
				a.execute(e);
		}
	}
	
	//设置动作类型 
	// v   执行的点击动作
	public final void setOnDockAction(short idx,ClickAction v)
	{
		bindAction(DockEvent.toKey(idx), v);
	}
	
	//设置网络收到包后触发
	// v   执行的点击动作
	public final void setOnNetRcvAction(short idx,ClickAction v)
	{
		bindAction(NetEvent.toKey(idx), v);
	}

	public final void unbindAction(long idx)
	{
		//键以int存放
		Object v = action_map == null ? null : action_map.remove(Integer.valueOf((int) idx));
        if(v == null)
        	android.util.Log.e(toString(),"unbindAction->key not found ");
	}

}
