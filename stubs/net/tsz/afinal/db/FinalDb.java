package net.tsz.afinal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for afinal's FinalDb (the library is not served): keeps plain beans in SQLite, one
 * table per bean class and one column per field of a simple type (String, numbers, boolean).
 * A field "id" of type int or long is the row id, filled in on save. Where clauses take "?"
 * parameters.
 */
public class FinalDb {

    private static final String DEFAULT_NAME = "afinal.db";
    private static final Map<String, FinalDb> instances = new HashMap<>();

    private final SQLiteDatabase db;
    private final Set<Class<?>> tables = new HashSet<>();

    private FinalDb(SQLiteDatabase db) {
        this.db = db;
    }

    /** The app's database, opened once. */
    public static synchronized FinalDb create(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String path = app.getDatabasePath(DEFAULT_NAME).getAbsolutePath();
        FinalDb finalDb = instances.get(path);
        if (finalDb == null || !finalDb.db.isOpen()) {
            finalDb = new FinalDb(app.openOrCreateDatabase(DEFAULT_NAME, Context.MODE_PRIVATE, null));
            instances.put(path, finalDb);
        }
        return finalDb;
    }

    /** Stores the bean as a new row; an int/long "id" field gets the new row id. */
    public synchronized void save(Object bean) {
        checkTable(bean.getClass());
        ContentValues values = toValues(bean);
        Field id = idField(bean.getClass());
        if (id != null && isRowId(id)) {
            values.remove("id");
        }
        long rowId = db.insertOrThrow(table(bean.getClass()), null, values);
        if (id != null && isRowId(id)) {
            try {
                if (id.getType() == int.class || id.getType() == Integer.class) {
                    id.set(bean, (int) rowId);
                } else {
                    id.set(bean, rowId);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The beans of the class whose rows match the where clause (all when it is null). */
    public synchronized <T> List<T> findAllByWhere(Class<T> type, String where, String... args) {
        checkTable(type);
        List<T> result = new ArrayList<>();
        // afinal's findAllByWhere takes a single where string put straight into its SQL, with no
        // bind arguments; here "?" arguments are bound, and with none the clause runs as written.
        Cursor cursor = db.query(table(type), null, where, args.length == 0 ? null : args, null, null, null);
        try {
            while (cursor.moveToNext()) {
                result.add(fromCursor(type, cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /** Removes the rows of the class that match the where clause (all when it is null). */
    public synchronized void deleteByWhere(Class<?> type, String where, String... args) {
        checkTable(type);
        // As with findAllByWhere, afinal's deleteByWhere takes only a where string, with no bind
        // arguments.
        db.delete(table(type), where, args.length == 0 ? null : args);
    }

    private void checkTable(Class<?> type) {
        if (tables.contains(type)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(type)).append(" (");
        Field id = idField(type);
        boolean first = true;
        if (id != null && isRowId(id)) {
            sql.append("id INTEGER PRIMARY KEY AUTOINCREMENT");
            first = false;
        }
        for (Field field : columns(type)) {
            if (id != null && field.getName().equals("id") && isRowId(id)) {
                continue;
            }
            sql.append(first ? "" : ", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
            first = false;
        }
        db.execSQL(sql.append(')').toString());
        tables.add(type);
    }

    private static String table(Class<?> type) {
        return type.getName().replace('.', '_').replace('$', '_');
    }

    private static Field idField(Class<?> type) {
        for (Field field : columns(type)) {
            // afinal also takes a field marked @Id or named "_id" as the key; here only a field
            // named "id" counts.
            if (field.getName().equals("id")) {
                return field;
            }
        }
        return null;
    }

    private static boolean isRowId(Field field) {
        Class<?> t = field.getType();
        return t == int.class || t == Integer.class || t == long.class || t == Long.class;
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == boolean.class || t == Boolean.class) return "INTEGER";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        return null;
    }

    private static ContentValues toValues(Object bean) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(bean.getClass())) {
                Object v = field.get(bean);
                String name = field.getName();
                if (v == null) values.putNull(name);
                else if (v instanceof String) values.put(name, (String) v);
                else if (v instanceof Boolean) values.put(name, (Boolean) v ? 1 : 0);
                else if (v instanceof Float || v instanceof Double) values.put(name, ((Number) v).doubleValue());
                else values.put(name, ((Number) v).longValue());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static <T> T fromCursor(Class<T> type, Cursor cursor) {
        try {
            java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T bean = constructor.newInstance();
            for (Field field : columns(type)) {
                int i = cursor.getColumnIndex(field.getName());
                if (i < 0 || cursor.isNull(i)) {
                    continue;
                }
                Class<?> t = field.getType();
                if (t == String.class) field.set(bean, cursor.getString(i));
                else if (t == int.class || t == Integer.class) field.set(bean, cursor.getInt(i));
                else if (t == long.class || t == Long.class) field.set(bean, cursor.getLong(i));
                else if (t == short.class || t == Short.class) field.set(bean, cursor.getShort(i));
                else if (t == boolean.class || t == Boolean.class) field.set(bean, cursor.getInt(i) != 0);
                else if (t == float.class || t == Float.class) field.set(bean, cursor.getFloat(i));
                else field.set(bean, cursor.getDouble(i));
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot rebuild " + type.getName(), e);
        }
    }
}
