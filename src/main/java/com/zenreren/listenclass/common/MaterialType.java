/*
 * Enumerates twelve material kinds with no extra data attached.
 */
package com.zenreren.listenclass.common;

public enum MaterialType {
    HTML, AUDIO, PDF,VIDEO, OTHER,NULL_FILE,PPT,EXAM,NOT_SUPPORT,IMAGE,WORD,TXT
}
