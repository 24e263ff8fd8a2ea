// Stand-in for the DBFlow library, which no registry here serves: written for this project from
// its callers, on Android's own SQLite.
package com.raizlabs.android.dbflow.annotation;

/**
 * Marks a model class as a table of the given database.
 */
public @interface Table {
    Class<?> database();

    String name();
}
