package com.qq.e.comm.constants;

/** Signature of the plug-in shipped in the assets; none is shipped with this build. */
public class Sig {
    public static final String ASSET_PLUGIN_SIG = null;
}
