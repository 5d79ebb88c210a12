// Stand-in for DBFlow 4.2's com.raizlabs.android.dbflow.config.FlowManager (only what KAA uses).
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.util.Log;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.InstanceAdapter;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Entry point to the databases: loads the app's GeneratedDatabaseHolder and finds the definition
 * and adapter of each table.
 */
public class FlowManager {

    private static final String TAG = "FlowManager";

    private static final String DEFAULT_DATABASE_HOLDER_CLASSNAME =
            "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    private static Context context;

    private static DatabaseHolder databaseHolder;

    /**
     * Loads the generated holder (without one, as DBFlow does, it warns and knows no database).
     * Called again (as every Robolectric test does through the Application), it closes the
     * databases opened so far and starts over.
     */
    public static synchronized void init(Context context) {
        if (databaseHolder != null) {
            for (DatabaseDefinition databaseDefinition : databaseHolder.getDatabaseDefinitions()) {
                databaseDefinition.close();
            }
        }
        FlowManager.context = context.getApplicationContext();
        try {
            databaseHolder = (DatabaseHolder) Class.forName(DEFAULT_DATABASE_HOLDER_CLASSNAME).newInstance();
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "Could not find the default GeneratedDatabaseHolder");
            databaseHolder = new DatabaseHolder() {
            };
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load " + DEFAULT_DATABASE_HOLDER_CLASSNAME, e);
        }
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init() was not called");
        }
        return context;
    }

    private static DatabaseHolder getDatabaseHolder() {
        if (databaseHolder == null) {
            throw new IllegalStateException("FlowManager.init() was not called");
        }
        return databaseHolder;
    }

    /**
     * An unregistered class raises IllegalArgumentException here and in getDatabaseForTable, where
     * DBFlow raises its own InvalidDBConfiguration.
     */
    public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition databaseDefinition = getDatabaseHolder().getDatabase(databaseClass);
        if (databaseDefinition == null) {
            throw new IllegalArgumentException("Database: " + databaseClass.getName() + " is not a registered Database");
        }
        return databaseDefinition;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition databaseDefinition = getDatabaseHolder().getDatabaseForTable(table);
        if (databaseDefinition == null) {
            throw new IllegalArgumentException("Model object: " + table.getName() + " is not registered with a Database");
        }
        return databaseDefinition;
    }

    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return getDatabaseForTable(table).getWritableDatabase();
    }

    public static <TModel> ModelAdapter<TModel> getModelAdapter(Class<TModel> modelClass) {
        return getDatabaseForTable(modelClass).getModelAdapterForTable(modelClass);
    }

    /**
     * Only model adapters are found, whereas DBFlow also falls back to query-model and model-view
     * adapters.
     */
    public static <TModel> InstanceAdapter<TModel> getInstanceAdapter(Class<TModel> modelClass) {
        return getModelAdapter(modelClass);
    }

    /**
     * Only tables have a name here; DBFlow also gives a model view's name.
     */
    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }

    public static TypeConverter getTypeConverterForClass(Class<?> objectClass) {
        return getDatabaseHolder().getTypeConverterForClass(objectClass);
    }
}
