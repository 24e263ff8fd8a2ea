// Stand-in for the DBFlow library, which no registry here serves: written for this project from
// its callers, on Android's own SQLite.
package com.raizlabs.android.dbflow.sql.language;

public class OperatorGroup extends Operator {

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    public OperatorGroup and(Operator condition) {
        if (sql.length() > 0) {
            sql.append(" AND ");
        }
        sql.append('(').append(condition.sql).append(')');
        args.addAll(condition.args);
        return this;
    }
}
