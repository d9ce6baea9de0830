package com.ralnevan.insight.crash2;

/**
 * Looks at a crash before it is reported; bit 0 of the result ignores the crash.
 */
interface CrashChecker {
    int check();
}
