package com.google.firebase.heartbeatinfo;

import androidx.annotation.NonNull;

import java.util.List;

public interface k_2 {
    @NonNull
    com.google.android.gms.tasks.Task<Void> a(@NonNull String sdkName);

    @NonNull
    a_2 b(@NonNull String sdkName);

    @NonNull
    com.google.android.gms.tasks.Task<List<m_2>> c();

    /**
     * Codes act as bit flags: SDK 1 plus GLOBAL 2 gives COMBINED 3.
     */
    enum a_2 {
        NONE(0),
        SDK(1),
        GLOBAL(2),
        COMBINED(3);

        private final int v;

        a_2(int v) {
            this.v = v;
        }

        public int d() {
            return this.v;
        }
    }
}
