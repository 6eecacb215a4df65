// Stand-in for Realm Java 3.x (io.realm.exceptions.RealmMigrationNeededException): the stored
// schema differs from the model classes.
package io.realm.exceptions;

public final class RealmMigrationNeededException extends RuntimeException {
    public RealmMigrationNeededException(String canonicalRealmPath, String detailMessage) {
        super(detailMessage + " (" + canonicalRealmPath + ")");
    }
}
