/*
 * Returns false as soon as any stack frame's class name starts with a fixed prefix, otherwise
 * true.
 */
package com.qq.e.comm.plugin.crashreport;

import com.common.decrypt_string;

class SdkStackFilter implements ReportStrategy{
	
	/**
	 *  堆栈中任一类名以指定前缀开头时返回false，否则返回true
	 */
	@Override
    public boolean handle(CrashRecord record) {
	    for (StackTraceElement e : record.stackTrace) {
	    	if (e.getClassName().startsWith(decrypt_string.decrypt(new int[]{17243, 56, 52, 54, 117, 42, 42, 117, 62}))) {
		        return false;
	        }
	    }
	    return true;
    }

}
