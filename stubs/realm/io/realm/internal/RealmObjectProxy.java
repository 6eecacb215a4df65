// Stand-in for Realm Java 3.x (io.realm.internal.RealmObjectProxy): what every generated proxy
// implements, and the cache entry of a detached copy.
package io.realm.internal;

import io.realm.ProxyState;
import io.realm.RealmModel;

public interface RealmObjectProxy {

    ProxyState<?> realmGet$proxyState();

    void realm$injectObjectContext();

    class CacheData<E extends RealmModel> {
        public int minDepth;
        public final E object;

        public CacheData(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}
