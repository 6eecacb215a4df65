/*
 * Realm-style accessor pairs for a LogData record: scan date and malicious level as strings, and
 * detected, cured and total scanned counts as ints.
 */
package io.realm;


public interface LogDataRealmProxyInterface {
    public String realmGet$scanDate();
    public void realmSet$scanDate(String value);
    public String realmGet$maliciousLevel();
    public void realmSet$maliciousLevel(String value);
    public int realmGet$detectedCount();
    public void realmSet$detectedCount(int value);
    public int realmGet$curedCount();
    public void realmSet$curedCount(int value);
    public int realmGet$scanTotalCount();
    public void realmSet$scanTotalCount(int value);
}
