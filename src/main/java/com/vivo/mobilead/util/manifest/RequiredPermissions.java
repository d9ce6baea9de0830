/*
 * Lists the permission names, produced by decrypt_string.decrypt when the class initializes, that
 * ManifestChecker.checkManifest requires the app to request, checked in array order.
 */
package com.vivo.mobilead.util.manifest;

import com.common.decrypt_string;

public class RequiredPermissions {

  public static final String [] requiredPermissions = new String [] {
          decrypt_string.decrypt(new int[]{1648,17,30,20,2,31,25,20,94,0,21,2,29,25,3,3,25,31,30,94,34,53,49,52,47,32,56,63,62,53,47,35,36,49,36,53}),
          decrypt_string.decrypt(new int[]{38535,230,233,227,245,232,238,227,169,247,226,245,234,238,244,244,238,232,233,169,208,213,206,211,194,216,194,223,211,194,213,201,198,203,216,212,211,200,213,198,192,194}),
  };
}
