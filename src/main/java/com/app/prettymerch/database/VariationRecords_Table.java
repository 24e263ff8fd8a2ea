/*
 * Maps the VariationRecords model to a SQLite table of the same name through DBFlow's ModelAdapter
 * contract. The static Property fields name the columns for typed queries, and getProperty
 * resolves a column name string to one of them. The bind methods copy model fields into
 * ContentValues or into the positional parameters of the SQL strings returned by the get...Query
 * methods, so each parameter order must match its SQL text. loadFromCursor does the reverse,
 * filling a model from a query row. The integer id is an auto-increment primary key, and every
 * update, delete and existence check selects by it.
 */
package com.app.prettymerch.database;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class VariationRecords_Table extends ModelAdapter<VariationRecords> {

    /**
     * Integer primary key that SQLite assigns on insert; all other columns are stored as TEXT and
     * read back as String, including counts and money values.
     */
    public static final Property<Integer> id = new Property<Integer>(VariationRecords.class, "id");
    public static final Property<String> marketplaceId = new Property<String>(VariationRecords.class, "marketplaceId");
    public static final Property<String> unitsSold = new Property<String>(VariationRecords.class, "unitsSold");
    public static final Property<String> dateTime = new Property<String>(VariationRecords.class, "dateTime");
    public static final Property<String> royaltySymbol = new Property<String>(VariationRecords.class, "royaltySymbol");
    public static final Property<String> revenueValue = new Property<String>(VariationRecords.class, "revenueValue");
    public static final Property<String> unitsReturned = new Property<String>(VariationRecords.class, "unitsReturned");
    public static final Property<String> asin = new Property<String>(VariationRecords.class, "asin");
    public static final Property<String> royaltyValue = new Property<String>(VariationRecords.class, "royaltyValue");
    public static final Property<String> variationInfo = new Property<String>(VariationRecords.class, "variationInfo");
    public static final Property<String> revenueSymbol = new Property<String>(VariationRecords.class, "revenueSymbol");
    public static final Property<String> unitsCancelled = new Property<String>(VariationRecords.class, "unitsCancelled");
    public static final Property<String> productType = new Property<String>(VariationRecords.class, "productType");
    /**
     * Same column order as the CREATE TABLE and compiled INSERT statements; getAllColumnProperties
     * hands this shared array to callers.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {id, marketplaceId, unitsSold, dateTime, royaltySymbol, revenueValue, unitsReturned, asin, royaltyValue, variationInfo, revenueSymbol, unitsCancelled, productType};

    public VariationRecords_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<VariationRecords> getModelClass() {
        return VariationRecords.class;
    }

    @Override
    public final String getTableName() {
        return "`VariationRecords`";
    }

    @Override
    public final VariationRecords newInstance() {
        return new VariationRecords();
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded adds backticks when missing, so both "asin" and "`asin`" resolve to the
        // same property; any name not in this table throws.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`": {
                return id;
            }
            case "`marketplaceId`": {
                return marketplaceId;
            }
            case "`unitsSold`": {
                return unitsSold;
            }
            case "`dateTime`": {
                return dateTime;
            }
            case "`royaltySymbol`": {
                return royaltySymbol;
            }
            case "`revenueValue`": {
                return revenueValue;
            }
            case "`unitsReturned`": {
                return unitsReturned;
            }
            case "`asin`": {
                return asin;
            }
            case "`royaltyValue`": {
                return royaltyValue;
            }
            case "`variationInfo`": {
                return variationInfo;
            }
            case "`revenueSymbol`": {
                return revenueSymbol;
            }
            case "`unitsCancelled`": {
                return unitsCancelled;
            }
            case "`productType`": {
                return productType;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final void updateAutoIncrement(VariationRecords model, Number id) {
        // Called with the row id SQLite returned after an insert; intValue narrows it to the
        // model's int field.
        model.id = id.intValue();
    }

    @Override
    public final Number getAutoIncrementingId(VariationRecords model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final ModelSaver<VariationRecords> createSingleModelSaver() {
        // With this saver, DBFlow inserts the row without an id and then writes the new row id
        // back through updateAutoIncrement.
        return new AutoIncrementModelSaver<VariationRecords>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, VariationRecords model) {
        // id is left out so that SQLite picks the next auto-increment value.
        contentValues.put("`marketplaceId`", model.marketplaceId);
        contentValues.put("`unitsSold`", model.unitsSold);
        contentValues.put("`dateTime`", model.dateTime);
        contentValues.put("`royaltySymbol`", model.royaltySymbol);
        contentValues.put("`revenueValue`", model.revenueValue);
        contentValues.put("`unitsReturned`", model.unitsReturned);
        contentValues.put("`asin`", model.asin);
        contentValues.put("`royaltyValue`", model.royaltyValue);
        contentValues.put("`variationInfo`", model.variationInfo);
        contentValues.put("`revenueSymbol`", model.revenueSymbol);
        contentValues.put("`unitsCancelled`", model.unitsCancelled);
        contentValues.put("`productType`", model.productType);
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, VariationRecords model) {
        // Adds id on top of the insert values for paths that must write the key explicitly.
        contentValues.put("`id`", model.id);
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, VariationRecords model, int start) {
        // Index is start plus column position: with start 0 these fill placeholders 1 to 12 of
        // getInsertStatementQuery; bindToStatement passes 1, shifting them to 2 to 13 after id at
        // 1.
        statement.bindStringOrNull(start + 1, model.marketplaceId);
        statement.bindStringOrNull(start + 2, model.unitsSold);
        statement.bindStringOrNull(start + 3, model.dateTime);
        statement.bindStringOrNull(start + 4, model.royaltySymbol);
        statement.bindStringOrNull(start + 5, model.revenueValue);
        statement.bindStringOrNull(start + 6, model.unitsReturned);
        statement.bindStringOrNull(start + 7, model.asin);
        statement.bindStringOrNull(start + 8, model.royaltyValue);
        statement.bindStringOrNull(start + 9, model.variationInfo);
        statement.bindStringOrNull(start + 10, model.revenueSymbol);
        statement.bindStringOrNull(start + 11, model.unitsCancelled);
        statement.bindStringOrNull(start + 12, model.productType);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, VariationRecords model) {
        // Matches getCompiledStatementQuery, whose 13 placeholders begin with id.
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, VariationRecords model) {
        // Fourteen parameters in total: 1 to 13 are the SET values in column order and 14 is the
        // WHERE id, so the row is matched and rewritten by the same key.
        statement.bindLong(1, model.id);
        statement.bindStringOrNull(2, model.marketplaceId);
        statement.bindStringOrNull(3, model.unitsSold);
        statement.bindStringOrNull(4, model.dateTime);
        statement.bindStringOrNull(5, model.royaltySymbol);
        statement.bindStringOrNull(6, model.revenueValue);
        statement.bindStringOrNull(7, model.unitsReturned);
        statement.bindStringOrNull(8, model.asin);
        statement.bindStringOrNull(9, model.royaltyValue);
        statement.bindStringOrNull(10, model.variationInfo);
        statement.bindStringOrNull(11, model.revenueSymbol);
        statement.bindStringOrNull(12, model.unitsCancelled);
        statement.bindStringOrNull(13, model.productType);
        statement.bindLong(14, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, VariationRecords model) {
        // Single placeholder of the DELETE ... WHERE id=? statement.
        statement.bindLong(1, model.id);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `VariationRecords`(`marketplaceId`,`unitsSold`,`dateTime`,`royaltySymbol`,`revenueValue`,`unitsReturned`,`asin`,`royaltyValue`,`variationInfo`,`revenueSymbol`,`unitsCancelled`,`productType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `VariationRecords`(`id`,`marketplaceId`,`unitsSold`,`dateTime`,`royaltySymbol`,`revenueValue`,`unitsReturned`,`asin`,`royaltyValue`,`variationInfo`,`revenueSymbol`,`unitsCancelled`,`productType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `VariationRecords` SET `id`=?,`marketplaceId`=?,`unitsSold`=?,`dateTime`=?,`royaltySymbol`=?,`revenueValue`=?,`unitsReturned`=?,`asin`=?,`royaltyValue`=?,`variationInfo`=?,`revenueSymbol`=?,`unitsCancelled`=?,`productType`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `VariationRecords` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS means running this against an existing table is a no-op, so column changes
        // are not applied to it.
        return "CREATE TABLE IF NOT EXISTS `VariationRecords`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `marketplaceId` TEXT, `unitsSold` TEXT, `dateTime` TEXT, `royaltySymbol` TEXT, `revenueValue` TEXT, `unitsReturned` TEXT, `asin` TEXT, `royaltyValue` TEXT, `variationInfo` TEXT, `revenueSymbol` TEXT, `unitsCancelled` TEXT, `productType` TEXT)";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, VariationRecords model) {
        // The OrDefault getters fall back to the cursor's default value when the column is absent
        // or SQL NULL instead of throwing.
        model.id = cursor.getIntOrDefault("id");
        model.marketplaceId = cursor.getStringOrDefault("marketplaceId");
        model.unitsSold = cursor.getStringOrDefault("unitsSold");
        model.dateTime = cursor.getStringOrDefault("dateTime");
        model.royaltySymbol = cursor.getStringOrDefault("royaltySymbol");
        model.revenueValue = cursor.getStringOrDefault("revenueValue");
        model.unitsReturned = cursor.getStringOrDefault("unitsReturned");
        model.asin = cursor.getStringOrDefault("asin");
        model.royaltyValue = cursor.getStringOrDefault("royaltyValue");
        model.variationInfo = cursor.getStringOrDefault("variationInfo");
        model.revenueSymbol = cursor.getStringOrDefault("revenueSymbol");
        model.unitsCancelled = cursor.getStringOrDefault("unitsCancelled");
        model.productType = cursor.getStringOrDefault("productType");
    }

    @Override
    public final boolean exists(VariationRecords model, DatabaseWrapper wrapper) {
        // A model whose id is 0 or negative has never been assigned a row id, so the &&
        // short-circuits and no COUNT query runs; otherwise the answer is whether a row with that
        // id exists.
        return model.id > 0 && SQLite.selectCountOf()
            .from(VariationRecords.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(VariationRecords model) {
        // The primary key is the single column id, so this clause is "id = model.id" and drives
        // exists and key lookups.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }
}
