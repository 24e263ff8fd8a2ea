// Stand-in for the DBFlow library, which no registry here serves: written for this project from
// its callers, on Android's own SQLite.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/**
 * A condition: SQL with ? placeholders and the values bound to them in order.
 */
public class Operator {

    final StringBuilder sql = new StringBuilder();
    final List<String> args = new ArrayList<>();

    Operator() {
    }

    public Operator(String condition, Object value) {
        sql.append(condition);
        args.add(String.valueOf(value));
    }
}
