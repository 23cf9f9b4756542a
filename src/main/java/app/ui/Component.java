/*
 * Keeps a component's skin and content widgets, its own pixel size, its focus state and its touch
 * and focus action hooks. Width and height come from the explicit pixel value if set. Otherwise
 * they come from a percentage span of the parent, and otherwise from the content size when a fill
 * flag is on. visit records the render area as the canvas clip intersected with actualArea, and
 * touch dispatch hit-tests against that area. Focus is requested from the nearest ancestor
 * container marked as a focus scope, which calls back onGotFocus and onLostFocus. Size, visibility
 * and parent changes go through requestLayout.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Rect;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.dock.DockEvent;
import app.event.touch.TouchEvent;
import app.layout.LayoutPlacement;
import app.widget.Widget;

//基类 能够设置大小、页面引用管理、基本的页面事件
//无大小时机制不同于其它引擎，不从内容加边框大小来计算自己的大小
//而是由自己根据父容器来确定
//既然是无大小，那么也就无位置，位置要相对某个布局逻辑才有意义
//对于无大小，要绘制点 什么东西的话，需要重写onPaint
public class Component extends LayoutView{

	private ClickAction onLostFocusAction; //失去焦点事件动作
	private ClickAction onGotFocusAction;	//获得焦点事件
	
	protected Container parent = null;	//父容器
	protected Widget skin;	//边框图片对象
	public Widget content;  // 中间内容
	protected int px_w;		//页面本身的宽度
	protected int px_h;		//本身的高度
	
	boolean isVisible;		//显示否，不可见的组件不能获得焦点
	boolean isUpdateRenderArea;	//渲染区域是否需要更新（由外部触发)
	boolean isOnPressed;	//是否按下到一半状态
	boolean isFocusable;	//是否能获得焦点
	boolean isTouchable;	//是否能暴力获得触摸事件(用于不能获得焦点但要处理触摸事件的控件如alert,等)
	boolean isHadFocus;		//当前页面是否有焦点
	boolean isOrganized;	//组件是否是被组织的，由父亲决定（既有父亲且是父亲默认的布局管理器)
	
	//触摸事件钩子
	ClickAction onTouchDownAction;
	ClickAction onTouchUpAction;
	ClickAction onTouchUpOutAction;
	ClickAction onTouchMoveAction;
	ClickAction onTouchDownOutAction;
	ClickAction onTouchClickAction;
	ClickAction onTouchDClickAction;
	
	/**
	 * Derived value, never set directly: checkInterceptTouch recomputes it, and dispatchTouchDown
	 * reads it. The down-out and up-out actions are not part of the test, so a component with only
	 * those set leaves it false unless it is focusable or touchable.
	 */
	boolean interceptTouch;  //是否拦截触摸屏事件
	
	/**
	 * Each setter that changes focusability, touchability or a touch action calls this afterwards,
	 * so the flag always matches the current hooks.
	 */
	private void checkInterceptTouch(){
		  interceptTouch = isFocusable || isTouchable
				  || onTouchDownAction !=null || onTouchClickAction!=null
				  || onTouchUpAction!=null || onTouchMoveAction!=null
				  || onTouchDClickAction!=null;
	}
	
	public Component()
	{
		this(null,null);
	}
	
	/**
	 * isVisible starts false, so setVisible(true) does flip it here; with no parent yet, its
	 * requestLayout call does nothing.
	 */
	public Component(Widget skin,Widget content)
	{
		this.content = content;
		this.skin = skin;	
		setVisible(true);
	}
	
	// 获取父容器
	public final Container Parent() {
		return parent;
	}
	
	/**
	 * The organized state is copied from the new parent before the parent is assigned, and
	 * requestLayout runs last because it does nothing while parent is still null.
	 */
	final void addToParent(Container parent) {
		this.setOrganized(parent.isOrganized());
		this.parent = parent;
	
		requestLayout();
	}
	
	//获得第一个容器，忽略本身容器的情况
	public final Container getFocusScope(){
		Container p = Parent();
		while(p!=null){
			if(p.isFocusScope())
				break;
			p = p.Parent();
		}
		return p;
	}
	
	//清除本组件持有的焦点
	public final boolean clearFocus(){
		// Returns false when this component holds no focus or has no scope; otherwise the scope's
		// trySetFoucsChild(null) triggers onLostFocus here.
		if(hadFocus()){
			Container p = getFocusScope();
			if(p!=null)
				return p.trySetFoucsChild(null);
		}
		return false;
	}
	
	//获得当前组件对象，未必就是你想要的可见组件，请自己控制Content
	public final Widget content(){
		return content;
	}
	
	//处理派发事件
	public void dispatchDock(DockEvent ev){	
		// The render area is the clip from the last paint. A component not drawn in that pass has
		// an empty area and gets no dropped component; a local event (no target) reaches it anyway.
		if(ev.target == null || renderArea.contains(ev.x, ev.y))
			procEvent(ev);
	}
	
	//处理派发事件
	public void dispatchEvent(BaseEvent ev){
		procEvent(ev);
	}
	
	//触摸事件派发(触发down事件)
	public void dispatchTouchDown(TouchEvent e){
		// Inside the render area the down is always claimed: target is set and the event consumed
		// even without a down action, so Container stops offering it to siblings below. Outside,
		// the target is set only if the down-out action consumed the event.
		if(interceptTouch){
			if(renderArea.contains(e.x, e.y)){
				if(isFocusable)
					tryGetFocus();
				if(onTouchDownAction!=null)
		           onTouchDownAction.execute(e);
				e.target = this;
				//表明这个down已经被占有了，即使没有down处理器，因此不在往下传递
				e.consume();
			}else{
				if(onTouchDownOutAction!=null)
				  onTouchDownOutAction.execute(e);
				if(e.isConsumed())	
				  e.target = this;
			}
		}
	}
	
	public ClickAction getOnTouchClickAction() {
		return onTouchClickAction;
	}
	
	public final boolean hadFocus(){
		return isHadFocus;
	}
	
	//获得规范化的宽度高度值，如果返回0 表示没计算成功，需要依赖父容器计算
	public int height() {
		
		if(px_h!=0)
			return px_h;
		if(layout.spanY>0){
			if(parent==null)
				return 0;
			if(isOrganized){	
				return parent.clientArea.height()*layout.spanY/100;
			}else{
			  if(parent.px_h!=0) { //父容器大小存在
		   	    int e = layout.margin.top+layout.margin.bottom+layout.padding.top+layout.padding.bottom;
		        return (parent.px_h-e)*layout.spanY/100;
			  }
			}
		}
		if(layout.fillHeight  && content!=null){
			return content.height()+layout.padding.top+layout.padding.bottom;
		}
		return 0;
	}

	//是否能设置焦点
	public final boolean isFocusable() {
		return isFocusable;
	}
	
	//是否已经按下
	public final boolean isOnPressed(){
		return isOnPressed;
	}
	
	//是否是被组织的 如果是返回true否则返回false
	//true 表示不用调用父亲的reLayout,即可进行服务绘制
	public final boolean isOrganized() {
		return isOrganized;
	}
	
	//是否能获得触摸事件
	public final boolean isTouchable(){
		return isTouchable;
	}

	//是否可见
	public final boolean isVisible(){
		return isVisible;
	}
	
	/**
	 * A zero offset is a no-op, so the client and render areas are only recomputed after a real
	 * move.
	 */
	public final void moveActualBounds(int x,int y){
		if(x!=0||y!=0){
			actualArea.offset(x, y);	
			updateClientArea();
			updateRenderArea(); //更新本身的渲染区
		}
	}
	
	//发生取得焦点行为
	public final void onGotFocus(){
		try{
			// The flag is set before the action runs, so the action already sees hadFocus() true.
			// Exceptions are printed and swallowed so the caller's focus switch still completes.
			isHadFocus = true;
            if(onGotFocusAction !=null)
             onGotFocusAction.execute(null);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	//当失去焦点时触发,这里不用包装,统一在这异常检测完了就完事
	public final void onLostFocus(){
		try{
			isHadFocus = false;
		  if(onLostFocusAction!=null)
		   onLostFocusAction.execute(null);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	//边框和内容，边框优先
	protected void onPaint(Canvas c)
	{
		if(skin!=null)
			skin.onDraw(c, this);
		if(content!=null)
			content.onDraw(c, this);
	}
	
	
	public final void onTouchClick(TouchEvent e){
		// Assertions only check the action code when enabled at run time; the action itself runs
		// regardless of where the touch is.
		assert e.action == 0;
		if(onTouchClickAction!=null)
			onTouchClickAction.execute(e);
	}
	
	public final void onTouchDoubleClick(TouchEvent e){
		assert e.action == 5;
		if(onTouchDClickAction!=null)
			onTouchDClickAction.execute(e);
	}
	
	public final void onTouchDown(TouchEvent e){
		if(isFocusable)
	  	   this.tryGetFocus();
		if(onTouchDownAction!=null){		
		  onTouchDownAction.execute(e);
		}
	}
	
	public final void onTouchDownOut(TouchEvent e){
	  if(onTouchDownOutAction!=null){
		  onTouchDownOutAction.execute(e);
	  }
	}
	
	/**
	 * The event is consumed only when a move action exists, so moves without a handler keep
	 * propagating.
	 */
	public final void onTouchMove(TouchEvent e){
		assert e.action == 3;
		if(onTouchMoveAction!=null) {
			onTouchMoveAction.execute(e);	
			if(!e.isConsumed())
				e.consume();
		}	
	}
	
	public final void onTouchUp(TouchEvent e){
		assert e.action == 2;
		// The up position is tested against the last render area to choose between the up and
		// up-out actions; an empty render area always selects up-out.
		if(renderArea.contains(e.x, e.y)){ 
		  if(onTouchUpAction!=null)
		     onTouchUpAction.execute(e);
		}else{
			if(onTouchUpOutAction!=null)
			  onTouchUpOutAction.execute(e);
		}
	}
	
	//从父亲的child列表中移除
	final void removeFromParent() {
		
		//先解除组织
		this.setOrganized(false);
		
		// The child is un-organized first, so a default arranger parent is not asked to relayout.
		// Only other layout managers get reLayoutContainer. parent must be non-null on entry.
		if(parent.layoutMgr!=LayoutPlacement.defaultArranger){ //按照类型直接更新
  		   parent.reLayoutContainer();
		}
		parent = null;
	}
	
	@Override
	public final void requestLayout() {
		if(parent!=null){
		   //1.有需要进行布局 2.已经是被组织了 可以直接布局
		   if(parent.layoutMgr==LayoutPlacement.defaultArranger&&isOrganized) {
			   LayoutPlacement.placeChild(parent, this);
		   }else{
		       parent.reLayoutContainer();
		   }
		}
	}
	
	public final void setActualArea(int x,int y,int w,int h){
		// The four arguments go to Rect.set as left, top, right and bottom, and are compared
		// against those same fields. The client and render areas update only when one differs.
		if(x!=actualArea.left||y!=actualArea.top||w!=actualArea.right
				||h!=actualArea.bottom){
		  actualArea.set(x, y, w, h);
		  updateClientArea();
		  updateRenderArea();
		}
	}
	
	//设置中间主内容
	public void setContent(Widget content) {
		// Layout is requested only when a fill flag is set, since only then does the size depend
		// on the content.
		if(this.content != content){
			this.content = content;
			boolean autoSize = layout.fillWidth || layout.fillHeight;
			if(autoSize)
				requestLayout();	
		}
	}
	
	public final void setFocusable(boolean isFocusable) {
		if(this.isFocusable!=isFocusable){
		  this.isFocusable = isFocusable;
		  checkInterceptTouch();
		}
	}
	
	public final void setGotFocusAction(ClickAction onGotFocusAction){
		this.onGotFocusAction = onGotFocusAction;
	}
	
	/**
	 * px_h of 0 means unset, so height() falls back to the span or content rules.
	 */
	public final void setHeight(int v){
		if(px_h!=v){
			px_h = v;
			requestLayout(); //通知布局修改，如果高宽任一修改，都会请求布局
		}
	}

	public final void setLostFocusAction(ClickAction onLostFocusAction) {
		this.onLostFocusAction = onLostFocusAction;
	}
	
	public final void setOnPressed(boolean isOnPressed){
		this.isOnPressed = isOnPressed;
	}
	
	//设置点击事件触发
	public final void setOnTouchClickAction(ClickAction v)
	{
		this.onTouchClickAction = v;
		checkInterceptTouch();
	}

	public final void setOnTouchDClickAction(ClickAction v)
	{
		this.onTouchDClickAction = v;
		checkInterceptTouch();
	}
	
	public final void setOnTouchDownAction(ClickAction v)
	{
		this.onTouchDownAction = v;
		checkInterceptTouch();
	}

	public final void setOnTouchDownOutAction(ClickAction v)
	{
		this.onTouchDownOutAction = v;
		checkInterceptTouch();
	}
	
	public final void setOnTouchMoveAction(ClickAction v)
	{
		this.onTouchMoveAction = v;
		checkInterceptTouch();
	}
	
	//设置被组织
	public void setOrganized(boolean isOrganized) {
		this.isOrganized = isOrganized;
	}

	//同时设置宽度高度
	public final void setSize(int w,int h) {
		if(px_w!=w){
			px_w = w;
			requestLayout();
		}
		if(px_h!=h){
			px_h = h;
			requestLayout(); 	
		}
	}
	
	//设置边框
	public void setSkin(Widget skin) {
		this.skin = skin;
	}
	
	public final void setOnTouchUpAction(ClickAction v)
	{
		this.onTouchUpAction = v;
		checkInterceptTouch();
	}
	
	public final void setOnTouchUpOutAction(ClickAction v)
	{
		this.onTouchUpOutAction = v;
		checkInterceptTouch();
	}
	
	public final void setTouchable(boolean v){
		this.isTouchable = v;
		checkInterceptTouch();
	}
	
	//设置组件可见与否
	public final void setVisible(boolean isVisible){
		// The parent's visible-children array is only flagged here; it is rebuilt on the parent's
		// next visit.
		if(this.isVisible!=isVisible){
		  this.isVisible = isVisible;
		  if(parent!=null)
		     parent.updateChildList();
		  requestLayout();
		}
	}
	
	public final void setWidth(int v){
		if(px_w!=v){
		 px_w = v;
		 requestLayout(); //通知布局修改，如果高宽任一修改，都会请求布局
		}
	}
	
	public final Widget skin(){
		return skin;
	}
	
	//尝试获得焦点，如果当前容器已经是该焦点则返回true
	public final boolean tryGetFocus()
	{
		// Returns true immediately when focus is already held. It returns false when the component
		// is not focusable, is invisible, or has no focus scope; otherwise the scope decides.
		if(isFocusable() && isVisible()){
			if(hadFocus())
				return true;
			Container p = getFocusScope();
			if(p!=null)
				return p.trySetFoucsChild(this);	
		}
		return false;
	}
	
	public void update()
	{
		if(skin!=null)
			skin.update();
		if(content!=null)
			content.update();
	}
	
	/**
	 * Only sets the flag; visit recomputes renderArea from the next canvas clip.
	 */
	public void updateRenderArea(){
		isUpdateRenderArea = true;
	}
	
	
	//普通组件访问实现
	public void visit(Canvas c)
	{	
		// With a null canvas the component is treated as not drawn, and a pending render area
		// becomes empty so hit tests miss it. For example, a clip of (0,0,480,800) with an
		// actualArea of (100,100,200,150) gives a render area of (100,100,200,150). Disjoint rects
		// give an empty area, and with clipping on nothing is painted.
		update();
		if(c==null){
			if(isUpdateRenderArea)
				renderArea.set(0, 0, 0, 0);
			return;
		}
		
		if(isUpdateRenderArea){
			c.getClipBounds(renderArea);
            if (!renderArea.intersect(actualArea))
	            renderArea.set(0,0,0,0);
            isUpdateRenderArea = false;
		}
		//是否裁剪
		if(isClipArea){
			  if(!renderArea.isEmpty()){
					int saveCount = c.save();
			        c.clipRect(renderArea);
			        onPaint(c);
			        c.restoreToCount(saveCount);
			  }
		}else{
			onPaint(c);
		}
		
	}
	
	public int width() {
		
		// Mirrors height(): explicit px_w, then spanX percent, then content width when fillWidth,
		// else 0. Unorganized with parent px_w 480, horizontal margins plus paddings of 40 and
		// spanX 50 gives 220.
		if(px_w!=0)
			return px_w;
		if(layout.spanX>0){
			if(parent==null)
				return 0;
			if(isOrganized){
				return parent.clientArea.width()*layout.spanX/100;
			}else{
			  if(parent.px_w!=0){
				int e = layout.margin.left+layout.margin.right+layout.padding.left+layout.padding.right;
			    return (parent.px_w-e)*layout.spanX/100;
			  }
			}
		}
		if(layout.fillWidth && content!=null){
			return content.width()+layout.padding.left+layout.padding.right;
		}
		return 0;
	}

}
