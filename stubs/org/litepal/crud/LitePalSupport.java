package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

import java.lang.reflect.Field;

/**
 * Stand-in for LitePal's LitePalSupport (LitePal is not served by a registry): a model saved to
 * and deleted from its table in SQLite. A row's key is the column "id"; a model field named id
 * gets it too.
 */
public class LitePalSupport {
    long baseObjId;

    public boolean save() {
        try {
            ContentValues values = new ContentValues();
            Field idField = null;
            for (Field field : LitePal.columns(getClass())) {
                if (field.getName().equalsIgnoreCase("id")) {
                    idField = field;
                    continue;
                }
                Object value = field.get(this);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else {
                    values.put(field.getName(), value.toString());
                }
            }
            String table = getClass().getSimpleName();
            if (baseObjId > 0) {
                LitePal.db().update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)});
            } else {
                baseObjId = LitePal.db().insertOrThrow(table, null, values);
            }
            if (idField != null) {
                LitePal.setNumber(idField, this, baseObjId);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        int rows = LitePal.db().delete(getClass().getSimpleName(), "id = ?",
                new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }

    /** Called by LitePal when it builds a model from a stored row. */
    public static void loaded(LitePalSupport model, long id) {
        model.baseObjId = id;
    }
}
