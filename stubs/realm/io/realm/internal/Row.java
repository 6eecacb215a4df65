// Stand-in for Realm Java 3.x (io.realm.internal.Row): the cells of one row, by column index.
package io.realm.internal;

public interface Row {

    String getString(long columnIndex);

    long getLong(long columnIndex);

    void setString(long columnIndex, String value);

    void setLong(long columnIndex, long value);

    void setNull(long columnIndex);

    Table getTable();

    long getIndex();
}
