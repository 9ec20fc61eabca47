/*
 * Declares no members and only passes on what StringUtilsRoot provides.
 */
package util.collections;

public class StringUtilsBase extends StringUtilsRoot
{
}
