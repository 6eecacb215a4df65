package com.jaldalio.vaccinemanager.listener;

/**
 * Pattern DB update callbacks, delivered on the main thread.
 */
public interface OnUpdateListener {
    void onUpdating(long downloadSize, long totalSize);

    void onUpdateCompleted();

    void onUpdateFailure(String message);
}
