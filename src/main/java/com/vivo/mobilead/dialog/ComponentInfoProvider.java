package com.vivo.mobilead.dialog;


public interface ComponentInfoProvider {
}
