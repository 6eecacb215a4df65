/*
 * Immutable value pairing an SDK name with a millisecond timestamp as an SdkHeartBeatResult; it
 * rejects a null name, equals any SdkHeartBeatResult with the same name and time, and hashes both
 * fields.
 */
package com.google.firebase.heartbeatinfo;

final class b_2 extends SdkHeartBeatResult {
    private final String sdkName;
    private final long millis;

    b_2(String sdkName, long millis) {
        // Rejecting null here lets equals and hashCode call sdkName methods without further
        // checks.
        if (sdkName == null) {
            throw new NullPointerException("Null sdkName");
        }
        this.sdkName = sdkName;
        this.millis = millis;
    }

    @Override
    public String getSdkName() {
        return this.sdkName;
    }

    @Override
    public long getMillis() {
        return this.millis;
    }

    @Override
    public String toString() {
        return "SdkHeartBeatResult{sdkName=" + this.sdkName + ", millis=" + this.millis + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof SdkHeartBeatResult) {
            SdkHeartBeatResult that = (SdkHeartBeatResult)o;
            return !this.sdkName.equals(that.getSdkName()) ? false : this.millis == that.getMillis();
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.sdkName.hashCode();
        h *= 1000003;
        // Folds the high 32 bits of millis into the low 32, so both halves affect the hash.
        h ^= (int) ((this.millis >>> 32) ^ this.millis);
        return h;
    }
}
