/*
 * Records SDK heartbeat times and reports which heartbeat kinds are due, using a
 * HeartBeatInfoStorage reached through a Provider. component() registers the class for injection
 * with a required Context and the set of HeartBeatConsumer instances. Storing and collecting run
 * as Tasks on one background executor, which the Context constructor makes single-threaded, so
 * those storage calls run one after another. getHeartBeatCode reads storage on the caller's thread
 * instead. Storing is skipped when no consumer is registered.
 */
package com.google.firebase.heartbeatinfo;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.Lazy;
import com.google.firebase.inject.Provider;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class h_2 implements k_2 {
    private static final ThreadFactory THREAD_FACTORY = r -> newThread(r);
    private Provider<HeartBeatInfoStorage> storageProvider;
    private final Set<HeartBeatConsumer> consumers;
    private final Executor backgroundExecutor;

    private h_2(final Context context, Set<HeartBeatConsumer> heartBeatSdks) {
        // Core size 0, at most one thread and an unbounded queue mean queued tasks run one at a
        // time on a single thread named by newThread, which ends after 30 idle seconds. Lazy
        // defers the getInstance lookup until storage is first needed.
        this(new Lazy<HeartBeatInfoStorage>(() -> getStorage(context)), heartBeatSdks, new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), THREAD_FACTORY));
    }

    @NonNull
    public static Component<k_2> component() {
        return Component.builder(k_2.class).add(Dependency.required(Context.class)).add(Dependency.setOf(HeartBeatConsumer.class)).factory(container -> create(container)).build();
    }

    private static k_2 create(ComponentContainer container) {
        return new h_2(container.get(Context.class), container.setOf(HeartBeatConsumer.class));
    }

    /**
     * Lets a caller supply its own storage provider and executor in place of the Lazy lookup and
     * the thread pool.
     */
    @VisibleForTesting
    h_2(Provider<HeartBeatInfoStorage> storeProvider, Set<HeartBeatConsumer> heartBeatSdks, Executor executor) {
        this.storageProvider = storeProvider;
        this.consumers = heartBeatSdks;
        this.backgroundExecutor = executor;
    }

    /**
     * Turns unsent SDK heartbeats into results. An entry that passes the isSameDateUtc check against the
     * running global time is marked COMBINED and becomes the new reference time for the entries
     * after it.
     */
    private List collectStoredHeartBeats() throws Exception {
        ArrayList<m_2> heartBeats = new ArrayList<>();
        HeartBeatInfoStorage storage = this.storageProvider.get();
        List<SdkHeartBeatResult> unsentSdkHeartBeats = storage.getStoredHeartBeats(true);
        long globalHeartBeat = storage.getLastGlobalHeartBeat();

        for (SdkHeartBeatResult result : unsentSdkHeartBeats) {
            k_2.HeartBeat type;
            if (HeartBeatInfoStorage.isSameDateUtc(globalHeartBeat, result.getMillis())) {
                type = k_2.HeartBeat.COMBINED;
                globalHeartBeat = result.getMillis();
            } else {
                type = k_2.HeartBeat.SDK;
            }

            // Every unsent entry yields one list item, in the order storage returned them,
            // whatever its type.
            heartBeats.add(m_2.create(result.getSdkName(), result.getMillis(), type));
        }

        // Only a positive reference time is written back, so zero is never stored; after a
        // COMBINED entry the stored time becomes that entry's millis.
        if (globalHeartBeat > 0L) {
            storage.updateGlobalHeartBeat(globalHeartBeat);
        }

        return heartBeats;
    }

    private static HeartBeatInfoStorage getStorage(Context context) {
        return HeartBeatInfoStorage.getInstance(context);
    }

    private static Thread newThread(Runnable runnable) {
        return new Thread(runnable, "heartbeat-information-executor");
    }

    private Void storeHeartBeat(String currentSdkHeartBeat) throws Exception {
        long currentTime = System.currentTimeMillis();

        // Records the heartbeat only if shouldSendSdkHeartBeat() allows it for this SDK at the current time.
        if (this.storageProvider.get().shouldSendSdkHeartBeat(currentSdkHeartBeat, currentTime)) {
            // The check and the write both run on the background executor, so two stores from this
            // class cannot interleave between them.
            this.storageProvider.get().storeHeartBeatInformation(currentSdkHeartBeat, currentTime);
        }

        return null;
    }

    @Override
    public Task<Void> storeHeartBeatInfo(@NonNull String sdkName) {
        // With an empty consumer set the returned Task is already complete with null and storage
        // is never touched.
        return this.consumers.size() <= 0 ? Tasks.forResult(null) : Tasks.call(this.backgroundExecutor, () -> storeHeartBeat(sdkName));
    }

    @Override
    @NonNull
    public k_2.HeartBeat getHeartBeatCode(@NonNull String sdkName) {
        long millis = System.currentTimeMillis();
        boolean sdkHeartBeat = this.storageProvider.get().shouldSendSdkHeartBeat(sdkName, millis);
        boolean globalHeartBeat = this.storageProvider.get().shouldSendGlobalHeartBeat(millis);
        // Both checks true gives COMBINED (3), global alone GLOBAL (2), SDK alone SDK (1), neither
        // NONE (0).
        if (globalHeartBeat && sdkHeartBeat) {
            return k_2.HeartBeat.COMBINED;
        } else if (globalHeartBeat) {
            return k_2.HeartBeat.GLOBAL;
        } else {
            return sdkHeartBeat ? k_2.HeartBeat.SDK : k_2.HeartBeat.NONE;
        }
    }

    @Override
    public Task<List<m_2>> getAndClearStoredHeartBeatInfo() {
        // Runs collectStoredHeartBeats on the background executor, so an exception it throws fails
        // the returned Task instead of reaching the caller.
        return Tasks.call(this.backgroundExecutor, () -> collectStoredHeartBeats());
    }
}
