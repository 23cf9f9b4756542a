/*
 * Installs the default skins for text inputs, dialogs, options, buttons and bitmaps from drawable
 * resources and UI images, and routes text input actions to CustomInputDispatcher. It also holds
 * the CustomInput that the dispatcher forwards to, which setCustomInput must supply before any
 * text input fires an action.
 */
package com.game.app;

import app.widget.graphic.BitmapWidget;
import app.widget.DefaultSkins;
import app.ui.widget.Dialogs;
import app.ui.widget.TextButton;
import app.ui.widget.TextInput;
import com.game.duel.WaitOverlay;
import game.res.ResManager;
import game.ui.content.StrokeContent;
import game.ui.skin.XmlBtnSkin;
import game.ui.skin.XmlSkin;

public final class SkinInitializer {
   /**
    * Starts null and is read by CustomInputDispatcher on each text input action.
    */
   static CustomInput customInput = null;

   public static void initSkins() {
      TextInput.setDefaultSkin(XmlSkin.load(R.drawable.fl));
      // From here on, every TextInput action reaches the dispatcher, which needs customInput to be
      // set.
      TextInput.setIme(new CustomInputDispatcher());
      Dialogs.setDialogSkin(XmlSkin.load(R.drawable.eh));
      Dialogs.setOptionSkin(new XmlBtnSkin(R.drawable.m, R.drawable.n));
      WaitOverlay.init();
      DefaultSkins.buttonSkin = XmlSkin.load(R.drawable.eG);
      DefaultSkins.buttonPressedSkin = XmlSkin.load(R.drawable.eH);
      DefaultSkins.normalBitmap = new BitmapWidget(ResManager.loadBitmap_ImgUi(1025));
      DefaultSkins.focusedBitmap = new BitmapWidget(ResManager.loadBitmap_ImgUi(1024));
      DefaultSkins.dialogSkin = XmlSkin.load(R.drawable.eh);
      DefaultSkins.optionSkin = XmlSkin.load(R.drawable.cl);
      DefaultSkins.strokeContent = new StrokeContent(0, -1);
      TextButton.setDefaultSkins(XmlSkin.load(R.drawable.bp), XmlSkin.load(R.drawable.bq), XmlSkin.load(R.drawable.br));
   }

   public static void setCustomInput(CustomInput input) {
      customInput = input;
   }
}
