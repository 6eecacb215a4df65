// Stand-in for Realm Java 3.x (io.realm.internal.OsObject): d = createRowWithPrimaryKey.
package io.realm.internal;

public class OsObject {

    // createRowWithPrimaryKey(Table, Object): a new row holding the key; an existing key throws.
    public static long d(Table table, Object primaryKeyValue) {
        final long pkColumnIndex = table.O();
        final long found = (primaryKeyValue == null)
                ? table.w(pkColumnIndex) : table.x(pkColumnIndex, (String) primaryKeyValue);
        if (found != Table.NO_MATCH) {
            Table.C0(primaryKeyValue);
        }
        final long rowIndex = table.addEmptyRow();
        table.setValue(pkColumnIndex, rowIndex, primaryKeyValue);
        return rowIndex;
    }
}
