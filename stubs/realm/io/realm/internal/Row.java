// Stand-in for Realm Java 3.x (io.realm.internal.Row), with the 3.x names as the project's proxy
// calls them: u = getString, t = getLong, f = setString, w = setLong, j = setNull, h = getTable,
// e = getIndex.
package io.realm.internal;

public interface Row {

    String u(long columnIndex);

    long t(long columnIndex);

    void f(long columnIndex, String value);

    void w(long columnIndex, long value);

    void j(long columnIndex);

    Table h();

    long e();
}
