/*
 * Two string helpers: one returns the text after the last dot, the other finds a character with a
 * start index a flag can override.
 */
package util.collections;

import checks.NullChecks;

public class StringUtils extends StringUtilsBase
{
    public static String substringAfterLast(String str)
    {
        NullChecks.checkParameter(str, "<this>");
        NullChecks.checkParameter(str, "missingDelimiterValue");
        // "a.b.c" gives "c", "abc" comes back whole, and "abc." gives an empty string.
        int lastIndexOf = str.lastIndexOf('.', str.length() - 1);
        if (lastIndexOf != -1) {
            str = str.substring(lastIndexOf + 1, str.length());
            NullChecks.checkValue(str, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        }
        return str;
    }

    public static int indexOfChar(String str, char ch, int i, int i2)
    {
        // When bit 2 of i2 is set, the search starts at 0 and i is ignored; indexOfChar("a.b.",
        // '.', 2, 2) returns 1.
        return str.indexOf(ch, (i2 & 2) != 0 ? 0 : i);
    }
}
