/*
 * A singleton that owns the bottom and top bars and decides which are shown. The city view shows
 * both bars, the field view shows only the bottom bar, and closeMenuBar hides both. Each show call
 * refreshes a bar before opening it, so visibility and markers are current when the bar appears.
 * update refreshes both bars without opening either.
 */
package game.ui.menuBar;

public class MenuBar {
    //================================================================================
    //==============================CONST VARIABLES===================================
    //================================================================================
    public static MenuBar instance = new MenuBar();
    
    //================================================================================
    //==============================DYNAMIC VARIABLES=================================
    //================================================================================
    //----------MENU BAR
    private BottomMenuBar bottom;
    private TopMenuBar top;
    
    //================================================================================
    //==============================CONSTRUCTOR=======================================
    //================================================================================
    private MenuBar(){
        bottom = new BottomMenuBar();
        top = new TopMenuBar();
    }
    
    //================================================================================
    //==============================PUBLIC============================================
    //================================================================================
    /** 显示主城界面关联的菜单 */
    public void showCityMenu(){
        // The refresh runs even when the bar is already open, but open is called only when the bar
        // is inactive.
        bottom.refresh();
        if(!bottom.isActive()){
            bottom.open();
        }
        top.refresh();
        if(!top.isActive()){
            top.open();
        }
    }
    /** 显示主城地图关联的菜单 */
    public void showFieldMenu(){
        bottom.refresh();
        if(!bottom.isActive()){
            bottom.open();
        }
        // The field view has no top bar, so an open one is closed here.
        if(top.isActive()){
            top.close();
        }
    }
    
    public void updateNewOpen() {
    }
    
    /** 更新 */
    public void update(){
        // Closed bars are refreshed too, so they are current the next time they open.
        bottom.refresh();
        top.refresh();
    }
    
    /** 关闭菜单条 */
    public void closeMenuBar(){
        if(bottom.isActive()){
            bottom.close();
        }
        if(top.isActive()){
            top.close();
        }
    }
    
	public BottomMenuBar getBottom() {
		return bottom;
	}
	public TopMenuBar getTop() {
		return top;
	}
	
	
}
