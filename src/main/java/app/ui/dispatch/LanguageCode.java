package app.ui.dispatch;

// 繁简体模式
public enum LanguageCode {
    /**
     * UiRoot starts in cn and reports it through getTouchMode.
     */
    cn,  // 简体
    tw ; // 繁体
}
