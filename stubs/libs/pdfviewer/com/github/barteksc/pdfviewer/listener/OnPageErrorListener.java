/* Stand-in for AndroidPdfViewer com.github.barteksc.pdfviewer (not served by the registry): told
 * when one page could not be rendered. */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
