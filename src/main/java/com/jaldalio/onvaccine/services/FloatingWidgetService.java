/*
 * Runs a draggable overlay window that lets the user start or cancel an app scan and a process
 * optimization, or open the main screen, while other apps are in front. onStartCommand creates the
 * VaccineManager and builds the views once. Taps on the expanded buttons reach onClick, which
 * routes them to the toggle methods. Touches on the collapsed bubble drive dragging, snapping to
 * an edge and the drop-to-delete area. Scan and optimize progress arrives through two listener
 * fields that update the bars and text and, at the end, reset the shared PermissionConstants
 * flags, which also keep a scan and an optimization from running together.
 */
package com.jaldalio.onvaccine.services;

import android.animation.ValueAnimator;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldalio.onvaccine.ProcessOptimizer;
import com.jaldalio.onvaccine.R;
import com.jaldalio.onvaccine.activity.RootActivity;
import com.jaldalio.onvaccine.activity.ScanResultSplashActivity;
import com.jaldalio.onvaccine.data.MalwareData;
import com.jaldalio.onvaccine.data.OptimizeProcess;
import com.jaldalio.onvaccine.util.AppSettings;
import com.jaldalio.onvaccine.util.AppUtils;
import com.jaldalio.onvaccine.util.Logger;
import com.jaldalio.onvaccine.util.PermissionConstants;
import com.jaldalio.vaccinemanager.VaccineManager;
import com.jaldalio.vaccinemanager.listener.OnScanListener;
import com.jaldalio.vaccinemanager.model.ScanData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The service is itself the click, long-click and touch listener, so each event kind has one
 * handler that branches on the view id.
 */
