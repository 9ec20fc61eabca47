package models;

/**
 * A launchable app as the home screen lists it.
 */
public class InstalledAppInfo {
    /**
     * Used for the icon lookup and the lock match; appName is only shown.
     */
    public String packageName;
    public String appName;
}
