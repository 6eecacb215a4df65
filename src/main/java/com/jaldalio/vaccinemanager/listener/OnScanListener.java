package com.jaldalio.vaccinemanager.listener;

import com.jaldalio.vaccinemanager.model.ScanData;

import java.util.ArrayList;

/**
 * Scan callbacks, delivered on the main thread through ProgressHandler.
 */
public interface OnScanListener {
    /**
     * @param path     file being scanned
     * @param progress 0 to 100
     */
    void onScanning(String path, int progress);

    /**
     * @param malwareList detected files, sorted; empty when nothing was found
     */
    void onScanCompleted(ArrayList<ScanData> malwareList);
}
