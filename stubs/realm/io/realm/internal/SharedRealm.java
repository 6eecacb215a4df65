// Stand-in for Realm Java 3.x (io.realm.internal.SharedRealm): one Realm file. Here the file is
// kept in memory for the life of the process, one per path, so its tables outlive the Realm
// instances that open and close it.
package io.realm.internal;

import java.util.HashMap;
import java.util.Map;

public final class SharedRealm {
    private static final Map<String, SharedRealm> FILES = new HashMap<String, SharedRealm>();

    private final String path;
    private final Map<String, Table> tables = new HashMap<String, Table>();
    private boolean inTransaction;

    private SharedRealm(String path) {
        this.path = path;
    }

    public static SharedRealm getInstance(String path) {
        synchronized (FILES) {
            SharedRealm sharedRealm = FILES.get(path);
            if (sharedRealm == null) {
                sharedRealm = new SharedRealm(path);
                FILES.put(path, sharedRealm);
            }
            return sharedRealm;
        }
    }

    public String getPath() {
        return path;
    }

    public synchronized boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    public synchronized Table getTable(String name) {
        final Table table = tables.get(name);
        if (table == null) {
            throw new IllegalArgumentException("The class '" + name + "' doesn't exist in this Realm.");
        }
        return table;
    }

    // Creates the tables of the classes the file does not hold yet ("class_" + class name).
    public synchronized void updateSchema(Iterable<OsObjectSchemaInfo> schemaInfos) {
        for (OsObjectSchemaInfo info : schemaInfos) {
            final String name = "class_" + info.className;
            if (!tables.containsKey(name)) {
                tables.put(name, new Table(this, name, info));
            }
        }
    }

    public synchronized void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + path);
        }
        inTransaction = true;
    }

    public synchronized void commitTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Can't commit a non-existing write transaction");
        }
        inTransaction = false;
    }

    public synchronized boolean isInTransaction() {
        return inTransaction;
    }
}
