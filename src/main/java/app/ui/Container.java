/*
 * Holds child components in a copy-on-write list plus a cached array of only the visible ones,
 * rebuilt lazily on visit when the child list was flagged. visit rebuilds that array, runs the
 * layout manager if relayout was requested, then paints itself and its visible children clipped to
 * the client area. Touch-down and dock events go to visible children from last to first and stop
 * once one consumes the event, then reach the container itself. General events go to every child
 * in list order. A container marked as a focus scope owns one focused descendant and switches it
 * through trySetFoucsChild.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.dock.DockEvent;
import app.event.touch.TouchEvent;
import app.layout.LayoutStrategy;

//容器类 是可以包含其它类的组件
public abstract class Container extends Component{
	/**
	 * Visible children only, replaced rather than mutated in visit; it can lag behind
	 * originalChildren until the next visit.
	 */
	private Component[] children;
	/**
	 * Copy-on-write list: loops in dispatchEvent, clearChild and visit iterate a snapshot, so
	 * handlers may add or remove children mid-loop.
	 */
	private List originalChildren;
	protected boolean isRelayout;	//是否需要布局
	protected boolean isUpdateChildList; //当展示配置修改时此项为true
	protected LayoutStrategy layoutMgr;
	private boolean isFocusScope; //是否是焦点作用域
	private Component focusChild;   //当页面获得焦点后，这是作用域里最后“被我选中的”
	private ClickAction onFocusChangedAction;
	
    public Container() {
		super();
		layoutMgr = null;
		originalChildren  = new CopyOnWriteArrayList();
		isUpdateChildList = true;
		children = new Component[0];
	}

    //返回当前的子节点
    public final Component[] Children(){
    	return children;
    }

	protected final void addComponent(int idx,Component c) {
		// Clamps an index past the end to the end, so with 3 children index 10 becomes 3.
		assert( c!=null&& c.Parent()==null):android.util.Log.e(getClass().getName(),"c had a container");		
		if(idx>originalChildren.size()) 
			idx = originalChildren.size();
		originalChildren.add(idx,c);
		// Attaching after insertion lets the child copy this container's organized state and
		// request layout.
		c.addToParent(this);
		isUpdateChildList = true;
	}
	
	//用于快速添加子控件
	protected final void addComponent(Component c) {
		assert( c!=null&& c.Parent()==null):android.util.Log.e(getClass().getName(),"c had a container");		
		originalChildren.add(c);
		c.addToParent(this);
		isUpdateChildList = true;
	}
	
	
	//清楚孩子们
	public final void clearChild() {
		// Each child is detached before the list is cleared, so its parent reference and organized
		// flag are reset.
		for(Object o:originalChildren)
			((Component) o).removeFromParent();
		originalChildren.clear();
		isUpdateChildList = true;
	}
	
	//是否是子节点之一
	public final boolean containsChild(Component p){
		return (indexOf(p)>=0);
	}
		
	//处理派发事件
	@Override
	public final void dispatchDock(DockEvent ev){	
		Component[] arrs = children;
		// Reverse order gives later (topmost drawn) children the event first.
		for(int i=arrs.length-1;i>=0;i--){
			Component c = arrs[i];
			if(c.isVisible()){
				c.dispatchDock(ev);
				if(ev.isConsumed()) //此事件已经使用  不论是自己还是自己的孩子
				   return;
			}
		}
		super.dispatchDock(ev);
	}
	
	//处理并派发事件，先派发给孩子们，再处理自己的事件
	@Override
	public final void dispatchEvent(BaseEvent ev){
		// Uses the full list, including invisible children, in insertion order.
		for(Object o:originalChildren){		
			((Component) o).dispatchEvent(ev);
			if(ev.isConsumed()) 
			   return;
		}
		super.dispatchEvent(ev);
	}
	
	//触摸事件派发(先派发给孩子们)
	@Override
	public void dispatchTouchDown(TouchEvent e){
		assert(e.action == 1);
        Component[] arrs = children;
		for(int i=arrs.length-1;i>=0;i--){
			Component c = arrs[i];
			if(c.isVisible()){
			  c.dispatchTouchDown(e);
			  if(e.isConsumed())	
			  	 return;
			}
		}
		super.dispatchTouchDown(e);
	}

	/**
	 * With no layout manager, children keep whatever bounds they already have.
	 */
	protected void doLayout(){
		if(layoutMgr!=null)
			layoutMgr.arrange(this);
	}
	
	//返回第一个孩子
	public final Component firstChild(){
		return originalChildren.size() >0 ?(Component) originalChildren.get(0):null; 
	}	

	//当前获得焦点的孩子
	public final Component focusChild(){
		return focusChild;
	}
	
	//返回某位置元素，没有则返回null
	public final Component getChild(int i){
		return (i>=0&&i<originalChildren.size())?(Component) originalChildren.get(i):null; 
	}
	
	//有孩子?
	public final boolean hadChild(){
		return originalChildren.size()>0;
	}

	//寻找元素为主的索引号，没有则返回负数
	public final int indexOf(Component c){
		return originalChildren.indexOf(c);
	}
	
	//是否是自己的后代
	public final boolean isAncestorOf(Component c)
	{	
		// The walk starts at c's parent, so a container is never its own ancestor here.
		Component p = c.Parent();
		while(p!=null){
			if(p==this)
				return true;
			p = p.Parent();
		}
		return false;
	}
	
	//是否是焦点作用域
	public final boolean isFocusScope(){
		return isFocusScope;
	}
	
	//返回最后一个孩子
	public final Component lastChild(){
		return originalChildren.size()>0 ?(Component) originalChildren.get(originalChildren.size()-1):null; 
	}
	
	//当前布局管理器
	public final LayoutStrategy layoutManager() {
		return layoutMgr;
	}

	
	//获得焦点作用域事件变化触发
	final void onScopeFocusChanged()
	{
		if(onFocusChangedAction!=null)
			onFocusChangedAction.execute(null);
	}
	
	//返回原始孩子引用
	public final List originalChildren()
	{
		return originalChildren;
	}
	
	//强制更新布局属性，当容器的改变会影响到子控件时可调用次函数请求重新布局
	public final void reLayoutContainer() {
		isRelayout = true;
	}
	
	protected final Component removeComponent(int idx) {
		assert(idx>=0&&idx<originalChildren.size());
		// The child is taken from the list before removal so it can be detached and returned.
		Component c = (Component) originalChildren.get(idx);
		originalChildren.remove(idx);
		c.removeFromParent();
		isUpdateChildList = true;
		return c;
	}
	
	//移除元素，如果二次移除时会产生assert异常，如果当前移除的component不是该容器的子孙 也会出错
	protected final void removeComponent(Component c) {
		 assert(c!=null):android.util.Log.e(getClass().getName(),"removeComponent(null)");
		 assert(originalChildren.contains(c));
		 assert(c.Parent() == this):android.util.Log.e(getClass().getName(),"c.Parent() = "+ c.Parent());
		 originalChildren.remove(c);
		 c.removeFromParent();
		 isUpdateChildList = true;
	}
	
	//设置是否是焦点作用域
	public final void setFocusScope(boolean v){
		if(isFocusScope!=v){
			// When the flag changes, the enclosing scope drops its focus child if that child's
			// nearest scope is now this container. The field is cleared directly, so no lost-focus
			// action runs.
			isFocusScope = v;
			Container container = getFocusScope();
			if(container!=null && container.focusChild!=null && container.focusChild.getFocusScope()==this)
				container.focusChild = null;
		}
	}
	
	//设置布局管理器
	public final void setLayoutManager(LayoutStrategy v) {
		// Layout is not applied here; visit calls doLayout on the next pass.
		layoutMgr = v;
		//布局管理器更改通知重绘
		isRelayout = true;
	}

	//UI焦点转移事件触发
	protected final void setOnScopeFocusChangedAction(ClickAction onFocusChangedAction) {
		this.onFocusChangedAction = onFocusChangedAction;
	}

	//设置是否组织化
	@Override
	public final void setOrganized(boolean isOrganized) {		
		super.setOrganized(isOrganized);
		// The call recurses through nested containers, so a whole subtree shares the flag.
		for(Object o:originalChildren)
			((Component) o).setOrganized(isOrganized);	
	}
	
	//尝试设置获得焦点的子容器，包括删除
	public final boolean trySetFoucsChild(Component c) {
		// Only a focus scope accepts the request, and only for null or a descendant. The old child
		// loses focus before the new one gains it, and the change action fires only on an actual
		// change. It returns true even when c already has focus.
		if(isFocusScope &&(c==null || isAncestorOf(c))){
			if(focusChild!=c){
				if(focusChild!=null){
					assert(focusChild.hadFocus());
					focusChild.onLostFocus();
				}
				focusChild = c;
				if(focusChild!=null)
					focusChild.onGotFocus();
				this.onScopeFocusChanged();
			}
			return true;
		}
		return false;
	}
	
	void updateChildList()
	{
		isUpdateChildList = true;
	}

	//更新客户区域
	@Override
	protected final boolean updateClientArea() {
		// A changed client area means child placement is stale, so relayout is flagged for the
		// next visit.
		if(super.updateClientArea()){
			isRelayout = true;
			return true;
		}
		return false;
	}
	
	//更新本身的渲染区
	@Override
	public final void updateRenderArea(){
		isUpdateRenderArea = true;
		Component[] arrs = children;
		// Propagates only to currently visible children; hidden ones recompute when they become
		// visible and the list is rebuilt.
		for(Component c:arrs){
			c.updateRenderArea();
		}
	}
	
	//容器组件访问实现
	@Override
	public final void visit(Canvas c)
	{
		// The child array must be rebuilt before layout and drawing so both see the current
		// visible set.
		if(isUpdateChildList)
		{
			List tmp = new LinkedList();
			for(Object o:originalChildren)
			{
				if(((Component) o).isVisible())
					tmp.add(o);
			}
			Component[] arrs = new Component[tmp.size()];
			tmp.toArray(arrs);
			children = arrs;
			isUpdateChildList = false;
		}
		if(isRelayout){
			isRelayout = false;
			doLayout();
		}
		//父类更新
		update();
		// A null canvas cascades, so every descendant also gets an empty render area and stops
		// receiving hit tests.
		if(c==null){
			if(isUpdateRenderArea)
				renderArea.set(0, 0, 0, 0);
			Component[] arrs = children;
			for(Component o:arrs){
				o.visit(null);
			}
			return;
		}
		if(isUpdateRenderArea){
	        c.getClipBounds(renderArea);
            if (!renderArea.intersect(actualArea))
	            renderArea.set(0, 0, 0, 0);	
            isUpdateRenderArea = false;
		}
		//是否裁剪
		if(isClipArea){
		  // An empty render area still visits children with null so their render areas are reset
		  // too.
		  if(renderArea.isEmpty()){
			  Component[] arrs = children;
			  for(Component o:arrs){
					o.visit(null);
			  }   
		  }else{	
			  int saveCount = c.save();
		      c.clipRect(renderArea);
		      onPaint(c);
		      //剪贴区交接，剪贴客户区
		      c.clipRect(clientArea,Region.Op.INTERSECT);		     
		      Component[] arrs = children;
			  for(Component o:arrs){
					o.visit(c);
			  }    
		      c.restoreToCount(saveCount);
		  }
		  
		  	 
		}else{
		    onPaint(c); //先绘制自己
		    //绘制孩子
			for(Object o:children) {
				((Component) o).visit(c);
			}  
		}
	}
	
	
}
