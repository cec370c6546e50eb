/*
 * Part of the LitePal 2.0.x stand-in (org.litepal, not served by any registry): the store behind
 * LitePal and LitePalSupport, over android.database.sqlite. The table of a model class is named
 * after the class and made on first use from its non-static, non-transient fields of type String,
 * int/long/short/byte/boolean/float/double or their boxed types (missing columns are added to an
 * existing table); the row id is the column "id". The database name is the <dbname value> of
 * assets/litepal.xml when that file exists, else "litepal". Conditions always go to SQLite as a
 * clause with ? placeholders and separate arguments.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps one writable database, opened lazily by database() after init() has stored the application
 * context, and a per-class cache of persisted fields in sColumns. table() fills that cache the
 * first time a class is used, and save() and find() read the cache after calling table(), so the
 * field list always comes after the table is made. find() builds each row with the no-argument
 * constructor and matches fields to columns by name. delete() and find() split the conditions into
 * a clause and its arguments.
 */
public final class SQLiteStore {
    private static final String ID = "id";
    private static Context sContext;
    private static SQLiteOpenHelper sHelper;
    private static final Map<Class<?>, List<Field>> sColumns = new ConcurrentHashMap<>();

    private SQLiteStore() {
    }

    public static synchronized void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private static synchronized SQLiteDatabase database() {
        if (sHelper == null) {
            if (sContext == null) {
                throw new IllegalStateException("LitePal.initialize(Context) has not been called");
            }
            // The version is fixed at 1 and both hooks are empty, so the version and mapping list
            // of litepal.xml are ignored here. LitePal instead creates and upgrades the mapped
            // tables from that version.
            sHelper = new SQLiteOpenHelper(sContext, dbName(sContext), null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return sHelper.getWritableDatabase();
    }

    private static String dbName(Context context) {
        String name = "litepal";
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int ev = parser.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next()) {
                if (ev == XmlPullParser.START_TAG && "dbname".equals(parser.getName())) {
                    String value = parser.getAttributeValue(null, "value");
                    if (value != null && !value.trim().isEmpty()) {
                        name = value.trim();
                    }
                }
            }
        } catch (Exception ignored) {
            // no litepal.xml: the default name is used
        }
        return name.endsWith(".db") ? name : name + ".db";
    }

    /** The table of the model class, made or completed on first use. */
    private static synchronized String table(Class<?> cls) {
        String table = cls.getSimpleName();
        if (sColumns.containsKey(cls)) {
            return table;
        }
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || ID.equalsIgnoreCase(f.getName()) || sqlType(f.getType()) == null) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
            }
        }
        SQLiteDatabase db = database();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields) {
            sql.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
        }
        db.execSQL(sql.append(')').toString());
        Set<String> existing = new HashSet<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            int nameIndex = c.getColumnIndex("name");
            while (c.moveToNext()) {
                existing.add(c.getString(nameIndex).toLowerCase());
            }
        }
        for (Field f : fields) {
            if (!existing.contains(f.getName().toLowerCase())) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + f.getName() + ' ' + sqlType(f.getType()));
            }
        }
        sColumns.put(cls, fields);
        return table;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        return null;
    }

    static void save(LitePalSupport model) {
        String table = table(model.getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field f : sColumns.get(model.getClass())) {
                put(values, f.getName(), f.get(model));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        SQLiteDatabase db = database();
        if (model.baseObjId > 0
                && db.update(table, values, ID + " = ?", new String[]{Long.toString(model.baseObjId)}) > 0) {
            return;
        }
        long id = db.insertOrThrow(table, null, values);
        model.baseObjId = id;
    }

    private static void put(ContentValues values, String column, Object v) {
        if (v == null) {
            values.putNull(column);
        } else if (v instanceof String) {
            values.put(column, (String) v);
        } else if (v instanceof Boolean) {
            values.put(column, ((Boolean) v) ? 1 : 0);
        } else if (v instanceof Float || v instanceof Double) {
            values.put(column, ((Number) v).doubleValue());
        } else {
            values.put(column, ((Number) v).longValue());
        }
    }

    /** conditions: null/empty, or a clause with ? placeholders followed by its arguments. */
    public static <T> List<T> find(Class<T> cls, String[] conditions) {
        String table = table(cls);
        List<Field> fields = sColumns.get(cls);
        List<T> result = new ArrayList<>();
        try (Cursor c = database().query(table, null, clause(conditions), args(conditions),
                null, null, ID + " ASC")) {
            Constructor<T> ctor = cls.getDeclaredConstructor();
            ctor.setAccessible(true);
            while (c.moveToNext()) {
                T item = ctor.newInstance();
                for (Field f : fields) {
                    int index = c.getColumnIndex(f.getName());
                    if (index >= 0) {
                        f.set(item, read(c, index, f.getType()));
                    }
                }
                if (item instanceof LitePalSupport) {
                    ((LitePalSupport) item).baseObjId = c.getLong(c.getColumnIndex(ID));
                }
                result.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + cls.getName(), e);
        }
        return result;
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (c.isNull(i)) {
            if (!t.isPrimitive()) {
                return null;
            }
            return t == boolean.class ? Boolean.FALSE : defaultPrimitive(t);
        }
        if (t == String.class) {
            return c.getString(i);
        }
        if (t == int.class || t == Integer.class) {
            return c.getInt(i);
        }
        if (t == long.class || t == Long.class) {
            return c.getLong(i);
        }
        if (t == short.class || t == Short.class) {
            return c.getShort(i);
        }
        if (t == byte.class || t == Byte.class) {
            return (byte) c.getInt(i);
        }
        if (t == boolean.class || t == Boolean.class) {
            return c.getInt(i) != 0;
        }
        if (t == float.class || t == Float.class) {
            return c.getFloat(i);
        }
        return c.getDouble(i);
    }

    private static Object defaultPrimitive(Class<?> t) {
        if (t == int.class) {
            return 0;
        }
        if (t == long.class) {
            return 0L;
        }
        if (t == short.class) {
            return (short) 0;
        }
        if (t == byte.class) {
            return (byte) 0;
        }
        if (t == float.class) {
            return 0f;
        }
        return 0d;
    }

    public static int delete(Class<?> cls, String[] conditions) {
        String table = table(cls);
        return database().delete(table, clause(conditions), args(conditions));
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
