/*
 * Subclasses FileProvider unchanged, so all of its behavior is inherited.
 */
package com.zenreren.listenclass.app;

import androidx.core.content.FileProvider;

public class CloudClassProvider extends FileProvider {
}
