package com.vivo.ic.dm;

public class DownloadManager {
}
