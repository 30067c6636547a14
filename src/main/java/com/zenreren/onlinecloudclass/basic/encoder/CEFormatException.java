package com.zenreren.onlinecloudclass.basic.encoder;

import java.io.IOException;

/** The stream appears to not contain a compatible encoding.
*/
public class CEFormatException extends IOException 
{ public CEFormatException( String summary ) { super( summary ); } };
