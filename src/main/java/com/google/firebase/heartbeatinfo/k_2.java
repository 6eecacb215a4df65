/*
 * Contract for storing an SDK heartbeat, computing an SDK's heartbeat code and fetching stored
 * heartbeats asynchronously.
 */
package com.google.firebase.heartbeatinfo;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

import java.util.List;

public interface k_2 {
    @NonNull
    Task<Void> storeHeartBeatInfo(@NonNull String sdkName);

    @NonNull
    HeartBeat getHeartBeatCode(@NonNull String sdkName);

    @NonNull
    Task<List<m_2>> getAndClearStoredHeartBeatInfo();

    /**
     * Constants are declared in code order, so getCode equals ordinal() for each one.
     */
    enum HeartBeat {
        NONE(0),
        SDK(1),
        GLOBAL(2),
        COMBINED(3);

        private final int code;

        HeartBeat(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }
}
