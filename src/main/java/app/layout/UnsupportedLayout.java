/*
 * Positions nothing. When assertions are enabled for LayoutStrategies, arrange logs an error and
 * fails the assertion, with the log call's result as the message.
 */
package app.layout;

import android.util.Log;

import app.ui.Container;

final class UnsupportedLayout implements LayoutStrategy {
    private final static boolean assertionsOff = !LayoutStrategies.class.desiredAssertionStatus();

    @Override
    public final void arrange(Container parent) {
        assert assertionsOff : Log.e(getClass().getName(), "还没有实现");
    }
}
