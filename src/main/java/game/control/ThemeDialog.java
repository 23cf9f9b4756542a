/*
 * A window frame with the dialog skin, where style bits choose the extras: bit 1 adds a coloured
 * 32-pixel title bar, bit 4 a 25-pixel bottom bar and bit 2 a 48x48 close button.
 */
package game.control;

import com.game.app.R;

import app.ui.widget.WindowFrame;

import game.ui.skin.XmlBtnSkin;
import game.ui.skin.XmlSkin;

public class ThemeDialog extends WindowFrame {
public ThemeDialog() {
		
		// Style 3 gives a title bar and a close button but no bottom bar.
		this(3);
	}

	public ThemeDialog(int style) {
		super(style);

		setSkin(XmlSkin.load(R.drawable.fr));
		setPadding(1);

		// 标题栏
		if (0 != (style & 1)) {
			setTitleColor(0xffeadc03);
			setTitleHeight(32);
			setTitleBarSkin(XmlSkin.load(R.drawable.fp));
		}

		// 底栏
		if (0 != (style & 4)) {
			setBottomHeight(25);
		}

		// 关闭按钮
		if (0 != (style & 2)) {
			setCloseBtnSkin(new XmlBtnSkin(R.drawable.I, R.drawable.J));
			closeBtn().setSize(48, 48);
			closeBtn().setMargin(0, -10, -10, 0);
		}
	}
}
