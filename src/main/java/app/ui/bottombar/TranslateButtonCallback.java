/*
 * FloatingActionButton.a_2 callback. When a(fab) runs, it sets the button's horizontal translation
 * to bottomBar.y(offset), then calls fab.k with true and a further a_2 whose b() does nothing.
 */
package app.ui.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class TranslateButtonCallback extends FloatingActionButton.a_2
{
    public final int offset;
    public final BottomAppBar bottomBar;

    public TranslateButtonCallback(BottomAppBar bottomBar, int offset)
    {
        this.bottomBar = bottomBar;
        this.offset = offset;
    }

    @Override
    public void a(final FloatingActionButton fab)
    {
        fab.setTranslationX(bottomBar.y(offset));
        fab.k(new FloatingActionButton.a_2()
        {
            @Override
            public void b()
            {
            }
        }, true);
    }
}
