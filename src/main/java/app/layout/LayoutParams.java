/*
 * Per-component layout settings read by a LayoutStrategy; defaults are Left and Top alignment with
 * zero margin and padding. EdgeLayout reads only the alignments and margin.
 */
package app.layout;

import android.graphics.Rect;

import app.widget.HAlign;
import app.widget.VAlign;

/** 用于设置组件的布局中的具体信息 */
public final class LayoutParams
{
    public HAlign hAlign = HAlign.Left;                                   //横向对齐方式
    public VAlign vAlign = VAlign.Top;                                    //纵向对齐方式
    public Rect margin = new Rect();                                      //容器和本组件的距离
    public Rect padding = new Rect();                                     //本组件显示时的偏移
    public boolean fillWidth,fillHeight;                                  //是否填满父亲容器
    public byte spanX, spanY;                                             //指定跨越的行和列
}
