/*
 * Links a game-drawn TextInput to the Android soft keyboard through a hidden EditText. beginEdit
 * copies the target's mode, text and caret into this view and opens the keyboard. After each edit,
 * the text and caret are copied back and submitted. Back, or the Next and Done editor actions,
 * hide the keyboard. The empty onDraw keeps the view from painting anything.
 */
package com.game.app;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.ui.widget.TextInput;

public final class CustomInput extends EditText {
  private InputMethodManager inputManager = null;
  private TextInput editTarget = null;

  public CustomInput(Context context) {
    super(context);
    this.inputManager = (InputMethodManager)this.getContext().getSystemService("input_method");
    // 6 is EditorInfo.IME_ACTION_DONE, so the keyboard's action key arrives in onEditorAction as
    // code 6.
    this.setImeOptions(6);
  }

  public CustomInput(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.inputManager = (InputMethodManager)this.getContext().getSystemService("input_method");
    this.setImeOptions(6);
  }

  @Override
  public final void onWindowFocusChanged(boolean hasFocus) {
    if(this.editTarget != null && this.editTarget.getText().equals("")) {
      this.setText("");
    }

    super.onWindowFocusChanged(hasFocus);
  }

  final void beginEdit(TextInput target) {
    this.setInputType(target.getMode());
    this.setVisibility(View.VISIBLE);
    this.requestFocus();
    this.editTarget = target;
    String text = this.editTarget.getText();
    int pos = this.editTarget.getCaretPosition();
    this.setText(text);
    // The caret is applied only if it lies inside the copied text; for example, position 5 in a
    // 3-character text is ignored.
    if(pos >= 0 && pos <= text.length()) {
      this.setSelection(pos);
    }

    this.setSingleLine(target.isPasswordMode());
    this.inputManager.showSoftInput(this, 0);
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean result;
    // Key code 4 is KEYCODE_BACK. It drops focus here and on the target, hides the keyboard, and
    // returns true so the key counts as handled.
    if(keyCode == 4) {
      this.clearFocus();
      if(this.editTarget != null) {
        this.editTarget.clearFocus();
        this.inputManager.hideSoftInputFromWindow(this.getWindowToken(), 0);
      }

      result = true;
    } else {
      result = super.onKeyDown(keyCode, event);
    }

    return result;
  }

  @Override
  public final void onEditorAction(int actionCode) {
    switch(actionCode) {
    case 5:
    case 6:
      this.inputManager.hideSoftInputFromWindow(this.getWindowToken(), 0);
    }

    super.onEditorAction(actionCode);
  }

  @Override
  public final void onEndBatchEdit() {
    super.onEndBatchEdit();
    // Every completed batch edit, not only the end of editing, updates the target and submits it.
    if(this.editTarget != null) {
      String text = this.getText().toString();
      this.editTarget.setText(text);
      int pos = this.getSelectionEnd();
      this.editTarget.setCaretPosition(pos);
      this.editTarget.submit();
    }
  }

  @Override
  protected final void onDraw(Canvas canvas) {
  }
}
