/*
 * Robolectric tests that build a k_2 through h_2 over named preference files and a direct
 * executor, so getResult can be read straight after each call. They check three things: repeated
 * stores for one SDK come back as a single result that is cleared once read, nothing is kept when
 * there is no consumer, and the heartbeat code depends on what was stored.
 */
package com.google.firebase.heartbeatinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeartBeatInfoTest {
    private static final HeartBeatConsumer CONSUMER = new HeartBeatConsumer() { };

    /** h_2 over its own preference files, running its tasks on the calling thread */
    private static k_2 info(String prefs, HeartBeatConsumer... consumers) {
        Context context = RuntimeEnvironment.getApplication();
        // The second preference file takes the given name plus "-store", so "hb" uses "hb" and
        // "hb-store".
        HeartBeatInfoStorage storage = new HeartBeatInfoStorage(context.getSharedPreferences(prefs, 0),
                context.getSharedPreferences(prefs + "-store", 0));
        return new h_2(() -> storage, new HashSet<>(Arrays.asList(consumers)), Runnable::run);
    }

    @Test
    public void storedHeartBeatIsCollectedOnce() {
        k_2 info = info("hb", CONSUMER);
        info.storeHeartBeatInfo("fire-a");
        info.storeHeartBeatInfo("fire-a");

        List<m_2> results = info.getAndClearStoredHeartBeatInfo().getResult();
        assertEquals(1, results.size());
        assertEquals("fire-a", results.get(0).getSdkName());
        assertEquals(k_2.HeartBeat.COMBINED, results.get(0).getHeartBeat());
        // The first read cleared the store, so a second read finds nothing.
        assertTrue(info.getAndClearStoredHeartBeatInfo().getResult().isEmpty());
    }

    @Test
    public void withoutConsumersNothingIsStored() {
        k_2 info = info("hb");
        // Storing still reports success when there is no consumer, but it leaves nothing behind to
        // collect.
        assertTrue(info.storeHeartBeatInfo("fire-a").isSuccessful());
        assertTrue(info.getAndClearStoredHeartBeatInfo().getResult().isEmpty());
    }

    @Test
    public void codesFollowGlobalAndSdkState() {
        // Storage that has never been written gives code 3 for any SDK.
        assertEquals(3, info("fresh").getHeartBeatCode("fire-a").getCode());

        k_2 info = info("hb", CONSUMER);
        info.storeHeartBeatInfo("fire-a"); // fire-a has sent today, the global heartbeat has not
        assertEquals(k_2.HeartBeat.GLOBAL, info.getHeartBeatCode("fire-a"));
        assertEquals(k_2.HeartBeat.SDK, info.getHeartBeatCode("fire-b"));
        // fire-b was never stored, and its SDK heartbeat carries code 0.
        assertEquals(0, info.getHeartBeatCode("fire-b").getCode());
    }
}
