// Stand-in for Realm Java 3.x (io.realm.internal.OsObject): the row of a new object.
package io.realm.internal;

public class OsObject {

    // A new row holding the key; an existing key throws.
    public static long createRowWithPrimaryKey(Table table, Object primaryKeyValue) {
        final long pkColumnIndex = table.getPrimaryKey();
        final long found = (primaryKeyValue == null)
                ? table.findFirstNull(pkColumnIndex) : table.findFirstString(pkColumnIndex, (String) primaryKeyValue);
        if (found != Table.NO_MATCH) {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        final long rowIndex = table.addEmptyRow();
        table.setValue(pkColumnIndex, rowIndex, primaryKeyValue);
        return rowIndex;
    }
}
