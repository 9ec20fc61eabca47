/*
 * Insets listener that returns the given WindowInsets unchanged.
 */
package app.window;

public final class IdentityInsetsListener implements InsetsListener {
    @Override
    public final WindowInsets apply(WindowInsets insets) {
        return insets;
    }
}
