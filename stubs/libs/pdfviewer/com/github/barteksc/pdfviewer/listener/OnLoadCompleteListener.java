/* Stand-in for AndroidPdfViewer com.github.barteksc.pdfviewer (not served by the registry): told the
 * page count once a document has been opened. */
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
