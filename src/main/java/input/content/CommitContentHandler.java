package input.content;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import java.util.Iterator;

import app.injection.TaskConfig;
import app.injection.TaskProcessor;
import app.window.ReceivedContent;
import app.window.ViewSupport;
import sync.Guard;
import taskstore.TaskStore;
import tasks.TaskItem;

/**
 * Plays two roles, set by what was stored in view. As a guarded section, execute switches on kind:
 * 1 compacts a TaskStore and returns the result, and 2 runs a TaskProcessor's delegate. Any other
 * kind sends every entry of a TaskConfig's store to its callback with 1. As a commit listener,
 * commitContentInternal treats view as a View, turns keyboard-supplied content into a clip with
 * extras and hands it to that view.
 */
public final class CommitContentHandler implements CommitListener, Guard.Section
{
    /**
     * Picks both the execute branch and the type view is cast to; a mismatched pair throws
     * ClassCastException.
     */
    public final int kind;
    public final Object view;

    public CommitContentHandler(int kind, Object item)
    {
        this.kind = kind;
        this.view = item;
    }

    @Override
    public final Object execute()
    {
        int kind = this.kind;
        Object view = this.view;
        switch(kind)
        {
            case 1:
                return ((TaskStore)view).compact();
            case 2:
                ((TaskProcessor)view).delegate.run();
                return null;
            default:
                TaskConfig config = (TaskConfig)view;
                Iterator iterator = config.store.entries().iterator();
                while (iterator.hasNext()) {
                    config.callback.dispatch((TaskItem) iterator.next(), 1);
                }
                return null;
        }
    }

    public final boolean commitContentInternal(ContentInfoCompat contentInfoCompat, int i, Bundle bundle)
    {
        View view = (View) this.view;
        // Read permission is requested only on API 25 and above with bit 0 of the flags set; a
        // failure is logged and reported as not handled.
        if (Build.VERSION.SDK_INT >= 25 && (i & 1) != 0) {
            try {
                contentInfoCompat.impl.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            InputContentInfo info = (InputContentInfo) contentInfoCompat.impl.getInfo();
            // Copies the caller's bundle rather than writing into it, and creates one when none
            // was passed.
            Bundle bundle2 = bundle == null ? new Bundle() : new Bundle(bundle);
            bundle2.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
            bundle = bundle2;
        }
        ClipData clipData = new ClipData(contentInfoCompat.impl.getDescription(), new ClipData.Item(contentInfoCompat.impl.getContentUri()));
        ReceivedContent.Builder contentInfoCompatBuilder;
        if (Build.VERSION.SDK_INT >= 31) {
            contentInfoCompatBuilder = new ReceivedContent.Api31Builder(clipData, 2);
        } else {
            contentInfoCompatBuilder = new ReceivedContent.LegacyBuilder(clipData, 2);
        }
        contentInfoCompatBuilder.setLinkUri(contentInfoCompat.impl.getLinkUri());
        contentInfoCompatBuilder.setExtras(bundle);
        // Reports handled only when receiveContent returns null.
        return ViewSupport.receiveContent(view, contentInfoCompatBuilder.build()) == null;
    }
}
