package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for LitePal (not served by a registry): an object store over android.database.sqlite.
 * assets/litepal.xml names the database (dbname), its version and the model classes (mapping); each
 * model gets a table of its simple name, with an "id" key and a column per stored field.
 */
public class LitePal {
    private static Context context;
    private static SQLiteOpenHelper helper;

    public static synchronized void initialize(Context ctx) {
        if (context != ctx.getApplicationContext()) {
            context = ctx.getApplicationContext();
            helper = null;
        }
    }

    public static synchronized SQLiteDatabase db() {
        if (helper == null) {
            String name = "litepal";
            int version = 1;
            List<String> classes = new ArrayList<>();
            try (InputStream in = context.getAssets().open("litepal.xml")) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                    if (e != XmlPullParser.START_TAG) continue;
                    if (parser.getName().equals("dbname")) name = parser.getAttributeValue(null, "value");
                    if (parser.getName().equals("version")) version = Integer.parseInt(parser.getAttributeValue(null, "value"));
                    if (parser.getName().equals("mapping")) classes.add(parser.getAttributeValue(null, "class"));
                }
            } catch (Exception e) {
                throw new IllegalStateException("assets/litepal.xml", e);
            }
            helper = new SQLiteOpenHelper(context, name + ".db", null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    for (String c : classes) {
                        try {
                            db.execSQL(createTable(Class.forName(c)));
                        } catch (ClassNotFoundException e) {
                            throw new IllegalStateException(c, e);
                        }
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    for (String c : classes) {
                        // On a version change this stub drops the table of each mapped class and
                        // creates it again empty, so stored rows are lost; LitePal itself upgrades
                        // the tables in place and keeps their data.
                        db.execSQL("DROP TABLE IF EXISTS " + c.substring(c.lastIndexOf('.') + 1));
                    }
                    onCreate(db);
                }
            };
        }
        return helper.getWritableDatabase();
    }

    static String createTable(Class<?> model) {
        StringBuilder sql = new StringBuilder("CREATE TABLE " + model.getSimpleName()
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(model)) {
            if (field.getName().equalsIgnoreCase("id")) continue;
            Class<?> t = field.getType();
            String type = t == float.class || t == double.class || t == Float.class || t == Double.class
                    ? "REAL" : t == String.class ? "TEXT" : "INTEGER";
            Column column = field.getAnnotation(Column.class);
            sql.append(", ").append(field.getName()).append(' ').append(type)
                    .append(column != null && column.unique() ? " UNIQUE" : "");
        }
        return sql.append(')').toString();
    }

    /** The stored fields of a model: numbers, booleans and strings not marked @Column(ignore). */
    public static List<Field> columns(Class<?> model) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = model; c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                Class<?> t = field.getType();
                // Date and byte[] fields are left out of the table in this stub, unlike LitePal,
                // which stores them as columns.
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())
                        || (column != null && column.ignore()) || field.isSynthetic()
                        || !(t.isPrimitive() || t == String.class || Number.class.isAssignableFrom(t)
                        || t == Boolean.class)) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    public static void setNumber(Field field, Object target, long value) throws IllegalAccessException {
        Class<?> t = field.getType();
        if (t == int.class || t == Integer.class) field.set(target, (int) value);
        else if (t == long.class || t == Long.class) field.set(target, value);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        List<T> result = new ArrayList<>();
        List<Field> fields = columns(modelClass);
        try (Cursor cursor = db().query(modelClass.getSimpleName(), null, null, null, null, null, "id")) {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                for (Field field : fields) {
                    int i = cursor.getColumnIndex(field.getName());
                    if (cursor.isNull(i)) continue;
                    Class<?> t = field.getType();
                    if (t == String.class) field.set(model, cursor.getString(i));
                    else if (t == boolean.class || t == Boolean.class) field.set(model, cursor.getInt(i) != 0);
                    else if (t == float.class || t == Float.class) field.set(model, cursor.getFloat(i));
                    else if (t == double.class || t == Double.class) field.set(model, cursor.getDouble(i));
                    else if (t == short.class || t == Short.class) field.set(model, cursor.getShort(i));
                    else setNumber(field, model, cursor.getLong(i));
                }
                LitePalSupport.loaded((LitePalSupport) model, cursor.getLong(cursor.getColumnIndex("id")));
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(modelClass.getName(), e);
        }
        return result;
    }

    public static <T extends LitePalSupport> void saveAll(Collection<T> models) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (T model : models) {
                model.save();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static int deleteAll(Class<?> modelClass) {
        return db().delete(modelClass.getSimpleName(), null, null);
    }
}
