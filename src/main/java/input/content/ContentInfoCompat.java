/*
 * Puts keyboard-committed content behind one interface, ContentInfoSource. Callers read the
 * content URI, description and link URI, request permission and fetch the platform object without
 * checking the API level themselves. The three-argument constructor picks the platform-backed
 * source on API 25 and above and the plain field holder below it. The other constructor takes an
 * already built platform-backed source.
 */
package input.content;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

public final class ContentInfoCompat
{
    public final ContentInfoSource impl;

    public interface ContentInfoSource
    {
        ClipDescription getDescription();
        Uri getContentUri();
        Uri getLinkUri();
        Object getInfo();
        void requestPermission();
    }

    public ContentInfoCompat(Uri uri, ClipDescription clipDescription, Uri uri2)
    {
        ContentInfoSource contentInfoSource;
        if (Build.VERSION.SDK_INT >= 25) {
            contentInfoSource = new Api25ContentInfo(uri, clipDescription, uri2);
        } else {
            contentInfoSource = new LegacyContentInfo(uri, clipDescription, uri2);
        }
        impl = contentInfoSource;
    }

    /**
     * Used below API 25: it only stores the three values, so requestPermission does nothing and
     * getInfo returns null.
     */
    public static final class LegacyContentInfo implements ContentInfoSource
    {
        public final Uri contentUri;
        public final ClipDescription description;
        public final Uri linkUri;

        public LegacyContentInfo(Uri uri, ClipDescription clipDescription, Uri uri2)
        {
            contentUri = uri;
            description = clipDescription;
            linkUri = uri2;
        }

        @Override
        public final Uri getContentUri()
        {
            return contentUri;
        }

        @Override
        public final ClipDescription getDescription()
        {
            return description;
        }

        @Override
        public final Uri getLinkUri()
        {
            return linkUri;
        }

        @Override
        public final void requestPermission()
        {
        }

        @Override
        public final Object getInfo()
        {
            return null;
        }
    }

    /**
     * Does not check the API level, so the caller must already be on API 25 or above.
     */
    public ContentInfoCompat(Api25ContentInfo api25ContentInfo)
    {
        impl = api25ContentInfo;
    }

    /**
     * Passes each call to a platform InputContentInfo, a class that exists only from API 25, so it
     * must not be built on older devices.
     */
    public static final class Api25ContentInfo implements ContentInfoSource
    {
        public final InputContentInfo info;

        public Api25ContentInfo(Uri uri, ClipDescription clipDescription, Uri uri2)
        {
            info = new InputContentInfo(uri, clipDescription, uri2);
        }

        public Api25ContentInfo(Object obj)
        {
            // Throws ClassCastException when obj is not an InputContentInfo.
            info = (InputContentInfo) obj;
        }

        @Override
        public final Uri getContentUri()
        {
            return info.getContentUri();
        }

        @Override
        public final ClipDescription getDescription()
        {
            return info.getDescription();
        }

        @Override
        public final Uri getLinkUri()
        {
            return info.getLinkUri();
        }

        @Override
        public final void requestPermission()
        {
            info.requestPermission();
        }

        @Override
        public final Object getInfo()
        {
            return info;
        }
    }

}
