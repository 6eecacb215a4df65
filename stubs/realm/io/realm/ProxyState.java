// Stand-in for Realm Java 3.x (io.realm.ProxyState): the Realm and row behind one managed object.
// The 3.x names as the project's proxy calls them: o = setConstructionFinished,
// q/r/n/p = setRealm$realm/setRow$realm/setAcceptDefaultValue$realm/setExcludeFields$realm,
// e = getRealm$realm, f = getRow$realm, h = isUnderConstruction, c = getAcceptDefaultValue$realm.
package io.realm;

import java.util.List;

import io.realm.internal.Row;

public final class ProxyState<E extends RealmModel> {
    private boolean underConstruction = true;
    private BaseRealm realm;
    private Row row;
    private boolean acceptDefaultValue;
    private List<String> excludeFields;

    public ProxyState(E model) {
    }

    public void o() {
        underConstruction = false;
        excludeFields = null;
    }

    public void q(BaseRealm realm) {
        this.realm = realm;
    }

    public void r(Row row) {
        this.row = row;
    }

    public void n(boolean acceptDefaultValue) {
        this.acceptDefaultValue = acceptDefaultValue;
    }

    public void p(List<String> excludeFields) {
        this.excludeFields = excludeFields;
    }

    public BaseRealm e() {
        return realm;
    }

    public Row f() {
        return row;
    }

    public boolean h() {
        return underConstruction;
    }

    public boolean c() {
        return acceptDefaultValue;
    }
}
