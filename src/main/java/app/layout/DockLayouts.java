/*
 * Exposes one shared, static instance of each docking layout strategy for containers to reference.
 */
package app.layout;

public class DockLayouts {
    public static final LayoutStrategy dockEdge = new EdgeLayout(); // 停靠到边缘
    public static final LayoutStrategy dockFill = new DockFillLayout(); // 填充所有
    public static final LayoutStrategy dockVertical = new DockVerticalLayout(); // 垂直占满
    public static final LayoutStrategy dockHorizontal = new DockHorizontalLayout(); // 水平占满
}
