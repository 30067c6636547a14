/* Stand-in for the TakePhoto library (org.devio.takephoto, not served by the registry): asked before
 * every call on the TakePhoto proxy whether the permissions it needs are there. */
package org.devio.takephoto.permission;

import org.devio.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
