// Stand-in for Realm Java 3.x (io.realm.BaseRealm): what every Realm instance has. The 3.x names as
// the project's proxy calls them: I = objectContext, v = threadId, j = checkIfValid, X = getPath;
// in RealmObjectContext, g = set, a = clear, c/e/f/b/d = getColumnInfo/getRealm/getRow/
// getAcceptDefaultValue/getExcludeFields.
package io.realm;

import java.io.Closeable;
import java.util.List;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;

public abstract class BaseRealm implements Closeable {

    public static final class RealmObjectContext {
        private BaseRealm realm;
        private Row row;
        private ColumnInfo columnInfo;
        private boolean acceptDefaultValue;
        private List<String> excludeFields;

        public void g(BaseRealm realm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
            this.realm = realm;
            this.row = row;
            this.columnInfo = columnInfo;
            this.acceptDefaultValue = acceptDefaultValue;
            this.excludeFields = excludeFields;
        }

        public BaseRealm e() {
            return realm;
        }

        public Row f() {
            return row;
        }

        public ColumnInfo c() {
            return columnInfo;
        }

        public boolean b() {
            return acceptDefaultValue;
        }

        public List<String> d() {
            return excludeFields;
        }

        public void a() {
            g(null, null, null, false, null);
        }
    }

    public static final ThreadLocal<RealmObjectContext> I = new ThreadLocal<RealmObjectContext>() {
        @Override
        protected RealmObjectContext initialValue() {
            return new RealmObjectContext();
        }
    };

    final long v;
    final SharedRealm sharedRealm;
    private boolean closed;

    BaseRealm(SharedRealm sharedRealm) {
        this.v = Thread.currentThread().getId();
        this.sharedRealm = sharedRealm;
    }

    public String X() {
        return sharedRealm.I();
    }

    protected void j() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
        if (v != Thread.currentThread().getId()) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }

    public void beginTransaction() {
        j();
        sharedRealm.beginTransaction();
    }

    public void commitTransaction() {
        j();
        sharedRealm.commitTransaction();
    }

    @Override
    public void close() {
        if (v != Thread.currentThread().getId()) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm instance can only be closed on the thread it was created.");
        }
        closed = true;
    }
}
