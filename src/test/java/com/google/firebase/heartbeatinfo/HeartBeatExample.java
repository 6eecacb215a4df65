package com.google.firebase.heartbeatinfo;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Example (run with the README's command): the heartbeat component built by firebase-components'
 * runtime from a context and one consumer; a heartbeat stored for an SDK, its code, the stored results.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartBeatExample {
    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                Component.of(context, Context.class),
                Component.intoSet(new HeartBeatConsumer() { }, HeartBeatConsumer.class),
                h_2.component());
        k_2 heartBeatInfo = runtime.get(k_2.class);

        await(heartBeatInfo.storeHeartBeatInfo("fire-example"));
        System.out.println("code of fire-example: " + heartBeatInfo.getHeartBeatCode("fire-example").getCode());
        for (m_2 result : await(heartBeatInfo.getAndClearStoredHeartBeatInfo())) {
            System.out.println("stored: " + result);
        }
    }

    /** Tasks.await refuses the main thread, which is the one Robolectric runs this on */
    private static <T> T await(Task<T> task) throws InterruptedException {
        while (!task.isComplete()) {
            Thread.sleep(10);
        }
        return task.getResult();
    }
}
