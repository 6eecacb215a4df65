// Stand-in for Realm Java 3.x (io.realm.internal.ColumnInfo): the column indices of one model
// class, resolved by name. b = addColumnDetails, c = copy(boolean), d = copy(src, dst).
package io.realm.internal;

import io.realm.RealmFieldType;

public abstract class ColumnInfo {

    protected ColumnInfo(int mapSize) {
    }

    protected ColumnInfo(ColumnInfo src, boolean mutable) {
    }

    // addColumnDetails: the index of the named column, -1 when the table has none.
    protected final long b(Table table, String columnName, RealmFieldType columnType) {
        return table.E(columnName);
    }

    protected abstract ColumnInfo c(boolean mutable);

    protected abstract void d(ColumnInfo src, ColumnInfo dst);
}
