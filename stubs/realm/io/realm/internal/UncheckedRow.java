// Stand-in for Realm Java 3.x (io.realm.internal.UncheckedRow): one row of a Table, read and
// written in place.
package io.realm.internal;

public class UncheckedRow implements Row {
    private final Table table;
    private final long index;

    UncheckedRow(Table table, long index) {
        this.table = table;
        this.index = index;
    }

    @Override
    public String u(long columnIndex) {
        return (String) table.getValue(columnIndex, index);
    }

    @Override
    public long t(long columnIndex) {
        return (Long) table.getValue(columnIndex, index);
    }

    @Override
    public void f(long columnIndex, String value) {
        table.A0(columnIndex, index, value, false);
    }

    @Override
    public void w(long columnIndex, long value) {
        table.w0(columnIndex, index, value, false);
    }

    @Override
    public void j(long columnIndex) {
        table.x0(columnIndex, index, false);
    }

    @Override
    public Table h() {
        return table;
    }

    @Override
    public long e() {
        return index;
    }
}
