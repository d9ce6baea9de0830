package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.RetryDelayCalculator;

public class DefaultRetryDelayCalculator implements RetryDelayCalculator {
}
