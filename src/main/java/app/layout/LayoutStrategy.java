/*
 * Contract for algorithms that set children's actual areas within a container.
 */
package app.layout;

import app.ui.Container;

public interface LayoutStrategy {
    /**
     * 在父组件的 clientArea 中摆放其子组件
     */
    void arrange(Container parent);
}
