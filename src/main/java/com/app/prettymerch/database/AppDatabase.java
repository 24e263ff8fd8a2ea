/*
 * Declares the DBFlow database PrettyMerchAppDB at schema version 1, which holds the Sell and
 * VariationRecords tables.
 */
package com.app.prettymerch.database;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = AppDatabase.NAME, version = AppDatabase.VERSION)
public class AppDatabase {

    public static final String NAME = "PrettyMerchAppDB";

    public static final int VERSION = 1;
}
