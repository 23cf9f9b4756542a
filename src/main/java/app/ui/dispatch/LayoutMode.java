/*
 * Two layout modes, explicit and implicit; UiRoot starts in explicit.
 */
package app.ui.dispatch;

public enum LayoutMode {
    explicit,
    implicit,
}
