// Stand-in for the DBFlow library, which no registry here serves: written for this project from
// its callers, on Android's own SQLite.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

public class FlowManager {

    private static final Map<Class<?>, ModelAdapter<?>> modelAdapters = new HashMap<>();

    /**
     * Opens every database listed in META-INF/services as a DatabaseDefinition.
     */
    public static void init(Context context) {
        modelAdapters.clear();
        for (DatabaseDefinition database : ServiceLoader.load(DatabaseDefinition.class, FlowManager.class.getClassLoader())) {
            database.open(context);
            modelAdapters.putAll(database.modelAdapters);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        ModelAdapter<T> modelAdapter = (ModelAdapter<T>) modelAdapters.get(table);
        if (modelAdapter == null) {
            throw new IllegalArgumentException(table + " is not a table of an initialised database");
        }
        return modelAdapter;
    }
}
