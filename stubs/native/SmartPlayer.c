/* Stand-in for the native SmartPlayer library of the Daniulive SmartPlayer SDK (a renderer, not rebuilt): an
 * empty shared library built for the machine running the tests, so that the app's
 * System.loadLibrary("SmartPlayer") succeeds off a device. The player calls themselves go to the Java stand-in
 * com.daniulive.smartplayer.SmartPlayerJniV2 under stubs/libs/daniulive-smartplayer. */
int smartplayer_stand_in;
