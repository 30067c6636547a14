/* Stand-in for the TakePhoto library's R class (org.devio.takephoto, not served by the registry):
 * its resources are defined by the app (res/values/strings_stubsa.xml), so each field reads the app's id. */
package org.devio.takephoto;

public final class R {

    private R() {
    }

    public static final class string {
        private string() {
        }

        public static int msg_operation_canceled = com.zenreren.onlinecloudclass.R.string.msg_operation_canceled;
    }
}
