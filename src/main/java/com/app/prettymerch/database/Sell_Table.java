/*
 * Maps Sell objects to and from rows of the `Sell` SQLite table through DBFlow's ModelAdapter
 * hooks. Static Property objects name the 14 columns for typed queries, and the bind methods fill
 * positional statements and ContentValues. loadFromCursor fills a model from a query row, and the
 * query-string methods supply the SQL those binds fit. The id column is the autoincrement key:
 * unsaved models carry 0, and AutoIncrementModelSaver stores the assigned key through
 * updateAutoIncrement. Column order is shared by ALL_COLUMN_PROPERTIES, the SQL strings and the
 * placeholder indexes, so any column change must update all of them together.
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

public final class Sell_Table extends ModelAdapter<Sell> {

    /**
     * These constants let callers build typed conditions such as Sell_Table.asin.eq(value). Each
     * name must match the column name used in the SQL strings below.
     */
    public static final Property<Integer> id = new Property<>(Sell.class, "id");

    public static final Property<String> dateTime = new Property<>(Sell.class, "dateTime");

    public static final Property<String> merchandiseId = new Property<>(Sell.class, "merchandiseId");

    public static final Property<String> unitsSold = new Property<>(Sell.class, "unitsSold");

    public static final Property<String> royaltySymbol = new Property<>(Sell.class, "royaltySymbol");

    public static final Property<String> unitsReturned = new Property<>(Sell.class, "unitsReturned");

    public static final Property<String> revenueSymbol = new Property<>(Sell.class, "revenueSymbol");

    public static final Property<String> marketplaceId = new Property<>(Sell.class, "marketplaceId");

    public static final Property<String> revenueValue = new Property<>(Sell.class, "revenueValue");

    public static final Property<String> asin = new Property<>(Sell.class, "asin");

    public static final Property<String> royaltyValue = new Property<>(Sell.class, "royaltyValue");

    public static final Property<String> asinName = new Property<>(Sell.class, "asinName");

    public static final Property<String> unitsCancelled = new Property<>(Sell.class, "unitsCancelled");

    public static final Property<String> productType = new Property<>(Sell.class, "productType");

    /**
     * The order here matches the column list of the creation query and of the compiled insert,
     * with id first and productType last.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, dateTime, merchandiseId, unitsSold, royaltySymbol, unitsReturned, revenueSymbol, marketplaceId, revenueValue, asin, royaltyValue, asinName, unitsCancelled, productType};

    public Sell_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Sell> getModelClass() {
        return Sell.class;
    }

    @Override
    public final String getTableName() {
        // The backticks quote the identifier, so SQLite uses the name as written.
        return "`Sell`";
    }

    @Override
    public final Sell newInstance() {
        return new Sell();
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks and leaves an already quoted one unchanged.
        // For example, "asin" and "`asin`" both become "`asin`" and reach the same case.
        String property = QueryBuilder.quoteIfNeeded(columnName);
        switch (property) {
            case "`id`": {
                return id;
            }
            case "`dateTime`": {
                return dateTime;
            }
            case "`merchandiseId`": {
                return merchandiseId;
            }
            case "`unitsSold`": {
                return unitsSold;
            }
            case "`royaltySymbol`": {
                return royaltySymbol;
            }
            case "`unitsReturned`": {
                return unitsReturned;
            }
            case "`revenueSymbol`": {
                return revenueSymbol;
            }
            case "`marketplaceId`": {
                return marketplaceId;
            }
            case "`revenueValue`": {
                return revenueValue;
            }
            case "`asin`": {
                return asin;
            }
            case "`royaltyValue`": {
                return royaltyValue;
            }
            case "`asinName`": {
                return asinName;
            }
            case "`unitsCancelled`": {
                return unitsCancelled;
            }
            case "`productType`": {
                return productType;
            }
            // Java's string switch is case-sensitive, so any name not listed, including a
            // different casing such as "ASIN", ends here.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(Sell model, Number id) {
        // The new key arrives as a Number, and intValue keeps only its low 32 bits. A row id above
        // 2147483647 would therefore not round-trip into the int field.
        model.id = id.intValue();
    }

    @Override
    public final Number getAutoIncrementingId(Sell model) {
        // Autoboxing turns the int field into an Integer. An object that was never saved reports 0
        // here.
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    /**
     * This saver uses the autoincrement hooks above: SQLite picks the key on insert, and the saver
     * then stores that key back into the model.
     */
    @Override
    public final ModelSaver<Sell> createSingleModelSaver() {
        return new AutoIncrementModelSaver<Sell>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Sell model) {

        // The id column is left out so SQLite assigns it. A null field is stored as SQL NULL.
        values.put("`dateTime`", model.dateTime != null ? model.dateTime : null);
        values.put("`merchandiseId`", model.merchandiseId != null ? model.merchandiseId : null);
        values.put("`unitsSold`", model.unitsSold != null ? model.unitsSold : null);
        values.put("`royaltySymbol`", model.royaltySymbol != null ? model.royaltySymbol : null);
        values.put("`unitsReturned`", model.unitsReturned != null ? model.unitsReturned : null);
        values.put("`revenueSymbol`", model.revenueSymbol != null ? model.revenueSymbol : null);
        values.put("`marketplaceId`", model.marketplaceId != null ? model.marketplaceId : null);
        values.put("`revenueValue`", model.revenueValue != null ? model.revenueValue : null);
        values.put("`asin`", model.asin != null ? model.asin : null);
        values.put("`royaltyValue`", model.royaltyValue != null ? model.royaltyValue : null);
        values.put("`asinName`", model.asinName != null ? model.asinName : null);
        values.put("`unitsCancelled`", model.unitsCancelled != null ? model.unitsCancelled : null);
        values.put("`productType`", model.productType != null ? model.productType : null);
    }

    @Override
    public final void bindToContentValues(ContentValues values, Sell model) {
        // The key is put first and the other 13 columns are added after it, which gives a full row
        // for ContentValues writes that name an existing id.
        values.put("`id`", model.id);
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Sell model, int start) {
        // Indexes follow the column order of getInsertStatementQuery's 13 placeholders, shifted by
        // start. With start 0, dateTime binds to placeholder 1. With start 1 (from
        // bindToStatement), it binds to placeholder 2 and productType to 14.
        statement.bindStringOrNull(1 + start, model.dateTime != null ? model.dateTime : null);
        statement.bindStringOrNull(2 + start, model.merchandiseId != null ? model.merchandiseId : null);
        statement.bindStringOrNull(3 + start, model.unitsSold != null ? model.unitsSold : null);
        statement.bindStringOrNull(4 + start, model.royaltySymbol != null ? model.royaltySymbol : null);
        statement.bindStringOrNull(5 + start, model.unitsReturned != null ? model.unitsReturned : null);
        statement.bindStringOrNull(6 + start, model.revenueSymbol != null ? model.revenueSymbol : null);
        statement.bindStringOrNull(7 + start, model.marketplaceId != null ? model.marketplaceId : null);
        statement.bindStringOrNull(8 + start, model.revenueValue != null ? model.revenueValue : null);
        statement.bindStringOrNull(9 + start, model.asin != null ? model.asin : null);
        statement.bindStringOrNull(10 + start, model.royaltyValue != null ? model.royaltyValue : null);
        statement.bindStringOrNull(11 + start, model.asinName != null ? model.asinName : null);
        statement.bindStringOrNull(12 + start, model.unitsCancelled != null ? model.unitsCancelled : null);
        statement.bindStringOrNull(13 + start, model.productType != null ? model.productType : null);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, Sell model) {
        // id takes placeholder 1 of the 14-placeholder compiled insert. Passing start 1 moves the
        // remaining 13 fields to placeholders 2 through 14.
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Sell model) {
        // Placeholders 1 to 14 fill the SET list in column order, so id is written back with its
        // own current value.
        statement.bindLong(1, model.id);
        statement.bindStringOrNull(2, model.dateTime != null ? model.dateTime : null);
        statement.bindStringOrNull(3, model.merchandiseId != null ? model.merchandiseId : null);
        statement.bindStringOrNull(4, model.unitsSold != null ? model.unitsSold : null);
        statement.bindStringOrNull(5, model.royaltySymbol != null ? model.royaltySymbol : null);
        statement.bindStringOrNull(6, model.unitsReturned != null ? model.unitsReturned : null);
        statement.bindStringOrNull(7, model.revenueSymbol != null ? model.revenueSymbol : null);
        statement.bindStringOrNull(8, model.marketplaceId != null ? model.marketplaceId : null);
        statement.bindStringOrNull(9, model.revenueValue != null ? model.revenueValue : null);
        statement.bindStringOrNull(10, model.asin != null ? model.asin : null);
        statement.bindStringOrNull(11, model.royaltyValue != null ? model.royaltyValue : null);
        statement.bindStringOrNull(12, model.asinName != null ? model.asinName : null);
        statement.bindStringOrNull(13, model.unitsCancelled != null ? model.unitsCancelled : null);
        statement.bindStringOrNull(14, model.productType != null ? model.productType : null);
        // Placeholder 15 is the WHERE `id`=? condition, so the update only touches the row whose
        // key this object carries.
        statement.bindLong(15, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Sell model) {
        // The delete matches on the key alone, so the object's other field values play no part.
        statement.bindLong(1, model.id);
    }

    @Override
    public final String getInsertStatementQuery() {
        // This query has 13 placeholders with no id, and bindToInsertStatement fills it with start
        // 0.
        return "INSERT INTO `Sell`(`dateTime`,`merchandiseId`,`unitsSold`,`royaltySymbol`,`unitsReturned`,`revenueSymbol`,`marketplaceId`,`revenueValue`,`asin`,`royaltyValue`,`asinName`,`unitsCancelled`,`productType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // This query has 14 placeholders with id first, and bindToStatement fills it.
        return "INSERT INTO `Sell`(`id`,`dateTime`,`merchandiseId`,`unitsSold`,`royaltySymbol`,`unitsReturned`,`revenueSymbol`,`marketplaceId`,`revenueValue`,`asin`,`royaltyValue`,`asinName`,`unitsCancelled`,`productType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `Sell` SET `id`=?,`dateTime`=?,`merchandiseId`=?,`unitsSold`=?,`royaltySymbol`=?,`unitsReturned`=?,`revenueSymbol`=?,`marketplaceId`=?,`revenueValue`=?,`asin`=?,`royaltyValue`=?,`asinName`=?,`unitsCancelled`=?,`productType`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Sell` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // Every non-key column is TEXT, so units and money amounts are stored and compared as
        // strings. IF NOT EXISTS makes a repeated creation call leave an existing table and its
        // rows alone.
        return "CREATE TABLE IF NOT EXISTS `Sell`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `dateTime` TEXT, `merchandiseId` TEXT, `unitsSold` TEXT, `royaltySymbol` TEXT, `unitsReturned` TEXT, `revenueSymbol` TEXT, `marketplaceId` TEXT, `revenueValue` TEXT, `asin` TEXT, `royaltyValue` TEXT, `asinName` TEXT, `unitsCancelled` TEXT, `productType` TEXT)";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Sell model) {
        // Each value is read by column name rather than index, so the SELECT's column order does
        // not matter. A missing or NULL column gives 0 for id and null for the strings.
        model.id = cursor.getIntOrDefault("id");
        model.dateTime = cursor.getStringOrDefault("dateTime");
        model.merchandiseId = cursor.getStringOrDefault("merchandiseId");
        model.unitsSold = cursor.getStringOrDefault("unitsSold");
        model.royaltySymbol = cursor.getStringOrDefault("royaltySymbol");
        model.unitsReturned = cursor.getStringOrDefault("unitsReturned");
        model.revenueSymbol = cursor.getStringOrDefault("revenueSymbol");
        model.marketplaceId = cursor.getStringOrDefault("marketplaceId");
        model.revenueValue = cursor.getStringOrDefault("revenueValue");
        model.asin = cursor.getStringOrDefault("asin");
        model.royaltyValue = cursor.getStringOrDefault("royaltyValue");
        model.asinName = cursor.getStringOrDefault("asinName");
        model.unitsCancelled = cursor.getStringOrDefault("unitsCancelled");
        model.productType = cursor.getStringOrDefault("productType");
    }

    @Override
    public final boolean exists(Sell model, DatabaseWrapper wrapper) {
        // The check on id > 0 short-circuits, so an object still holding the default 0 is reported
        // absent without running a query. Otherwise, a SELECT COUNT limited by the key clause
        // below decides the result.
        return model.id > 0 && SQLite.selectCountOf()
                .from(Sell.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Sell model) {
        // The clause is built from the primary key alone, id = model.id, and the exists check
        // above uses it to find the row.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }
}
