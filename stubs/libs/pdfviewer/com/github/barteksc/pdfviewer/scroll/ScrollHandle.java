/* Stand-in for AndroidPdfViewer com.github.barteksc.pdfviewer (not served by the registry): the type
 * of the optional scroll handle a document may be given (the callers pass none). */
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {
}
