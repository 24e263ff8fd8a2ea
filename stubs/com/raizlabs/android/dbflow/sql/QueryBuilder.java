// Stand-in for the DBFlow library, which no registry here serves: written for this project from
// its callers, on Android's own SQLite.
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {

    /**
     * Wraps a name in backticks unless it already starts with one.
     */
    public static String quoteIfNeeded(String name) {
        return name == null || name.startsWith("`") ? name : "`" + name + "`";
    }
}
