/*
 * Mutable holder for four float edge coordinates, all starting at zero, that can be cloned.
 */
package app.ui.bottombar;

import shape.EdgeBase;

public final class BoundsState extends EdgeBase implements Cloneable
{
    public float left;
    public float right;
    public float top;
    public float bottom;

    public BoundsState()
    {
    }
}
