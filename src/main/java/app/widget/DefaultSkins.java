package app.widget;

/**
 * Skins shared by many windows; com.game.app.SkinInitializer sets them at start-up.
 * normalBitmap and focusedBitmap (ui images 1025 and 1024) are the unticked and ticked box.
 */
public final class DefaultSkins
{
	public static Widget buttonSkin, buttonPressedSkin, dialogSkin, optionSkin, normalBitmap, focusedBitmap, strokeContent;
}
