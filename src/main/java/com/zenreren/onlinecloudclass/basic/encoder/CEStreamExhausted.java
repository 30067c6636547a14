package com.zenreren.onlinecloudclass.basic.encoder;

import java.io.IOException;

/** The stream ends before the data is complete.
*/
public class CEStreamExhausted extends IOException {}
