/*
 * Holds the context and document URI for a tree document; both fields are public and can be
 * reassigned.
 */
package app.document;

import android.content.Context;
import android.net.Uri;

public final class TreeDocumentImpl extends TreeDocument {
    public Context context;
    public Uri uri;

    public TreeDocumentImpl(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }
}
