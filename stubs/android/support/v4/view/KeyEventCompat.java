// Stand-in for support-v4 22.1.1's KeyEventCompat, which the slider library 1.1.5 calls on a Tab
// key: that version is not served, and the 28.0.0 support classes used in its place lack it.
package android.support.v4.view;

import android.view.KeyEvent;

public final class KeyEventCompat {

    public static boolean hasNoModifiers(KeyEvent event) {
        return event.hasNoModifiers();
    }

    public static boolean hasModifiers(KeyEvent event, int modifiers) {
        return event.hasModifiers(modifiers);
    }
}
