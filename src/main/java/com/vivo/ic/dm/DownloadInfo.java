package com.vivo.ic.dm;

public class DownloadInfo {
}
