/*
 * Mutable holder that pairs a scan listener with the path of the file being scanned and a progress
 * number, all set through the constructor and changeable by setters.
 */
package com.jaldalio.vaccinemanager;

import androidx.annotation.NonNull;

import com.jaldalio.vaccinemanager.listener.OnScanListener;

class ScanningProgress {

    private OnScanListener onScanListener;
    private String scanFilePath;
    private int progress;

    /**
     * The value argument becomes the initial progress; no range is enforced here.
     */
    public ScanningProgress(OnScanListener onScanListener, String scanFilePath, int value) {
        this.onScanListener = onScanListener;
        this.scanFilePath = scanFilePath;
        this.progress = value;
    }

    public OnScanListener getOnScanListener() {
        return onScanListener;
    }

    public int getProgress() {
        return progress;
    }

    public String getScanFilePath() {
        return scanFilePath;
    }

    public void setOnScanListener(OnScanListener onScanListener) {
        this.onScanListener = onScanListener;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setScanFilePath(String scanFilePath) {
        this.scanFilePath = scanFilePath;
    }

    /**
     * Prints only the path and progress; the listener is left out of the text.
     */
    @NonNull
    @Override
    public String toString() {
        return "ScanningProgress{" +
                "scanFilePath=" + this.scanFilePath +
                ", progress=" + this.progress +
                "}";
    }
}
