// Stand-in for Realm Java 3.x (io.realm.internal.RealmObjectProxy), with the 3.x names as the
// project's proxy calls them: a = realmGet$proxyState, b = realm$injectObjectContext;
// CacheData.a = minDepth, CacheData.b = object.
package io.realm.internal;

import io.realm.ProxyState;
import io.realm.RealmModel;

public interface RealmObjectProxy {

    ProxyState<?> a();

    void b();

    class CacheData<E extends RealmModel> {
        public int a;
        public final E b;

        public CacheData(int minDepth, E object) {
            this.a = minDepth;
            this.b = object;
        }
    }
}
