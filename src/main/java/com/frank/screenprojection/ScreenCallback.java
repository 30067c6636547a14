package com.frank.screenprojection;

/**
 * Steps of a screen cast started through {@link ScreenProjectionUtil}.
 */
public interface ScreenCallback {

    /** The user allowed the capture; the cast can be started. */
    void readySuccess();

    /** The link to the PC is up and frames are being sent. */
    void startScreenProjection();

    /** The capture (or the overlay it needs) was not allowed. */
    void permissionDenied(String errorMsg);

    /** The link could not be made or broke. */
    void fail();
}
