/* Stand-in for the Netroid library com.vincestyling.netroid (not served by the registry). The project
 * only declares a FileDownloader field and never calls it, so the class has no members. */
package com.vincestyling.netroid.toolbox;

public class FileDownloader {
}
