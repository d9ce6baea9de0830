/*
 * Compiles up to four SQLiteStatement objects for one table and caches them, building each SQL
 * string with SqlBuilder from the table name, column names and key names fixed at construction.
 * Each getter compiles on first use, outside the lock, then keeps whichever statement is stored
 * first; a thread that loses the race closes its own copy. Later calls share the cached statement.
 */
package com.ss.android.socialbase.downloader.ipc;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.message.SqlBuilder;

public class SqlStatementCache {

    private final SQLiteDatabase database;
    private final String tableName;
    private final String[] columnNames;
    private final String[] keyNames;
    private SQLiteStatement compiledUpdateStatement;
    private SQLiteStatement compiledDeleteStatement;
    private SQLiteStatement compiledInsertStatement;
    private SQLiteStatement compiledQueryStatement;

    public SqlStatementCache(SQLiteDatabase database, String tableName, String[] columnNames, String[] keyNames) {
        this.database = database;
        this.tableName = tableName;
        this.columnNames = columnNames;
        this.keyNames = keyNames;
    }

    /**
     * Compiling before taking the lock keeps the slow step out of the synchronized block. If two
     * threads both see null, both compile, the first to store wins, and the other closes its
     * statement at the identity check below.
     */
    public SQLiteStatement getUpdateStatement() {
        SQLiteStatement statement;
        if (compiledUpdateStatement == null) {
            statement = database.compileStatement(SqlBuilder.buildPlaceholderStatement(decrypt_string.decrypt(
                    new int[]{5231, 38, 33, 60, 42, 61, 59, 79, 38, 33, 59, 32, 79}),
                    this.tableName, this.columnNames));
            synchronized (this) {
                if (compiledUpdateStatement == null) {
                    compiledUpdateStatement = statement;
                }
            }
            // Identity comparison: only a statement that did not become the cached one is closed.
            if (compiledUpdateStatement != statement) {
                statement.close();
            }
        }
        return compiledUpdateStatement;
    }

    public SQLiteStatement getDeleteStatement() {
        SQLiteStatement statement;
        if (compiledDeleteStatement == null) {
            // Built only from the key names, so only keyNames values get bound.
            statement = database.compileStatement(SqlBuilder.buildKeyedStatement(tableName, keyNames));
            synchronized (this) {
                if (compiledDeleteStatement == null) {
                    compiledDeleteStatement = statement;
                }
            }
            if (compiledDeleteStatement != statement) {
                statement.close();
            }
        }
        return compiledDeleteStatement;
    }

    public SQLiteStatement getInsertStatement() {
        SQLiteStatement statement;
        if (compiledInsertStatement == null) {
            // Built from both the columns and the keys.
            statement = database.compileStatement(SqlBuilder.buildFixedPlaceholderStatement(tableName, columnNames, keyNames));
            synchronized (this) {
                if (compiledInsertStatement == null) {
                    compiledInsertStatement = statement;
                }
            }
            if (compiledInsertStatement != statement) {
                statement.close();
            }
        }
        return compiledInsertStatement;
    }

    public SQLiteStatement getQueryStatement() {
        SQLiteStatement statement;
        if (compiledQueryStatement == null) {
            // Also built from columns and keys; its first use closes any duplicate the same way.
            statement = database.compileStatement(SqlBuilder.buildColumnKeyedStatement(tableName, columnNames, keyNames));
            synchronized (this) {
                if (compiledQueryStatement == null) {
                    compiledQueryStatement = statement;
                }
            }
            if (compiledQueryStatement != statement) {
                statement.close();
            }
        }
        return compiledQueryStatement;
    }
}
