package enums;

/**
 * The code keeps an enum value as its ordinal plus one; this gives the ordinal back.
 */
public final class EnumOrdinals {
    public static int ordinal(int value) {
        // For example, a stored 3 gives ordinal 2, and a stored 0 gives -1, which is no ordinal.
        return value - 1;
    }
}
