/*
 * Lays out children row by row in equal cells that fill the client area; with square set, cell
 * height equals cell width.
 */
package app.ui.widget;

import android.graphics.Rect;

import app.ui.Component;
import app.ui.Container;

public final class GridLayout extends Container {
    int rows; // 行数
    int columns; // 列数
    private boolean square = false; // 正方形标记

    public GridLayout(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
    }

    public final void addItem(Component child) {
        this.addComponent(child);
    }

    /**
     * Each cell origin is rounded from its own float offset, so rounding errors don't add up, and
     * each child's margin is taken off inside its cell. With width 300 and 3 columns, the fifth
     * child sits in row 1, column 1 at x = left + 100. Children beyond rows times columns are
     * placed below the last row.
     */
    @Override
    protected final void doLayout() {
        Component[] children = Children();
        // 获取容器的客户区矩形
        Rect rect = clientArea();

        float wCell = rect.width() / (float) this.columns;
        float hCell = this.square ? wCell : rect.height() / (float) this.rows;

        Rect margin;
        int hPos = 0;
        int vPos = 0;
        int orgX;
        int orgY;
        Rect bounds;
        for (Component child : children) {
            margin = child.getLayout().margin;

            orgX = (int) (rect.left + ((hPos++) * wCell) + 0.5);
            orgY = (int) (rect.top + ((vPos) * hCell) + 0.5);

            bounds = new Rect(orgX + margin.left,
                    orgY + margin.top,
                    (int) (orgX + wCell + 0.5) - margin.right,
                    (int) (orgY + hCell + 0.5) - margin.bottom);
            child.setActualArea(bounds.left, bounds.top, bounds.right, bounds.bottom);

            if (hPos >= this.columns) {
                hPos = 0;
                vPos += 1;
            }
        }
    }
}
