// Stand-in for the DBFlow library, which no registry here serves: written for this project from
// its callers, on Android's own SQLite.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * A query on one table. Condition values are bound as parameters, never pasted into the SQL.
 */
public class From<T> {

    private final String head;
    private final ModelAdapter<T> modelAdapter;
    private final OperatorGroup conditions = OperatorGroup.clause();

    From(String head, ModelAdapter<T> modelAdapter) {
        this.head = head;
        this.modelAdapter = modelAdapter;
    }

    public From<T> where(Operator... operators) {
        for (Operator operator : operators) {
            conditions.and(operator);
        }
        return this;
    }

    private String sql() {
        return head + modelAdapter.getTableName() + (conditions.sql.length() > 0 ? " WHERE " + conditions.sql : "");
    }

    private String[] args() {
        return conditions.args.toArray(new String[0]);
    }

    public List<T> queryList() {
        List<T> models = new ArrayList<>();
        FlowCursor cursor = modelAdapter.getDatabase().rawQuery(sql(), args());
        try {
            while (cursor.moveToNext()) {
                T model = modelAdapter.newInstance();
                modelAdapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    public void execute() {
        modelAdapter.getDatabase().execSQL(sql(), args());
    }

    /**
     * For a count query: true when the count is above 0.
     */
    public boolean hasData(DatabaseWrapper wrapper) {
        FlowCursor cursor = wrapper.rawQuery(sql(), args());
        try {
            return cursor.moveToFirst() && cursor.getLong(0) > 0;
        } finally {
            cursor.close();
        }
    }
}
