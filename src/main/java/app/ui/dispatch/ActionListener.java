/*
 * Callback that receives the TextInput an action came from.
 */
package app.ui.dispatch;

import app.ui.widget.TextInput;

public interface ActionListener {
    void onAction(TextInput sender);
}
