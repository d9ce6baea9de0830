/*
 * Adds an identifier string to IdInfo; the getter returns a fixed default while none is set.
 */
package com.vivo.unionsdk.prefs;

import com.common.decrypt_string;
import com.vivo.unionsdk.open.IdInfo;

public class DeviceIdInfo extends IdInfo {

	private String identifier;

	public String getIdentifier() {
		return identifier == null ? decrypt_string.decrypt(new int[]{45163
		}) : identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
}
