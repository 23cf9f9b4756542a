/*
 * A container whose children are added and removed through the inherited container methods, using
 * the default arranger unless a layout strategy is given.
 */
package app.ui.widget;

import app.layout.LayoutPlacement;
import app.layout.LayoutStrategy;
import app.ui.Component;
import app.ui.Container;

/**
 * 面板容器
 */
public class Panel extends Container {

    public Panel() {
        this(LayoutPlacement.defaultArranger);
    }

    public Panel(LayoutStrategy layout) {
        this.setLayoutManager(layout);
    }

    public final void addChild(int index, Component child) {
        addComponent(index, child);
    }

    public final void addChild(Component child) {
        addComponent(child);
    }

    public final Component removeChild(int index) {
        return removeComponent(index);
    }

    public final void removeChild(Component child) {
        removeComponent(child);
    }

}
