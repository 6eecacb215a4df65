/*
 * Delivers scan and update progress to listeners on the main thread. Worker code sends Messages
 * whose what is Constants.UPDATE or Constants.SCANNING with a progress object in obj, and
 * handleMessage unwraps that object and calls the listener it carries.
 */
package com.jaldalio.vaccinemanager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jaldalio.vaccinemanager.listener.OnScanListener;
import com.jaldalio.vaccinemanager.listener.OnUpdateListener;

class ProgressHandler extends Handler {

    /**
     * Binding to the main looper lets the handler be built on any thread while callbacks still run
     * on the UI thread.
     */
    ProgressHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
            // UPDATE carries an UpdateProgress and SCANNING carries a ScanningProgress; a null
            // object or listener is ignored.
            case Constants.UPDATE: { // update progress
                final UpdateProgress updateProgress = (UpdateProgress) message.obj;
                if (updateProgress != null) {
                    final OnUpdateListener updateListener = updateProgress.getOnUpdateListener();
                    if (updateListener != null) {
                        updateListener.onUpdating(updateProgress.getDownloadSize(), updateProgress.getTotalSize());
                    }
                }
                break;
            }
            case Constants.SCANNING: { // scan progress
                final ScanningProgress scanningProgress = (ScanningProgress) message.obj;
                if (scanningProgress != null) {
                    final OnScanListener scanListener = scanningProgress.getOnScanListener();
                    if (scanListener != null) {
                        scanListener.onScanning(scanningProgress.getScanFilePath(), scanningProgress.getProgress());
                    }
                }
                break;
            }
            // Other what codes fall through to Handler's default handling.
            default:
                super.handleMessage(message);
                break;
        }
    }
}
