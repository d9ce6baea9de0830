/*
 * Holds the four values that OaidManager passes to IOAIDCallback.onOaidResult, set through plain
 * setters. toString joins fixed labels with each value, puts a quote after each one and ends with
 * a closing brace.
 */
package com.valtevio.oaid;

import com.common.decrypt_string;

public class OaidParam {
	private String oaid;
	/**
	 * OaidManager fills this from its mCertName, which may be null.
	 */
	private String assetsFileName;
	private String oaidLibraryName;
	/**
	 * OaidManager fills this from the SDK version string passed to its init.
	 */
	private String oaidVersion;

	public OaidParam() {
	}

	public String getOaid() {
		return oaid;
	}

	public void setOaid(String oaid) {
		this.oaid = oaid;
	}

	public String getAssetsFileName() {
		return assetsFileName;
	}

	public void setAssetsFileName(String assetsFileName) {
		this.assetsFileName = assetsFileName;
	}

	public String getOaidLibraryName() {
		return oaidLibraryName;
	}

	public void setOaidLibraryName(String oaidLibraryName) {
		this.oaidLibraryName = oaidLibraryName;
	}

	public String getOaidVersion() {
		return oaidVersion;
	}

	public void setOaidVersion(String oaidVersion) {
		this.oaidVersion = oaidVersion;
	}

	@Override
	public String toString() {
		// String concatenation prints a null field as the text null, so this never throws for
		// unset fields.
		return decrypt_string.decrypt(new int[]{40498, 125, 83, 91, 86, 98, 83, 64, 83, 95, 73, 93, 83, 91, 86, 15, 21})+ oaid + '\'' +  decrypt_string.decrypt(new int[]{63858, 94, 82, 19, 1, 1, 23, 6, 1, 52, 27, 30, 23, 60, 19, 31, 23, 79, 85})+ assetsFileName + '\'' + decrypt_string.decrypt(new int[]{55126, 122, 118, 57, 55, 63, 50, 26, 63, 52, 36, 55, 36, 47, 24, 55, 59, 51, 107, 113})+ oaidLibraryName + '\'' +  decrypt_string.decrypt(new int[]{24251, 151, 155, 212, 218, 210, 223, 237, 222, 201, 200, 210, 212, 213, 134, 156}) + oaidVersion + '\'' +"}";
	}
}
