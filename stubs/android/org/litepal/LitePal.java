// Stand-in for the LitePal library (not served by any registry): a small working replacement on android.database.sqlite.
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Entry point: opens the database and reads model objects back, one table per model class.
 */
public class LitePal {
    private static SQLiteDatabase db;

    /**
     * Opens (or creates) the app's database; must run before any query or save.
     */
    public static synchronized void initialize(Context context) {
        if (db != null) {
            db.close();
        }
        db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("litepal.db"), null);
    }

    /**
     * conditions[0] is an SQL where clause with ? placeholders, the rest are its values.
     */
    public static Query where(String... conditions) {
        return new Query(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new Query().find(modelClass);
    }

    /**
     * The open database, with the model's table created if needed. Used by LitePalSupport.
     */
    public static synchronized SQLiteDatabase getDatabase(Class<?> modelClass) {
        if (db == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        db.execSQL(LitePalSupport.createTableSql(modelClass));
        return db;
    }

    public static class Query {
        private final String where;
        private final String[] args;

        Query(String... conditions) {
            where = conditions.length > 0 ? conditions[0] : null;
            args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        }

        public <T> List<T> find(Class<T> modelClass) {
            SQLiteDatabase database = getDatabase(modelClass);
            List<T> list = new ArrayList<>();
            try (Cursor cursor = database.query(modelClass.getSimpleName(), null, where, args, null, null, "id")) {
                while (cursor.moveToNext()) {
                    list.add(LitePalSupport.fromCursor(modelClass, cursor));
                }
            }
            return list;
        }
    }
}
