// Stand-in for Realm Java 3.x (io.realm.internal.Table): one class's rows, held in memory by the
// SharedRealm of its file. The native* statics reach the table through its "native pointer" (an
// id here).
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;

import io.realm.RealmFieldType;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

public class Table {
    public static final long NO_MATCH = -1;
    public static final long NO_PRIMARY_KEY = -2;

    private static final List<Table> NATIVE_TABLES = new ArrayList<Table>();

    private final SharedRealm sharedRealm;
    private final String name;
    private final List<OsObjectSchemaInfo.Property> columns;
    private final List<Object[]> rows = new ArrayList<Object[]>();
    private final long nativePtr;

    Table(SharedRealm sharedRealm, String name, OsObjectSchemaInfo schemaInfo) {
        this.sharedRealm = sharedRealm;
        this.name = name;
        this.columns = schemaInfo.properties;
        synchronized (NATIVE_TABLES) {
            NATIVE_TABLES.add(this);
            // The id is the table's 1-based position in this list, and fromPtr maps it back by
            // subtracting one. Unlike a native pointer, it is never freed, so every table made in
            // the process stays listed.
            this.nativePtr = NATIVE_TABLES.size();
        }
    }

    // region [Columns]

    public long getColumnCount() {
        return columns.size();
    }

    public long getColumnIndex(String columnName) {
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).name.equals(columnName)) {
                return i;
            }
        }
        return NO_MATCH;
    }

    public String getColumnName(long columnIndex) {
        return columns.get((int) columnIndex).name;
    }

    public RealmFieldType getColumnType(long columnIndex) {
        return columns.get((int) columnIndex).type;
    }

    public long getPrimaryKey() {
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).isPrimaryKey) {
                return i;
            }
        }
        return NO_PRIMARY_KEY;
    }

    public boolean hasPrimaryKey() {
        return getPrimaryKey() >= 0;
    }

    public boolean hasSearchIndex(long columnIndex) {
        return columns.get((int) columnIndex).isIndexed;
    }

    public boolean isColumnNullable(long columnIndex) {
        return columns.get((int) columnIndex).isNullable;
    }

    public String getName() {
        return name;
    }

    // endregion

    // region [Rows]

    public long size() {
        return rows.size();
    }

    public UncheckedRow getUncheckedRow(long rowIndex) {
        return new UncheckedRow(this, rowIndex);
    }

    public long findFirstNull(long columnIndex) {
        return findFirst(columnIndex, null);
    }

    public long findFirstString(long columnIndex, String value) {
        if (value == null) {
            throw new IllegalArgumentException("null is not supported");
        }
        return findFirst(columnIndex, value);
    }

    private long findFirst(long columnIndex, Object value) {
        for (int i = 0; i < rows.size(); i++) {
            final Object cell = rows.get(i)[(int) columnIndex];
            if (value == null ? cell == null : value.equals(cell)) {
                return i;
            }
        }
        return NO_MATCH;
    }

    // The stored value of one cell: a String, a Long, or null.
    public Object getValue(long columnIndex, long rowIndex) {
        return rows.get((int) rowIndex)[(int) columnIndex];
    }

    // A new row with the defaults: 0 for required integers, "" for required strings, else null.
    long addEmptyRow() {
        checkWritable();
        final Object[] row = new Object[columns.size()];
        for (int i = 0; i < row.length; i++) {
            final OsObjectSchemaInfo.Property column = columns.get(i);
            if (!column.isNullable) {
                row[i] = (column.type == RealmFieldType.INTEGER) ? (Object) 0L : "";
            }
        }
        rows.add(row);
        return rows.size() - 1;
    }

    void setValue(long columnIndex, long rowIndex, Object value) {
        checkWritable();
        final OsObjectSchemaInfo.Property column = columns.get((int) columnIndex);
        if (value == null && !column.isNullable) {
            throw new IllegalArgumentException("Trying to set non-nullable field '" + column.name + "' to null.");
        }
        rows.get((int) rowIndex)[(int) columnIndex] = value;
    }

    private void checkWritable() {
        if (!sharedRealm.isInTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    /**
     * isDefault is ignored by this setter and the two after it. Realm passes it to the native
     * table along with the value.
     */
    public void setNull(long columnIndex, long rowIndex, boolean isDefault) {
        setValue(columnIndex, rowIndex, null);
    }

    public void setString(long columnIndex, long rowIndex, String value, boolean isDefault) {
        setValue(columnIndex, rowIndex, value);
    }

    public void setLong(long columnIndex, long rowIndex, long value, boolean isDefault) {
        setValue(columnIndex, rowIndex, value);
    }

    public static void throwDuplicatePrimaryKeyException(Object value) {
        throw new RealmPrimaryKeyConstraintException("Value already exists: " + value);
    }

    // endregion

    // region [Native]

    public long getNativePtr() {
        return nativePtr;
    }

    private static Table fromPtr(long nativeTablePtr) {
        synchronized (NATIVE_TABLES) {
            return NATIVE_TABLES.get((int) nativeTablePtr - 1);
        }
    }

    public static long nativeFindFirstNull(long nativeTablePtr, long columnIndex) {
        return fromPtr(nativeTablePtr).findFirstNull(columnIndex);
    }

    public static long nativeFindFirstString(long nativeTablePtr, long columnIndex, String value) {
        return fromPtr(nativeTablePtr).findFirstString(columnIndex, value);
    }

    public static void nativeSetString(long nativeTablePtr, long columnIndex, long rowIndex, String value, boolean isDefault) {
        fromPtr(nativeTablePtr).setString(columnIndex, rowIndex, value, isDefault);
    }

    public static void nativeSetLong(long nativeTablePtr, long columnIndex, long rowIndex, long value, boolean isDefault) {
        fromPtr(nativeTablePtr).setLong(columnIndex, rowIndex, value, isDefault);
    }

    public static void nativeSetNull(long nativeTablePtr, long columnIndex, long rowIndex, boolean isDefault) {
        fromPtr(nativeTablePtr).setNull(columnIndex, rowIndex, isDefault);
    }

    // endregion
}
