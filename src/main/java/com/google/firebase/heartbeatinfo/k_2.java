package com.google.firebase.heartbeatinfo;

import androidx.annotation.j0_2;

import java.util.List;

public interface k_2 {
    @j0_2
    com.google.android.gms.tasks.l_2<Void> a(@j0_2 String sdkName);

    @j0_2
    a_2 b(@j0_2 String sdkName);

    @j0_2
    com.google.android.gms.tasks.l_2<List<m_2>> c();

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
