/*
 * Routes each text input action to SkinInitializer's CustomInput, which begins editing that input;
 * setCustomInput must run first, because that field starts null.
 */
package com.game.app;

import app.ui.dispatch.ActionListener;
import app.ui.widget.TextInput;

final class CustomInputDispatcher implements ActionListener {
   @Override
   public final void onAction(TextInput input) {
      SkinInitializer.customInput.beginEdit(input);
   }
}
