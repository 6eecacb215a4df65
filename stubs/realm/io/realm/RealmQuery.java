// Stand-in for Realm Java 3.x (io.realm.RealmQuery): the queries the app runs (equalTo, findFirst,
// findAllSorted), evaluated over the rows of the class's table.
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.realm.internal.Table;

public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Table table;
    private final List<Long> rowIndices = new ArrayList<Long>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.table = realm.getTable(clazz);
        // The row set is taken when the query is made, so rows added later are not seen. Realm
        // evaluates the query when it is run.
        for (long i = 0; i < table.size(); i++) {
            rowIndices.add(i);
        }
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        realm.checkIfValid();
        final long columnIndex = columnIndex(fieldName);
        for (int i = rowIndices.size() - 1; i >= 0; i--) {
            final Object cell = table.getValue(columnIndex, rowIndices.get(i));
            if (value == null ? cell != null : !value.equals(cell)) {
                rowIndices.remove(i);
            }
        }
        return this;
    }

    public E findFirst() {
        realm.checkIfValid();
        return rowIndices.isEmpty() ? null : realm.get(clazz, rowIndices.get(0));
    }

    // Nulls sort first in ascending order, as in Realm.
    @SuppressWarnings("unchecked")
    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        realm.checkIfValid();
        final long columnIndex = columnIndex(fieldName);
        final List<Long> sorted = new ArrayList<Long>(rowIndices);
        Collections.sort(sorted, (a, b) -> {
            final Object x = table.getValue(columnIndex, a);
            final Object y = table.getValue(columnIndex, b);
            final int order = (x == null || y == null)
                    ? Boolean.compare(y == null, x == null) : ((Comparable<Object>) x).compareTo(y);
            return (sortOrder == Sort.DESCENDING) ? -order : order;
        });
        // The result is a fixed list of row indices. Realm's RealmResults is live and follows
        // later changes to the table.
        return new RealmResults<E>(realm, clazz, sorted);
    }

    private long columnIndex(String fieldName) {
        final long columnIndex = table.getColumnIndex(fieldName);
        if (columnIndex < 0) {
            throw new IllegalArgumentException("Invalid field name: '" + fieldName + "'.");
        }
        return columnIndex;
    }
}
