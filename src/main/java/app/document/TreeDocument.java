/*
 * Turns a Storage Access Framework tree URI into a document wrapper that holds the tree root's
 * document URI and the context.
 */
package app.document;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;

public abstract class TreeDocument {

    public static TreeDocument fromTreeUri(Context context, Uri treeUri) {
        // The DocumentsContract tree calls exist only from API 21, so older devices get null and
        // callers must check for it.
        if (Build.VERSION.SDK_INT >= 21) {
            final String documentId = DocumentsContract.getTreeDocumentId(treeUri);
            Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId);
            return new TreeDocumentImpl(context, documentUri);
        } else {
            return null;
        }
    }

}
