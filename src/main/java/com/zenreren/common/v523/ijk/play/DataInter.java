package com.zenreren.common.v523.ijk.play;

/** Receiver event codes the covers send to the list player beyond the framework's requests. */
public interface DataInter {
    int EVENT_CODE_REQUEST_BACK = -100;
    int EVENT_CODE_REQUEST_TOGGLE_SCREEN = -104;
}
