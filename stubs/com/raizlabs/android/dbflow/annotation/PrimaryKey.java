// Stand-in for the DBFlow library, which no registry here serves: written for this project from
// its callers, on Android's own SQLite.
package com.raizlabs.android.dbflow.annotation;

public @interface PrimaryKey {
    boolean autoincrement() default false;
}
