package com.vivo.adloadsdk.manager.db;

import static org.junit.Assert.fail;

import android.database.sqlite.SQLiteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Plugin records in SQLite. The table and column names are hidden strings; the stand-in that
 * decodes nothing gives names SQLite refuses, so opening the database ends on the accessor's own
 * error path: its constructor throws.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseAccessorTest {
    @Test
    public void openingTheDatabaseWithUndecodedNamesThrows() {
        try {
            new DatabaseAccessor(RuntimeEnvironment.getApplication());
            fail();
        } catch (SQLiteException expected) {
            // the accessor's own failure path
        }
    }
}
