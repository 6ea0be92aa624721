// Small working replacement of TakePhoto (not served here), written from the app's callers.
package org.devio.takephoto.permission;

import org.devio.takephoto.model.InvokeParam;

/** Asked before each pick call; the call goes ahead unless the answer is WAIT. */
public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
