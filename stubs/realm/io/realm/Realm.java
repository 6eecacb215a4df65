// Stand-in for Realm Java 3.x (io.realm.Realm): the public API the app uses (init,
// getDefaultInstance, where, insert, copyFromRealm, transactions, close) and the members the
// generated proxy calls (schema, getTable, createObjectInternal, copyToRealm).
// Objects go in and out only through the generated DefaultRealmModuleMediator, as in Realm.
package io.realm;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.realm.internal.OsObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

public class Realm extends BaseRealm {
    public static final String DEFAULT_REALM_NAME = "default.realm";

    private static String defaultPath;
    private static RealmProxyMediator mediator;

    final RealmSchema schema;

    private Realm(SharedRealm sharedRealm) {
        super(sharedRealm);
        this.schema = new RealmSchema(sharedRealm, mediator);
    }

    // region [Public API]

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        defaultPath = new File(context.getFilesDir(), DEFAULT_REALM_NAME).getAbsolutePath();
        if (mediator == null) {
            try {
                // The annotation processor generates the mediator into the app.
                mediator = (RealmProxyMediator) Class.forName("io.realm.DefaultRealmModuleMediator")
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not find io.realm.DefaultRealmModuleMediator", e);
            }
        }
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultPath == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        // Each call builds a new instance and a new RealmSchema over the one in-memory file for
        // the path. Realm instead returns an instance cached per thread and counts the references
        // to it.
        return new Realm(SharedRealm.getInstance(defaultPath));
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<E>(this, clazz);
    }

    public void insert(RealmModel object) {
        checkIfValid();
        if (object == null) {
            throw new IllegalArgumentException("Null object cannot be inserted into Realm.");
        }
        mediator.insert(this, object, new HashMap<RealmModel, Long>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkIfValid();
        final ArrayList<E> unmanagedObjects = new ArrayList<E>();
        final Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache = new HashMap<RealmModel, RealmObjectProxy.CacheData<RealmModel>>();
        for (E object : realmObjects) {
            // No check is made that each object is a valid managed object. Realm rejects unmanaged
            // or deleted objects with an IllegalArgumentException before copying.
            unmanagedObjects.add(mediator.createDetachedCopy(object, Integer.MAX_VALUE, cache));
        }
        return unmanagedObjects;
    }

    // endregion

    // region [Called by the generated proxy]

    public Table getTable(Class<? extends RealmModel> clazz) {
        return schema.getTable(clazz);
    }

    <E extends RealmModel> E createObjectInternal(Class<E> clazz, Object primaryKeyValue, boolean acceptDefaultValue, List<String> excludeFields) {
        final long rowIndex = OsObject.createRowWithPrimaryKey(getTable(clazz), primaryKeyValue);
        return get(clazz, rowIndex, acceptDefaultValue, excludeFields);
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        checkIfValid();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        return mediator.copyOrUpdate(this, object, false, new HashMap<RealmModel, RealmObjectProxy>());
    }

    // endregion

    // A managed object on one row, made by the mediator.
    <E extends RealmModel> E get(Class<E> clazz, long rowIndex, boolean acceptDefaultValue, List<String> excludeFields) {
        return mediator.newInstance(clazz, this, getTable(clazz).getUncheckedRow(rowIndex), schema.getColumnInfo(clazz), acceptDefaultValue, excludeFields);
    }

    <E extends RealmModel> E get(Class<E> clazz, long rowIndex) {
        return get(clazz, rowIndex, false, Collections.<String>emptyList());
    }
}
