// Stand-in for the DBFlow library, which no registry here serves: written for this project from
// its callers, on Android's own SQLite.
package com.raizlabs.android.dbflow.sql.language;

/**
 * Starts the queries: SQLite.select().from(Model.class).where(...).queryList() and the like.
 */
public class SQLite {

    public static Query select() {
        return new Query("SELECT * FROM ");
    }

    public static Query selectCountOf() {
        return new Query("SELECT COUNT(*) FROM ");
    }

    public static Query delete() {
        return new Query("DELETE FROM ");
    }
}
