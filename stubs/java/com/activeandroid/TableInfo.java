// Stand-in written for this project: the table metadata and SQL helpers behind the ActiveAndroid replacement.
package com.activeandroid;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteStatement;

import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The table of one Model class: named by the class's simple name, column "Id" INTEGER PRIMARY KEY
 * AUTOINCREMENT plus one column per @Column field of the class and its superclasses. Values are
 * always bound as parameters.
 */
public final class TableInfo {

    private static final Map<Class<?>, TableInfo> INFOS = new ConcurrentHashMap<>();
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private enum Kind { STRING, INT, LONG, BOOLEAN, DOUBLE, FLOAT, JSON }

    private static final class ColumnInfo {
        final Field field;
        final String name;
        final Kind kind;

        ColumnInfo(Field field, String name, Kind kind) {
            this.field = field;
            this.name = name;
            this.kind = kind;
        }
    }

    private final Class<?> type;
    private final String name;
    private final List<ColumnInfo> columns = new ArrayList<>();
    private final String createSql;
    private final String insertSql;
    private final String insertWithIdSql;
    private final String updateSql;

    private TableInfo(Class<?> type) {
        this.type = type;
        // The table name is always the class's simple name. ActiveAndroid's TableInfo takes the
        // table name, and the id column's name, from a @Table annotation when the class has one,
        // and this stub never reads that annotation.
        this.name = type.getSimpleName();
        StringBuilder create = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(name))
                .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        StringBuilder sets = new StringBuilder();
        Set<String> seen = new HashSet<>();
        for (Class<?> c = type; c != null && c != Model.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                String columnName = column.name().isEmpty() ? field.getName() : column.name();
                if (!seen.add(columnName.toLowerCase())) {
                    continue;
                }
                field.setAccessible(true);
                // A field of any type outside the six kinds is stored as JSON text here, whereas
                // ActiveAndroid stores such types only through a registered TypeSerializer.
                Kind kind = column.isJsonText() ? Kind.JSON : kindOf(field.getType());
                columns.add(new ColumnInfo(field, columnName, kind));
                create.append(", ").append(quote(columnName)).append(' ').append(sqlType(kind));
                if (column.unique()) {
                    create.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict().name());
                }
                if (names.length() > 0) {
                    names.append(", ");
                    marks.append(", ");
                    sets.append(", ");
                }
                names.append(quote(columnName));
                marks.append('?');
                sets.append(quote(columnName)).append(" = ?");
            }
        }
        createSql = create.append(')').toString();
        if (columns.isEmpty()) {
            insertSql = "INSERT INTO " + quote(name) + " DEFAULT VALUES";
            insertWithIdSql = "INSERT INTO " + quote(name) + " (Id) VALUES (?)";
            updateSql = null;
        } else {
            insertSql = "INSERT INTO " + quote(name) + " (" + names + ") VALUES (" + marks + ")";
            insertWithIdSql = "INSERT INTO " + quote(name) + " (" + names + ", Id) VALUES (" + marks + ", ?)";
            updateSql = "UPDATE " + quote(name) + " SET " + sets + " WHERE Id = ?";
        }
    }

    /** The table of this Model class, created in the current database if it is not there yet. */
    public static TableInfo of(Class<?> type) {
        if (!Model.class.isAssignableFrom(type)) {
            throw new IllegalArgumentException(type + " is not a Model");
        }
        TableInfo info = INFOS.get(type);
        if (info == null) {
            info = new TableInfo(type);
            INFOS.put(type, info);
        }
        // This creates the table on every lookup if it is missing. ActiveAndroid's TableInfo runs
        // no SQL; ActiveAndroid creates its models' tables when the database itself is first
        // created.
        ActiveAndroid.openTable(info.name, info.createSql);
        return info;
    }

    public String getName() {
        return name;
    }

    /** The table name quoted for SQL. */
    public String getSqlName() {
        return quote(name);
    }

    /** Tells the table's listeners that it changed. */
    public void notifyChanged() {
        ActiveAndroid.notifyTableChanged(name);
    }

    /** Runs a SELECT with its arguments bound by type (null, numbers, booleans as 1/0, text). */
    public static Cursor query(String sql, final Object[] args) {
        return ActiveAndroid.getDatabase().rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable,
                    SQLiteQuery query) {
                bind(query, args);
                return new SQLiteCursor(driver, editTable, query);
            }
        }, sql, null, null);
    }

    /** Runs an UPDATE or DELETE with its arguments bound by type; returns the rows changed. */
    public static int executeUpdateDelete(String sql, Object[] args) {
        SQLiteStatement statement = ActiveAndroid.getDatabase().compileStatement(sql);
        try {
            bind(statement, args);
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    /** Reads every row of the cursor into new instances, then closes it. */
    @SuppressWarnings("unchecked")
    public <T> List<T> readAll(Cursor cursor) {
        List<T> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                list.add((T) read(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    long save(Model model, Long id) {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        Object[] values = new Object[columns.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = valueOf(model, columns.get(i));
        }
        if (id != null && updateSql != null) {
            Object[] args = new Object[values.length + 1];
            System.arraycopy(values, 0, args, 0, values.length);
            args[values.length] = id;
            if (executeUpdateDelete(updateSql, args) > 0) {
                return id;
            }
        }
        Object[] args = values;
        String sql = insertSql;
        if (id != null) {
            args = new Object[values.length + 1];
            System.arraycopy(values, 0, args, 0, values.length);
            args[values.length] = id;
            sql = insertWithIdSql;
        }
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            bind(statement, args);
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }

    private Object read(Cursor cursor) {
        Model model;
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            model = (Model) constructor.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Cannot create " + type.getName(), e);
        }
        int idIndex = cursor.getColumnIndex("Id");
        model.setRowId(cursor.isNull(idIndex) ? null : cursor.getLong(idIndex));
        for (ColumnInfo column : columns) {
            int index = cursor.getColumnIndex(column.name);
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            Object value;
            switch (column.kind) {
                case STRING:
                    value = cursor.getString(index);
                    break;
                case INT:
                    value = cursor.getInt(index);
                    break;
                case LONG:
                    value = cursor.getLong(index);
                    break;
                case BOOLEAN:
                    value = cursor.getLong(index) != 0;
                    break;
                case DOUBLE:
                    value = cursor.getDouble(index);
                    break;
                case FLOAT:
                    value = cursor.getFloat(index);
                    break;
                default:
                    try {
                        value = MAPPER.readValue(cursor.getString(index),
                                MAPPER.getTypeFactory().constructType(column.field.getGenericType()));
                    } catch (Exception e) {
                        throw new RuntimeException("Cannot read JSON column " + name + "." + column.name, e);
                    }
                    break;
            }
            try {
                column.field.set(model, value);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return model;
    }

    private Object valueOf(Model model, ColumnInfo column) {
        Object value;
        try {
            value = column.field.get(model);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        if (value != null && column.kind == Kind.JSON) {
            try {
                return MAPPER.writeValueAsString(value);
            } catch (Exception e) {
                throw new RuntimeException("Cannot write JSON column " + name + "." + column.name, e);
            }
        }
        return value;
    }

    private static void bind(SQLiteProgram program, Object[] args) {
        if (args == null) {
            return;
        }
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            int index = i + 1;
            if (arg == null) {
                program.bindNull(index);
            } else if (arg instanceof Boolean) {
                program.bindLong(index, (Boolean) arg ? 1 : 0);
            } else if (arg instanceof Double || arg instanceof Float) {
                program.bindDouble(index, ((Number) arg).doubleValue());
            } else if (arg instanceof Number) {
                program.bindLong(index, ((Number) arg).longValue());
            } else {
                program.bindString(index, arg.toString());
            }
        }
    }

    private static Kind kindOf(Class<?> c) {
        if (c == String.class) {
            return Kind.STRING;
        } else if (c == int.class || c == Integer.class) {
            return Kind.INT;
        } else if (c == long.class || c == Long.class) {
            return Kind.LONG;
        } else if (c == boolean.class || c == Boolean.class) {
            return Kind.BOOLEAN;
        } else if (c == double.class || c == Double.class) {
            return Kind.DOUBLE;
        } else if (c == float.class || c == Float.class) {
            return Kind.FLOAT;
        }
        // Any other type is kept as JSON text, as isJsonText would.
        return Kind.JSON;
    }

    private static String sqlType(Kind kind) {
        switch (kind) {
            case INT:
            case LONG:
            case BOOLEAN:
                return "INTEGER";
            case DOUBLE:
            case FLOAT:
                return "REAL";
            default:
                return "TEXT";
        }
    }

    private static String quote(String identifier) {
        return '"' + identifier.replace("\"", "\"\"") + '"';
    }
}
