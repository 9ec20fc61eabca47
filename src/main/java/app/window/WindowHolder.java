/*
 * Base window wrapper that keeps the Window whose flags its subclasses change.
 */
package app.window;

import android.view.Window;

public class WindowHolder extends compat.WindowBase {
    public final Window window;

    public WindowHolder(Window win) {
        super();
        window = win;
    }
}