public class FloatingWidgetService extends Service implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
    private Context context;
    private View widgetView;


    /**
     * Set to START_STICKY in onCreate and returned from every onStartCommand, so the system may
     * recreate the service after killing it.
     */
    private int startMode;
    private WindowManager windowManager;
    /**
     * Position and window flags of the bubble; x and y are changed in place while dragging and
     * snapping, then pushed through updateViewLayout.
     */
    private WindowManager.LayoutParams layoutParams;
    private View collapsedView;
    private View expandedContainer;
    /**
     * Window position and raw touch point captured at ACTION_DOWN; a drag adds the raw touch delta
     * to them, so initialX 900 with a touch moving from rawX 1000 to 700 gives x 600.
     */
    private int initialX;
    private int initialY;
    private float initialTouchX;
    private float initialTouchY;
    /**
     * Time of ACTION_DOWN; at ACTION_UP a press shorter than 300 ms counts as a tap.
     */
    private long pressTime;
    /**
     * deleteContainer is a separate overlay window that is attached only after a long press and
     * removed on release or destroy.
     */
    private View rootContainer, scanButton, optimizeButton, launchAppButton, collapseButton, deleteContainer;
    private Animation expandAnimation, collapseAnimation;
    private DisplayMetrics displayMetrics;
    /**
     * Last action seen by onTouch; onLongClick reads it so the delete area is not shown once the
     * finger is already up.
     */
    private int touchAction;
    private View deleteImage;

    private TextView scanProgressText, optimizeProgressText;
    private ProgressBar scanProgressBar, optimizeProgressBar, optimizeLoadProgressBar;
    private VaccineManager vaccineManager;
    /**
     * Both are written by the scan thread in startScan and read in onScanCompleted for the result
     * bundle and the duration.
     */
    private int scannedCount;
    private long scanStartTime;
    private ProcessOptimizer processOptimizer;
    /**
     * Its size is the divisor for the optimize progress percentage in optimizeListener.
     */
    private List<OptimizeProcess> runningProcessList = new ArrayList<>();


    /**
     * Registered with the VaccineManager in onStartCommand and unhooked in onDestroy.
     */
    private OnScanListener scanListener = new OnScanListener() {
        @Override
        public void onScanCompleted(ArrayList<ScanData> scanResultList) {
            Logger.debug("[onScanCompleted]malwareList: " + scanResultList.toString());
            // Both flags are cleared first, so the toggles and launchApp accept new actions again.
            PermissionConstants.isScanning = Boolean.FALSE;
            PermissionConstants.isWidgetScanning = PermissionConstants.isScanning;
            // View.post queues each UI change on the main thread's message queue.
            scanProgressBar.post(new Runnable() {
                @Override
                public void run() {
                    scanProgressBar.setProgress(0);
                }
            });

            scanProgressText.post(new Runnable() {
                @Override
                public void run() {
                    scanProgressText.setBackgroundResource(R.drawable.widgets_inspection);
                    scanProgressText.setText("");
                }
            });

            // scanCanceled is set by stopScan; a completion after a stop shows a toast instead of
            // results, and the flag is reset so the next scan reports normally.
            if (scanCanceled) {
                Logger.debug("[onScanCompleted] canceled");
                scanCanceled = false;
                AppUtils.showToast(context, getString(R.string.scanCanceled));
            } else {
                // Whole seconds, truncated: 12,900 ms gives 12.
                long taskTime = (System.currentTimeMillis() - scanStartTime) / 1000;
                ArrayList<MalwareData> malwareDataList = AppUtils.toMalwareDataList(scanResultList);
                Logger.debug("[onScanCompleted]taskTime " + taskTime);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault());
                Date date = new Date();
                Intent scanResultIntent = new Intent(getApplicationContext(), ScanResultSplashActivity.class);
                scanResultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                scanResultIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                // The result screen gets key_what 0, the count, malware list, date and duration in
                // the key_extra bundle, and a scanResult string of "normal" when the malware list
                // is empty, otherwise "malware".
                scanResultIntent.putExtra("key_what", 0);
                Bundle bundle = new Bundle();
                bundle.putInt("scannedCount", scannedCount);
                bundle.putParcelableArrayList("malwareDataList", malwareDataList);
                bundle.putString("date", simpleDateFormat.format(date));
                bundle.putLong("taskTime", taskTime);
                scanResultIntent.putExtra("key_extra", bundle);
                scanResultIntent.putExtra("com.jaldalio.onvaccine.scanResult", malwareDataList.isEmpty() ? "normal" : "malware");
                startActivity(scanResultIntent);
                // Posted to the main looper so the collapse animation starts on the UI thread,
                // whatever thread delivers the completion.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        collapseWidget();
                    }
                });
            }
        }

        @Override
        public void onScanning(String path, final int progress) {
            Logger.debug("onScanning - path : " + path + ", progress : " + progress);
            scanProgressBar.post(new Runnable() {
                @Override
                public void run() {
                    scanProgressBar.setProgress(progress);
                }
            });

            scanProgressText.post(new Runnable() {
                @Override
                public void run() {
                    if (scanProgressText != null) {
                        scanProgressText.setBackgroundResource(R.drawable.widgets_pause);
                        scanProgressText.setText(String.valueOf(progress));
                    }
                }
            });
        }
    };

    /**
     * Passed to the ProcessOptimizer created in setupWidgetViews.
     */
    private ProcessOptimizer.OptimizeCallback optimizeListener = new ProcessOptimizer.OptimizeCallback() {
        @Override
        public void onProgress(int arrayIndex) {
            optimizeLoadProgressBar.setVisibility(View.GONE);
            // Percent is index over list size, rounded: index 3 of 8 processes gives round(37.5) =
            // 38.
            int progress = Math.round((arrayIndex / (float) runningProcessList.size()) * 100);
            optimizeProgressBar.setProgress(progress);
            optimizeProgressText.setText(String.valueOf(progress));
        }

        @Override
        public void onComplete(long cleaned) {
            Logger.debug("onOptimizeCompleted: " + cleaned + "KB");
            String unit = "KB";
            float convertedSize = cleaned;
            // The thresholds are decimal while the divisors are binary: 1500 KB shows as 1.46MB,
            // 2,000,000 KB as 1.91GB, and 800 KB stays 800.00KB.
            if (cleaned > 1000000) {
                unit = "GB";
                convertedSize = cleaned / 1048576F;
            } else if (cleaned > 1000) {
                unit = "MB";
                convertedSize = cleaned / 1024F;
            }
            optimizeProgressBar.setProgress(0);
            optimizeProgressText.setText("");
            // String.format uses the default locale, so the decimal separator follows the device
            // language.
            AppUtils.showToast(context, String.format("%.2f", convertedSize) + unit + getString(R.string.optimizeCompleted));
            PermissionConstants.isOptimizing = Boolean.FALSE;
            PermissionConstants.isWidgetOptimizing = PermissionConstants.isOptimizing;
            optimizeLoadProgressBar.setVisibility(View.GONE);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault());
            // Stored with the same pattern that the scan result uses for its date.
            AppSettings.INSTANCE.setLatestOptimizeDate(simpleDateFormat.format(new Date()));
        }
    };
    private boolean scanCanceled;





    /**
     * Inflates the bubble and the delete view, wires the listeners, creates the ProcessOptimizer
     * and attaches the bubble; onStartCommand calls it only while widgetView is null, so a single
     * overlay is added.
     */
    private void setupWidgetViews() {
        widgetView = LayoutInflater.from(this).inflate(R.layout.custom_floating_widget, null);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        deleteContainer = LayoutInflater.from(context).inflate(R.layout.custom_delete_widget_view, null);
        deleteImage = deleteContainer.findViewById(R.id.deleteImage);

        collapsedView = widgetView.findViewById(R.id.collapsed_view);
        expandedContainer = widgetView.findViewById(R.id.expanded_container);
        scanButton = widgetView.findViewById(R.id.sub_button_scan);
        scanButton.setOnClickListener(this);
        scanProgressText = widgetView.findViewById(R.id.widgetSub_scanProgressText);
        scanProgressBar = widgetView.findViewById(R.id.widgetSub_scanProgressBar);
        optimizeButton = widgetView.findViewById(R.id.sub_button_optimization);
        optimizeButton.setOnClickListener(this);
        optimizeProgressText = widgetView.findViewById(R.id.widgetSub_optimizeProgressText);
        optimizeProgressBar = widgetView.findViewById(R.id.widgetSub_optimizeProgressBar);

        launchAppButton = widgetView.findViewById(R.id.sub_button_launchApp);
        launchAppButton.setOnClickListener(this);
        collapseButton = widgetView.findViewById(R.id.sub_button_collapse);
        collapseButton.setOnClickListener(this);

        rootContainer = widgetView.findViewById(R.id.root_container);
        rootContainer.setOnClickListener(this);
        rootContainer.setOnLongClickListener(this);
        rootContainer.setOnTouchListener(this);

        processOptimizer = new ProcessOptimizer(context, optimizeListener);
        optimizeLoadProgressBar = widgetView.findViewById(R.id.widgetSub_optimizeLoadProgressBar);

        // TYPE_APPLICATION_OVERLAY is the overlay type from API 26 on, TYPE_PHONE before it;
        // FLAG_NOT_FOCUSABLE leaves key input to the app underneath.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        } else {
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        }


        // TOP|LEFT gravity makes x and y offsets from the top-left corner, which the drag math and
        // animateToEdge rely on.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

        displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Places the bubble at the right edge, 100 px from the top, matching the right-side
        // animations loaded next.
        layoutParams.x = displayMetrics.widthPixels - rootContainer.getWidth();
        layoutParams.y = 100;

        expandAnimation = AnimationUtils.loadAnimation(this, R.anim.show_from_right);
        collapseAnimation = AnimationUtils.loadAnimation(this, R.anim.hide_to_right);

        windowManager.addView(widgetView, layoutParams);
    }

    /**
     * Also true before the views exist; onTouch uses it so dragging only works on the collapsed
     * bubble.
     */
    private boolean isCollapsed() {
        return (widgetView == null) || (widgetView.findViewById(R.id.collapsed_view).getVisibility() == View.VISIBLE);
    }

    /**
     * Refused while a scan or optimization runs, because stopService leads to onDestroy, which
     * stops the scan and removes the overlay.
     */
    private void launchApp() {
        if (PermissionConstants.isScanning) {
            AppUtils.showToast(context, getString(R.string.scanning));
        } else if (PermissionConstants.isOptimizing) {
            AppUtils.showToast(context, getString(R.string.optimizing));
        } else {
            Intent launchIntent = new Intent(Intent.ACTION_MAIN);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The extra carries this class's simple name so RootActivity can see where the launch
            // came from.
            launchIntent.putExtra("LAUNCH_APP_FROM", FloatingWidgetService.class.getSimpleName());
            launchIntent.setComponent(new ComponentName(context, RootActivity.class));
            startActivity(launchIntent);
            stopService();
        }
    }

    /**
     * Shows the drop target centered at the top of the screen; the parent check keeps repeated
     * long presses from adding the same view twice.
     */
    private void showDeleteView() {
        WindowManager.LayoutParams layoutParams;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSPARENT);
        } else {
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSPARENT);
        }

        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;

        if (deleteContainer.getParent() == null) {
            windowManager.addView(deleteContainer, layoutParams);
        }
    }

    /**
     * Only acts when collapsed, so a second tap does not replay the expand animation.
     */
    private void expandWidget() {
        if (isCollapsed()) {
            collapsedView.setVisibility(View.GONE);
            expandedContainer.setVisibility(View.VISIBLE);
            if (expandAnimation != null) {
                expandedContainer.startAnimation(expandAnimation);
            }
        }
    }

    /**
     * Runs only when AppUtils.needsOptimize allows it; the flags are set on the calling thread
     * before the worker starts, and the list fetch and kills run on the worker, reporting through
     * optimizeListener.
     */
    private void startOptimize() {
        Logger.debug("startOptimize: ");
        if (AppUtils.needsOptimize()) {
            PermissionConstants.isWidgetOptimizing = Boolean.TRUE;
            PermissionConstants.isOptimizing = PermissionConstants.isWidgetOptimizing;
            optimizeLoadProgressBar.setVisibility(View.VISIBLE);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    runningProcessList.clear();
                    runningProcessList = processOptimizer.getRunningProcesses();
                    // A stop tapped while the list loads leaves nothing to kill.
                    if (PermissionConstants.isWidgetOptimizing) {
                        processOptimizer.killProcesses(runningProcessList);
                    }
                }
            }).start();
        } else {
            AppUtils.showToast(context, getString(R.string.optimizeAlreadyCompleted));
        }
    }


    private void startScan() {
        // The flags are set before the thread starts, so a second tap while the packages are
        // listed sees a scan running and stops it.
        PermissionConstants.isScanning = Boolean.TRUE;
        PermissionConstants.isWidgetScanning = PermissionConstants.isScanning;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Lists installed applications and collects each one's publicSourceDir, skipping
                // this app's own package.
                List<ApplicationInfo> packages = context.getPackageManager().getInstalledApplications(0);
                ArrayList<String> paths = new ArrayList<>();
                for (ApplicationInfo applicationInfo : packages) {
                    if (applicationInfo.packageName.equals(getPackageName())) {
                        Logger.info(" except my self");
                        continue;
                    }
                    paths.add(applicationInfo.publicSourceDir);
                }

                // Set after the listing, so the reported duration starts when the package list is
                // ready.
                scanStartTime = System.currentTimeMillis();
                scannedCount = paths.size();
                Logger.debug("scanCount: " + paths.size());
                vaccineManager.startCloudScan(paths);
            }
        }).start();
    }

    /**
     * Called from toggleOptimize when the button is tapped during an optimization.
     */
    private void stopOptimize() {
        Logger.debug("stopOptimize: ");
        // This stops the kills still to come, clears the flags and resets the progress UI.
        processOptimizer.cancel();
        PermissionConstants.isWidgetOptimizing = Boolean.FALSE;
        PermissionConstants.isOptimizing = PermissionConstants.isWidgetOptimizing;
        AppUtils.showToast(context, getString(R.string.optimizeCanceled));
        optimizeLoadProgressBar.setVisibility(View.GONE);
        optimizeProgressBar.setProgress(0);
        optimizeProgressText.setText("");
    }

    /**
     * The flag makes onScanCompleted show a cancel toast instead of opening the result screen.
     */
    private void stopScan() {
        vaccineManager.stopScan();
        scanCanceled = true;
    }

    /**
     * One button both starts and stops an optimization; while a scan runs it only shows a toast.
     */
    private void toggleOptimize() {
        if (PermissionConstants.isWidgetScanning) {
            AppUtils.showToast(context, getString(R.string.scanning));
        } else {
            if (PermissionConstants.isWidgetOptimizing) {
                stopOptimize();
            } else {
                Bundle args = new Bundle();
                // The logged "where" is the simple class name of context, which is this service.
                args.putString("where", context.getClass().getSimpleName());
                AppUtils.logEvent(context, "OPTIMIZE", args);
                startOptimize();
            }
        }
    }

    /**
     * Mirrors toggleOptimize: a tap during a scan stops it, a tap during an optimization is
     * refused, otherwise the event is logged and a scan starts.
     */
    private void toggleScan() {
        if (PermissionConstants.isWidgetScanning) {
            stopScan();
        } else {
            if (PermissionConstants.isWidgetOptimizing) {
                AppUtils.showToast(context, getString(R.string.optimizing));
            } else {
                Bundle args = new Bundle();
                args.putString("where", context.getClass().getSimpleName());
                AppUtils.logEvent(context, "SCAN", args);
                startScan();
            }
        }
    }

    /**
     * point is the drop position. y is clamped to between 0 and the screen height minus the widget
     * height, so y -50 becomes 0 and y 2500 on a 2340 px screen with a 150 px widget becomes 2190.
     */
    private void animateToEdge(Point point) {
        int screenWidth = displayMetrics.widthPixels;
        ValueAnimator valueAnimator;
        // Snaps to the nearer side. On a 1080 px wide screen, x=600 goes to 1080 minus the widget
        // width, and x=400 goes to 0. The expand and collapse animations are swapped to match that
        // side.
        if (point.x > screenWidth / 2) {
            valueAnimator = ValueAnimator.ofInt(point.x, screenWidth - widgetView.getWidth());
            expandAnimation = AnimationUtils.loadAnimation(context, R.anim.show_from_right);
            collapseAnimation = AnimationUtils.loadAnimation(context, R.anim.hide_to_right);
        } else {
            valueAnimator = ValueAnimator.ofInt(point.x, 0);
            expandAnimation = AnimationUtils.loadAnimation(context, R.anim.show_from_left);
            collapseAnimation = AnimationUtils.loadAnimation(context, R.anim.hide_to_left);
        }
        layoutParams.y = Math.min(Math.max(0, point.y), displayMetrics.heightPixels - widgetView.getHeight());
        // Each frame writes the animated x into layoutParams and relayouts the window; over 200 ms
        // x moves from the drop x to the edge.
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.x = (Integer) animation.getAnimatedValue();
                windowManager.updateViewLayout(widgetView, layoutParams);
            }
        });
        valueAnimator.setDuration(200);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.start();
    }

    /**
     * stopSelf leads to onDestroy, which removes both overlay views.
     */
    private void stopService() {
        stopSelf();
    }

    /**
     * The parent check lets ACTION_UP and onDestroy call this whether or not the delete area is
     * shown.
     */
    private void hideDeleteView() {
        if (deleteContainer.getParent() != null) {
            windowManager.removeView(deleteContainer);
        }
    }

    /**
     * Plays the collapse animation on the panel; when it ends the panel is hidden and the bubble
     * reappears 250 ms later. The listener is replaced on each call.
     */
    private void collapseWidget() {
        if (collapseAnimation != null) {
            collapseAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    expandedContainer.setVisibility(View.GONE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            collapsedView.setVisibility(View.VISIBLE);
                        }
                    }, 250);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            expandedContainer.startAnimation(collapseAnimation);
        }
    }

    @Override
    public void onClick(View view) {
        // Logs the resource entry name of the tapped view's id.
        Logger.debug("onClick: " + getResources().getResourceEntryName(view.getId()));
        switch (view.getId()) {
            case R.id.sub_button_scan:
                toggleScan();
                break;

            case R.id.sub_button_optimization:
                toggleOptimize();
                break;

            case R.id.sub_button_launchApp:
                launchApp();
                break;

            case R.id.sub_button_collapse:
                collapseWidget();
                break;

            // Reached by a real tap or by performClick from onTouch after a short press.
            case R.id.root_container:
                expandWidget();
                break;
        }
    }

    /**
     * Only stores the context and start mode; the views and the scan manager are built in
     * onStartCommand.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        startMode = START_STICKY;
    }

    /**
     * Unhooks the scan listener, stops any scan and clears the scan flags directly; the optimize
     * flags are left unchanged.
     */
    @Override
    public void onDestroy() {
        if (vaccineManager != null) {
            vaccineManager.setOnScanListener(null);
            vaccineManager.stopScan();
            PermissionConstants.isScanning = Boolean.FALSE;
            PermissionConstants.isWidgetScanning = PermissionConstants.isScanning;
        }
        // widgetView is still null if the service is destroyed before onStartCommand built it.
        if (widgetView != null) {
            windowManager.removeView(widgetView);
        }
        hideDeleteView();
        super.onDestroy();
    }

    /**
     * Shows the delete area only while the finger is still down, and returns false so the long
     * press is not consumed.
     */
    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.root_container:
                if (touchAction != MotionEvent.ACTION_UP) {
                    showDeleteView();
                }
                break;
        }

        return false;
    }

    /**
     * A first start creates the VaccineManager with the scan listener and builds the overlay.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug("onStartCommand : startId = " + startId);
        // A second start keeps the overlay and the scan manager already in place.
        if (widgetView != null) {
            return startMode;
        }
        vaccineManager = new VaccineManager(context);
        vaccineManager.setOnScanListener(scanListener);
        setupWidgetViews();
        return startMode;
    }

    /**
     * Returns false while expanded so the buttons handle their own clicks. ACTION_DOWN also
     * returns false, leaving the view's own long-click and click handling to run.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (!isCollapsed()) {
            return false;
        }

        touchAction = motionEvent.getAction();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressTime = System.currentTimeMillis();
                initialX = layoutParams.x;
                initialY = layoutParams.y;
                initialTouchX = motionEvent.getRawX();
                initialTouchY = motionEvent.getRawY();
                return false;


            case MotionEvent.ACTION_UP:
                // Released over the delete area: close the widget
                if (layoutParams.y < deleteContainer.getHeight() && deleteContainer.getParent() != null) {
                    stopService();
                } else {
                    hideDeleteView();
                    // The final position is recomputed from the release point, then snapped to the
                    // nearer edge.
                    layoutParams.x = initialX + (int) (motionEvent.getRawX() - initialTouchX);
                    layoutParams.y = initialY + (int) (motionEvent.getRawY() - initialTouchY);
                    animateToEdge(new Point(layoutParams.x, layoutParams.y));

                    // ACTION_UP returns true, which stops the view's own click, so a short press
                    // clicks by hand: a 150 ms tap expands the widget, a 400 ms drag does not.
                    long pressDuration = System.currentTimeMillis() - pressTime;
                    if (pressDuration < 300) {
                        rootContainer.performClick();
                    }
                }
                return true;


            case MotionEvent.ACTION_MOVE:
                layoutParams.x = initialX + (int) (motionEvent.getRawX() - initialTouchX);
                layoutParams.y = initialY + (int) (motionEvent.getRawY() - initialTouchY);
                windowManager.updateViewLayout(widgetView, layoutParams);
                // With the delete area attached, a bubble top above its height counts as over it:
                // y 40 against a 120 px area hides the bubble and shows delete_on.
                if (layoutParams.y < deleteContainer.getHeight() && deleteContainer.getParent() != null) {
                    deleteImage.setBackgroundResource(R.drawable.delete_on);
                    rootContainer.setVisibility(View.GONE);
                } else {
                    deleteImage.setBackgroundResource(R.drawable.delete_off);
                    rootContainer.setVisibility(View.VISIBLE);
                }
                return true;
        }

        return false;
    }

    /**
     * The service is only started, never bound, so it returns null.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
