// Stand-in for Realm Java 3.x (io.realm.exceptions.RealmPrimaryKeyConstraintException): a row with
// the same primary key already exists.
package io.realm.exceptions;

public class RealmPrimaryKeyConstraintException extends RuntimeException {
    public RealmPrimaryKeyConstraintException(String detailMessage) {
        super(detailMessage);
    }
}
