// Stand-in for Realm Java 3.x (io.realm.Sort): the order of a sorted query.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
