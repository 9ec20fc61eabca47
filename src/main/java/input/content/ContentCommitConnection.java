/*
 * Input connection wrapper that gives the content handler first chance at content a keyboard
 * commits. It falls back to the wrapped connection only when the handler declines.
 */
package input.content;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class ContentCommitConnection extends InputConnectionWrapper
{
    public final CommitListener committer;

    public ContentCommitConnection(InputConnection inputConnection, CommitContentHandler commitContentHandler)
    {
        super(inputConnection, false);
        this.committer = commitContentHandler;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int i, Bundle bundle)
    {
        ContentInfoCompat contentInfoCompat = null;
        // The wrapper is built only on API 25 and above with non-null info; otherwise null is
        // passed on.
        if (!(inputContentInfo == null || Build.VERSION.SDK_INT < 25)) {
            contentInfoCompat = new ContentInfoCompat(new ContentInfoCompat.Api25ContentInfo(inputContentInfo));
        }
        // A true result stops here, so the wrapped connection never sees content the handler took.
        if (((CommitContentHandler) committer).commitContentInternal(contentInfoCompat, i, bundle)) {
            return true;
        }
        return super.commitContent(inputContentInfo, i, bundle);
    }
}
