package com.vivo.adloadsdk.file;

public class StoragePaths {
}
