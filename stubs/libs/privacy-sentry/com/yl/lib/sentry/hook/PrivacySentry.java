/* Stand-in for the PrivacySentry library com.yl.lib.sentry.hook (not served by the registry). Its
 * byte-code hooks on privacy APIs are not rebuilt; the Kotlin object PrivacySentry.Privacy keeps the
 * two states the app sets: the privacy policy has been shown, and visitor mode is off. */
package com.yl.lib.sentry.hook;

public class PrivacySentry {

    public static final class Privacy {

        public static final Privacy INSTANCE = new Privacy();

        private volatile boolean privacyShown;
        private volatile boolean visitorModel = true;

        private Privacy() {
        }

        public void updatePrivacyShow() {
            privacyShown = true;
        }

        public boolean hasShowPrivacy() {
            return privacyShown;
        }

        public void closeVisitorModel() {
            visitorModel = false;
        }

        public boolean inVisitorModel() {
            return visitorModel;
        }
    }
}
