// Stand-in for Realm Java 3.x (io.realm.RealmResults): the managed objects a query found, made one
// by one on access through the mediator.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Long> rowIndices;

    RealmResults(Realm realm, Class<E> clazz, List<Long> rowIndices) {
        this.realm = realm;
        this.clazz = clazz;
        this.rowIndices = rowIndices;
    }

    @Override
    public E get(int location) {
        realm.checkIfValid();
        return realm.get(clazz, rowIndices.get(location));
    }

    @Override
    public int size() {
        return rowIndices.size();
    }
}
