package com.ss.android.socialbase.downloader.exception;

public class ChunkAbortException extends Exception {
}
