/*
 * Static helpers that assemble statement text in a StringBuilder: identifiers are wrapped in
 * double quotes, list items are joined by commas, and fixed fragments from decrypt_string are
 * placed between the parts. The build methods combine the append helpers and return the finished
 * String, and each append helper returns the builder it was given so calls can be chained.
 */
package com.ss.android.socialbase.downloader.message;

import com.common.decrypt_string;

public class SqlBuilder {
    public static StringBuilder appendQuoted(StringBuilder sb, String value) {
        // Example: value id appends "id" including both quote characters.
        sb.append('\"').append(value).append('\"');
        return sb;
    }

    public static StringBuilder appendPrefixed(StringBuilder sb, String prefix, String value) {
        // The prefix is written as given and only a closing quote is added after the value;
        // anything else between them comes from the fixed fragment.
        sb.append(prefix).append(decrypt_string.decrypt(new int[]{63647, 177, 189})).append(value).append('\"');
        return sb;
    }

    public static StringBuilder appendQuotedList(StringBuilder sb, String[] values) {
        int length = values.length;
        int i = 0;
        while (i < length) {
            // Commas go only between items, so ["a","b"] becomes "a","b"; an empty array appends
            // nothing.
            sb.append('\"').append(values[i]).append('\"');
            if (i < length - 1) {
                sb.append(',');
            }
            i++;
        }
        return sb;
    }

    public static StringBuilder appendPlaceholders(StringBuilder sb, int count) {
        for (int index = 0; index < count; index++) {
            // Each position except the last appends the fixed fragment, and the last appends ?;
            // for count 3 that is two fragments then ?, and a count of zero or less appends
            // nothing.
            if (index < count - 1) {
                sb.append(decrypt_string.decrypt(new int[]{61584, 175, 188}));
            } else {
                sb.append('?');
            }
        }
        return sb;
    }

    public static StringBuilder appendColumns(StringBuilder sb, String[] columns) {
        for (int i = 0; i < columns.length; i++) {
            // Each quoted column is followed by the same fixed fragment before the separating
            // comma.
            appendQuoted(sb, columns[i]).append(decrypt_string.decrypt(new int[]{13918, 99, 97}));
            if (i < columns.length - 1) {
                sb.append(',');
            }
        }
        return sb;
    }

    public static StringBuilder appendPrefixedList(StringBuilder sb, String prefix, String[] values) {
        for (int i = 0; i < values.length; i++) {
            appendPrefixed(sb, prefix, values[i]).append(decrypt_string.decrypt(new int[]{563, 14, 12}));
            if (i < values.length - 1) {
                sb.append(',');
            }
        }
        return sb;
    }

    public static String buildPlaceholderStatement(String prefix, String table, String[] columns) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append('\"').append(table).append('\"').append(decrypt_string.decrypt(new int[]{39979, 11, 3}));
        appendQuotedList(sb, columns);
        sb.append(decrypt_string.decrypt(new int[]{25016, 145, 152, 238, 249, 244, 237, 253, 235, 152, 144}));
        // One placeholder per column, so the bound values must match columns.length in count and
        // order.
        appendPlaceholders(sb, columns.length);
        return sb.append(')').toString();
    }

    public static String buildKeyedStatement(String table, String[] keys) {
        String quotedTable = "\"" + table + "\"";
        StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{24525, 137, 136, 129, 136, 153, 136, 237, 139, 159, 130, 128, 237}));
        sb.append(quotedTable);
        // With null or empty keys the result is just the fixed lead text plus the quoted table.
        if (keys != null && keys.length > 0) {
            sb.append(decrypt_string.decrypt(new int[]{32180, 148, 227, 252, 241, 230, 241, 148}));
            appendPrefixedList(sb, quotedTable, keys);
        }
        return sb.toString();
    }

    public static String buildColumnKeyedStatement(String table, String[] columns, String[] keys) {
        String quotedTable = "\"" + table + "\"";
        StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{37427, 102, 99, 119, 114, 103, 118, 19}));
        sb.append(quotedTable).append(decrypt_string.decrypt(new int[]{16340, 244, 135, 145, 128, 244}));
        // columns must be non-null because its length is read, while keys may be null.
        appendColumns(sb, columns);
        if (keys != null && keys.length > 0) {
            sb.append(decrypt_string.decrypt(new int[]{54112, 64, 55, 40, 37, 50, 37, 64}));
            appendPrefixedList(sb, quotedTable, keys);
        }
        return sb.toString();
    }

    public static String buildFixedPlaceholderStatement(String table, String[] columns, String[] keys) {
        StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{25746, 219, 220, 193, 215, 192, 198, 178, 221, 192, 178, 192, 215, 194, 222, 211, 209, 215, 178, 219, 220, 198, 221, 178}));
        // Same shape as buildPlaceholderStatement but with a fixed leading fragment instead of a
        // caller-supplied prefix.
        sb.append("\"" + table + "\"").append(decrypt_string.decrypt(new int[]{11367, 71, 79}));
        appendQuotedList(sb, columns);
        sb.append(decrypt_string.decrypt(new int[]{3002, 147, 154, 236, 251, 246, 239, 255, 233, 154, 146}));
        appendPlaceholders(sb, columns.length);
        return sb.append(')').toString();
    }
}
