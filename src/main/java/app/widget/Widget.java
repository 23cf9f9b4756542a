/*
 * Base for drawable pieces owned by a Component: subclasses fill width and height as size hints
 * and paint in onDraw using the host's area and focus. Alignment defaults to Left and Top, and
 * update is an empty hook.
 */
package app.widget;

import android.graphics.Canvas;

import app.ui.Component;

public abstract class Widget
{
    protected HAlign hAlign = HAlign.Left;                       //对齐方式
    protected VAlign vAlign = VAlign.Top;
    protected int width, height;                                 //绘制区域的宽和高

    public  final int width(){return width;}                     //返回所能占的宽度
    public final int height() {return height;}                   //返回所能占的最小高度
    
    public abstract void onDraw(Canvas canvas, Component host);  //绘图 canvas:绘图管理器 host:拥有该绘图器的组件
    
    public final void setAlign(HAlign h,VAlign v){hAlign = h;vAlign = v;}
    public final void setHAlign(HAlign h){hAlign = h;}
    public final void setVAlign(VAlign v){vAlign = v;}
    
    /**组件刷新前会调用改方法*/
    public void update(){}
}
