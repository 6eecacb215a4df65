package com.google.firebase.heartbeatinfo;

/**
 * Immutable value pairing an SDK name with a millisecond time. The constructor rejects a null
 * sdkName, which equals and hashCode rely on.
 */
final class b_2 extends n_2 {
    private final String sdkName;
    private final long millis;

    b_2(String sdkName, long millis) {
        if (sdkName == null) {
            throw new NullPointerException("Null sdkName");
        }
        this.sdkName = sdkName;
        this.millis = millis;
    }

    @Override
    public String g() {
        return this.sdkName;
    }

    @Override
    public long f() {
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
        } else if (o instanceof n_2) {
            n_2 that = (n_2)o;
            return !this.sdkName.equals(that.g()) ? false : this.millis == that.f();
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
        // Folds the 64-bit millis into 32 bits by XOR of its upper and lower halves.
        h ^= (int) ((this.millis >>> 32) ^ this.millis);
        return h;
    }
}
