package com.game.app;

import android.content.Context;

/** The owner of a ToastThread: the context its toast is shown in. */
final class ToastHost {
	Context context;
}
