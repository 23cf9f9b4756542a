/*
 * Shows a sprite animation as a widget skin. The constructor loads the sprite and sets its action
 * from the given index. onDraw paints it at the centre of the target component's area, and each
 * update advances it by one frame.
 */
package game.ui.skin;

import android.graphics.Canvas;
import android.graphics.Rect;

import app.ui.Component;
import app.widget.Widget;

import game.res.animi.CSprite;

/**
 * 动画皮肤，用于显示动画的皮肤
 */
public class AnimSkin extends Widget {

    public CSprite sprite = null;

    /**
     * 创建一个动画皮肤
     *
     * @param dataId 动画数据ID
     * @param index  动画索引
     */
    public AnimSkin(int dataId, int index) {
        sprite = new CSprite(dataId);
        sprite.setAction(index, 0, null);
    }

    @Override
    public void onDraw(Canvas canvas, Component component) {
        Rect area = component.actualArea();
        sprite.paint(canvas, area.centerX(), area.centerY(), 0, 0, null);
    }

    @Override
    public void update() {
        sprite.nextFrame(0);
    }

}
