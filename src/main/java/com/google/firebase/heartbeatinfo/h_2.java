package com.google.firebase.heartbeatinfo;

import android.content.Context;

import androidx.annotation.j0_2;
import androidx.annotation.z0_2;

import com.google.android.gms.tasks.o_2;
import com.google.firebase.components.f_2;
import com.google.firebase.components.g_2;
import com.google.firebase.components.t_2;
import com.google.firebase.components.z_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class h_2 implements k_2 {
    private static final ThreadFactory d = r -> m(r);
    private q2.b_2<l_2> a;
    private final Set<i_2> b;
    private final Executor c;

    private h_2(final Context context, Set<i_2> heartBeatSdks) {
        // Core size 0, at most 1 thread and an unbounded queue mean storage tasks run one at a
        // time on a single worker, which exits after 30 seconds idle.
        this(new z_2<l_2>(() -> l(context)), heartBeatSdks, new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), d));
    }

    @j0_2
    public static f_2<k_2> i() {
        return f_2.d(k_2.class).b(t_2.j(Context.class)).b(t_2.l(i_2.class)).f(container -> j(container)).d();
    }

    private static k_2 j(g_2 container) {
        return new h_2(container.a(Context.class), container.b(i_2.class));
    }

    @z0_2
    h_2(q2.b_2<l_2> storeProvider, Set<i_2> heartBeatSdks, Executor executor) {
        this.a = storeProvider;
        this.b = heartBeatSdks;
        this.c = executor;
    }

    /**
     * Turns unsent SDK heartbeats into results. An entry that passes the l_2.g check against the
     * running global time is marked COMBINED and becomes the new reference time for the entries
     * after it.
     */
    private List k() throws Exception {
        ArrayList<m_2> heartBeats = new ArrayList<>();
        l_2 storage = this.a.get();
        List<n_2> unsentSdkHeartBeats = storage.f(true);
        long globalHeartBeat = storage.e();

        for (n_2 result : unsentSdkHeartBeats) {
            k_2.a_2 type;
            if (l_2.g(globalHeartBeat, result.f())) {
                type = k_2.a_2.COMBINED;
                globalHeartBeat = result.f();
            } else {
                type = k_2.a_2.SDK;
            }

            heartBeats.add(m_2.a(result.g(), result.f(), type));
        }

        // The global time is written back only when positive.
        if (globalHeartBeat > 0L) {
            storage.k(globalHeartBeat);
        }

        return heartBeats;
    }

    private static l_2 l(Context context) {
        return l_2.d(context);
    }

    private static Thread m(Runnable runnable) {
        return new Thread(runnable, "heartbeat-information-executor");
    }

    private Void n(String currentSdkHeartBeat) throws Exception {
        long currentTime = System.currentTimeMillis();

        // Records the heartbeat only if i() allows it for this SDK at the current time.
        if (this.a.get().i(currentSdkHeartBeat, currentTime)) {
            this.a.get().j(currentSdkHeartBeat, currentTime);
        }

        return null;
    }

    @Override
    public com.google.android.gms.tasks.l_2<Void> a(@j0_2 String sdkName) {
        // With no registered heartbeat SDKs, this returns an already finished task and never
        // touches storage.
        return this.b.size() <= 0 ? o_2.g(null) : o_2.d(this.c, () -> n(sdkName));
    }

    @Override
    @j0_2
    public k_2.a_2 b(@j0_2 String sdkName) {
        long millis = System.currentTimeMillis();
        boolean sdkHeartBeat = this.a.get().i(sdkName, millis);
        boolean globalHeartBeat = this.a.get().h(millis);
        // Both checks are always evaluated, and both results decide the type.
        if (globalHeartBeat && sdkHeartBeat) {
            return k_2.a_2.COMBINED;
        } else if (globalHeartBeat) {
            return k_2.a_2.GLOBAL;
        } else {
            return sdkHeartBeat ? k_2.a_2.SDK : k_2.a_2.NONE;
        }
    }

    @Override
    public com.google.android.gms.tasks.l_2<List<m_2>> c() {
        return o_2.d(this.c, () -> k());
    }
}
