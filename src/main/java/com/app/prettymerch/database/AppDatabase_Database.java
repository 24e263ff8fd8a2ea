package com.app.prettymerch.database;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

/**
 * Registers AppDatabase and its tables, so FlowManager.init opens it and creates both tables.
 * Listed in META-INF/services under DatabaseDefinition.
 */
public final class AppDatabase_Database extends DatabaseDefinition {

    public AppDatabase_Database() {
        addModelAdapter(new Sell_Table(this));
        addModelAdapter(new VariationRecords_Table(this));
    }

    @Override
    public final String getDatabaseName() {
        return AppDatabase.NAME;
    }

    @Override
    public final int getDatabaseVersion() {
        return AppDatabase.VERSION;
    }
}
