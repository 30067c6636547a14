/* Stand-in for the Mp3Recorder library com.ibbhub.mp3recorderlib (not served by the registry):
 * receives the input level while recording (peak amplitude, 0..32767). */
package com.ibbhub.mp3recorderlib.listener;

public interface AudioRecordListener {
    void onGetVolume(int volume);
}
