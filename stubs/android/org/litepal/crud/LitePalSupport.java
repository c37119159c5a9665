// Stand-in for the LitePal library (not served by any registry): base class of stored models, on android.database.sqlite.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;

import org.litepal.LitePal;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * A model stored in the table named after its class, one column per non-static, non-transient
 * field (String, int, long, boolean, double, float) plus "id".
 */
public class LitePalSupport implements Serializable {
    /**
     * Row id of the stored object, 0 before the first save. Not transient, so an object passed
     * through a Bundle still updates its row.
     */
    private long rowId;

    /**
     * Inserts the object, or updates its row when it has one. Returns whether it was stored.
     */
    public boolean save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) {
                Object value = field.get(this);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else if (value instanceof Double || value instanceof Float) {
                    values.put(field.getName(), ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(field.getName(), ((Number) value).longValue());
                } else {
                    values.put(field.getName(), (String) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        String table = getClass().getSimpleName();
        if (rowId > 0 && LitePal.getDatabase(getClass()).update(table, values, "id = ?", new String[]{rowId + ""}) == 1) {
            return true;
        }
        long id = LitePal.getDatabase(getClass()).insert(table, null, values);
        if (id != -1) {
            rowId = id;
        }
        return id != -1;
    }

    /**
     * Builds an object from the current cursor row by reflection, with its row id set.
     */
    public static <T> T fromCursor(Class<T> modelClass, Cursor cursor) {
        try {
            T model = modelClass.getDeclaredConstructor().newInstance();
            for (Field field : columns(modelClass)) {
                int i = cursor.getColumnIndex(field.getName());
                Class<?> type = field.getType();
                if (i < 0 || cursor.isNull(i)) {
                    continue;
                }
                if (type == String.class) {
                    field.set(model, cursor.getString(i));
                } else if (type == int.class) {
                    field.setInt(model, cursor.getInt(i));
                } else if (type == long.class) {
                    field.setLong(model, cursor.getLong(i));
                } else if (type == boolean.class) {
                    field.setBoolean(model, cursor.getInt(i) != 0);
                } else if (type == double.class) {
                    field.setDouble(model, cursor.getDouble(i));
                } else {
                    field.setFloat(model, cursor.getFloat(i));
                }
            }
            ((LitePalSupport) model).rowId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            return model;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * CREATE TABLE IF NOT EXISTS statement for the model class.
     */
    public static String createTableSql(Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + modelClass.getSimpleName()
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(modelClass)) {
            Class<?> type = field.getType();
            sql.append(", ").append(field.getName()).append(" ")
                    .append(type == String.class ? "TEXT" : type == double.class || type == float.class ? "REAL" : "INTEGER");
        }
        return sql.append(")").toString();
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                Class<?> type = field.getType();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || !(type == String.class || type == int.class || type == long.class || type == boolean.class
                        || type == double.class || type == float.class)) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
