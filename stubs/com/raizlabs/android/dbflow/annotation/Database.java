// Stand-in for the DBFlow library, which no registry here serves: written for this project from
// its callers, on Android's own SQLite.
package com.raizlabs.android.dbflow.annotation;

/**
 * Marks a class as a database with its file name and schema version.
 */
public @interface Database {
    String name();

    int version();
}
