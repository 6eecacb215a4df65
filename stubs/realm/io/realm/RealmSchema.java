// Stand-in for Realm Java 3.x (io.realm.RealmSchema): the tables and column indices of the model
// classes in one Realm.
package io.realm;

import java.util.HashMap;
import java.util.Map;

import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

public class RealmSchema {
    private final Map<Class<? extends RealmModel>, ColumnInfo> columnInfos = new HashMap<Class<? extends RealmModel>, ColumnInfo>();
    private final Map<Class<? extends RealmModel>, Table> tables = new HashMap<Class<? extends RealmModel>, Table>();

    // Creates the missing tables, then checks each against its model through the mediator.
    RealmSchema(SharedRealm sharedRealm, RealmProxyMediator mediator) {
        sharedRealm.updateSchema(mediator.getExpectedObjectSchemaInfoMap().values());
        for (Class<? extends RealmModel> clazz : mediator.getExpectedObjectSchemaInfoMap().keySet()) {
            columnInfos.put(clazz, mediator.validateTable(clazz, sharedRealm, false));
            tables.put(clazz, sharedRealm.getTable(mediator.getTableName(clazz)));
        }
    }

    Table getTable(Class<? extends RealmModel> clazz) {
        final Table table = tables.get(clazz);
        if (table == null) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm.");
        }
        return table;
    }

    public ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        getTable(clazz);
        return columnInfos.get(clazz);
    }
}
