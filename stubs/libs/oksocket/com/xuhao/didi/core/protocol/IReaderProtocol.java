/* Stand-in for the OkSocket library com.xuhao.didi (not served by the registry): tells the reader how
 * long a frame header is and how long the body announced by a header is. */
package com.xuhao.didi.core.protocol;

import java.nio.ByteOrder;

public interface IReaderProtocol {
    int getHeaderLength();

    int getBodyLength(byte[] header, ByteOrder byteOrder);
}
