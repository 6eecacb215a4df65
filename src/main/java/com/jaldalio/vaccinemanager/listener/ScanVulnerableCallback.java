package com.jaldalio.vaccinemanager.listener;

import com.jaldalio.vaccinemanager.model.ScanVulnerableData;

/**
 * Vulnerability scan result, delivered on the main thread.
 */
public interface ScanVulnerableCallback {
    void onScanCompleted(ScanVulnerableData scanVulnerableData);
}
