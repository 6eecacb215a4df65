/*
 * Mutable holder that pairs an update listener with a downloaded size and a total size, both kept
 * as long so sizes beyond the int range fit.
 */
package com.jaldalio.vaccinemanager;

import androidx.annotation.NonNull;

import com.jaldalio.vaccinemanager.listener.OnUpdateListener;

class UpdateProgress {

    private OnUpdateListener onUpdateListener;
    private long downloadSize;
    private long totalSize;

    /**
     * Neither size is checked, so downloadedSize may exceed totalSize and either may be zero or
     * negative.
     */
    public UpdateProgress(OnUpdateListener onUpdateListener, long downloadedSize, long totalSize) {
        this.onUpdateListener = onUpdateListener;
        this.downloadSize = downloadedSize;
        this.totalSize = totalSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public OnUpdateListener getOnUpdateListener() {
        return onUpdateListener;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setDownloadSize(long downloadedSize) {
        this.downloadSize = downloadedSize;
    }

    public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
        this.onUpdateListener = onUpdateListener;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Only the two sizes are printed; the listener is left out of this text.
     */
    @NonNull
    @Override
    public String toString() {
        return "UpdateProgress{" +
                " downloadSize=" + this.downloadSize +
                ", totalSize+"+ this.totalSize +
                "}";
    }
}
