package com.google.firebase.heartbeatinfo;

/**
 * One heartbeat collected by h_2.getAndClearStoredHeartBeatInfo(): the SDK name, its
 * millisecond time and the k_2.HeartBeat type the time earned. firebase-common's HeartBeatResult
 * takes its own HeartBeatInfo.HeartBeat, so this result carries k_2's enum instead.
 */
public final class m_2 {
    private final String sdkName;
    private final long millis;
    private final k_2.HeartBeat heartBeat;

    private m_2(String sdkName, long millis, k_2.HeartBeat heartBeat) {
        this.sdkName = sdkName;
        this.millis = millis;
        this.heartBeat = heartBeat;
    }

    static m_2 create(String sdkName, long millis, k_2.HeartBeat heartBeat) {
        return new m_2(sdkName, millis, heartBeat);
    }

    public String getSdkName() {
        return this.sdkName;
    }

    public long getMillis() {
        return this.millis;
    }

    public k_2.HeartBeat getHeartBeat() {
        return this.heartBeat;
    }

    @Override
    public String toString() {
        return "HeartBeatResult{sdkName=" + this.sdkName + ", millis=" + this.millis + ", heartBeat=" + this.heartBeat + "}";
    }
}
