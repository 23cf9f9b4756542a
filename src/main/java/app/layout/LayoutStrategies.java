/*
 * Exposes one shared, static instance of each stacking, flowing, stretching and centering layout
 * strategy, plus unsupported, whose arrange only asserts. Several strategies read this class's
 * assertion status to decide whether their assertions are active.
 */
package app.layout;

public class LayoutStrategies {
    public static final LayoutStrategy stackColumn = new StackColumnLayout();
    public static final LayoutStrategy stackRow = new StackRowLayout();
    public static final LayoutStrategy stackRight = new StackRightLayout();
    public static final LayoutStrategy flowColumn = new FlowColumnLayout();
    public static final LayoutStrategy flowRow = new FlowRowLayout();
    public static final LayoutStrategy flowRightToLeft = new FlowRightToLeftLayout();
    public static final LayoutStrategy stretchRow = new StretchRowLayout();
    public static final LayoutStrategy stretchColumn = new StretchColumnLayout();
    public static final LayoutStrategy centerRow = new CenterRowLayout();
    public static final LayoutStrategy unsupported = new UnsupportedLayout();
}
