// Stand-in for Realm Java 3.x (io.realm.RealmFieldType): the column types the project's model uses.
package io.realm;

public enum RealmFieldType {
    INTEGER,
    STRING
}
