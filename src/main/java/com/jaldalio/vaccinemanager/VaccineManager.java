/*
 * Runs malware scans over a list of APK file paths and keeps the local pattern DB those scans use
 * up to date. The constructor starts a background chain that fetches three service tokens in turn.
 * Each scan runs on one background thread that walks the step names supplied by a ScanProcedure,
 * and the steps share the instance lists (scanDataList, mMalwareList, saveApkList,
 * scanReputationList, saveResultList), so a step sees only what earlier steps added. Steps report
 * progress through progressHandler, and the scan ends by posting onScanCompleted with the sorted
 * malware list. The native pattern and client ML engines are initialised lazily under static
 * locks, and updatePatternDb swaps in a downloaded DB and forces the pattern engine to re-init.
 */
package com.jaldalio.vaccinemanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.provider.Settings;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaldalio.vaccinemanager.listener.OnScanListener;
import com.jaldalio.vaccinemanager.listener.OnUpdateListener;
import com.jaldalio.vaccinemanager.listener.ScanVulnerableCallback;
import com.jaldalio.vaccinemanager.model.Apk;
import com.jaldalio.vaccinemanager.model.Auth;
import com.jaldalio.vaccinemanager.model.Key;
import com.jaldalio.vaccinemanager.model.PatternVersion;
import com.jaldalio.vaccinemanager.model.ResponseCheckApkData;
import com.jaldalio.vaccinemanager.model.RootResult;
import com.jaldalio.vaccinemanager.model.ScanData;
import com.jaldalio.vaccinemanager.model.WhiteListData;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * One instance runs at most one cloud or signature scan at a time, guarded by isScanning. The
 * tokens, appContext, the locks and the engine-init flags are static, so they are shared by every
 * instance in the process.
 */
public class VaccineManager {
    static {
        // Runs once, when the class is first initialised; the platform maps the name to the
        // matching shared library file in the app's native library directory.
        System.loadLibrary("native_module");
    }

    /**
     * Set by callPatternCheckAuth, the second link of the auth chain, and stays null if that link
     * never succeeds. Package-private, so other classes in this package can read it.
     */
    static String patternToken;
    /**
     * Set by callCloudCheckAuth, the first link of the auth chain; the later links run only once
     * this has been set from a successful reply.
     */
    static String cloudToken;
    /**
     * Set by the last link of the auth chain, which runs only after both earlier links succeeded.
     */
    static String vulnerableCheckerToken;
    /**
     * The three REPUTATION_RESULT values are matched against the text after the first "|" in a
     * reputation reply that starts with "OK"; any other text maps to "normal".
     */
    private static final String REPUTATION_RESULT_BLACK = "BLACK";
    private static final String REPUTATION_RESULT_SUSPICIOUS = "SUSPICIOUS";
    private static final String REPUTATION_RESULT_WHITE = "WHITE";
    /**
     * Put in place of a computed feature for items the cloud marks suspicious, and sent as the
     * "features" field of their reputation request.
     */
    private static final String REPUTATION_SAMPLE_FEATURE = "9-9-9";
    /**
     * Both DB names serve as the file name under the data dir and as the asset name that
     * loadPatternDb and loadNnDb copy from.
     */
    private static final String DB_NAME_AROWANA = "arowana.db";
    private static final String DB_NAME_NN = "nn.db";
    /**
     * Compared with each Apk's analyzed value in parseCheckApkResponse; a value matching none of
     * the three routes the item to saveApkList.
     */
    private static final String CHECK_APK_RESULT_MALWARE = "malware";
    private static final String CHECK_APK_RESULT_SUSPICIOUS = "suspicious";
    private static final String CHECK_APK_RESULT_NORMAL = "normal";

    /**
     * The constructor's auth thread holds this for the whole token chain, and
     * getLatestPatternDbVersion holds it around its request, so a version check started while the
     * chain runs waits until all token calls have returned.
     */
    private static final Object confirmLock = new Object();//스레드 간 중복 로드를 방지
    /**
     * Guards patternFirstInit, every native pattern scan, the asset reload in SCAN_PATTERN and the
     * whole compare-and-download in updatePatternDb, so a scan cannot read arowana.db while it is
     * being replaced.
     */
    private static final Object patternDbLock = new Object();//db로딩(검사 초기화) 경쟁조건 방지
    private static final Object clientMlDbLock = new Object();//db로딩(검사 초기화) 경쟁조건 방지

    /**
     * True once initPatternScan has returned something other than -1; downloadFile clears it after
     * installing a new DB, so the next scanPattern call inits the new file.
     */
    private static boolean patternFirstInit = false;
    /**
     * True once initClientMLScan has succeeded; the CLIENT_ML step clears it, after ending the
     * engine, when nn.db had to be copied again from assets.
     */
    private static boolean clientMlFirstInit = false;

    private String mDataDir;//== context.getApplicationInfo().dataDir /data/data/패키지이름
    /**
     * Both DB paths are fixed at construction as data dir plus file name; downloadFile renames its
     * temp.db to mArowanaDbPath.
     */
    private String mArowanaDbPath;
    private String mNnDbPath;
    /**
     * Holds the application context of the most recently constructed instance, used for package
     * queries, settings lookups and asset copies.
     */
    static Context appContext;
    /**
     * Every progress message and every listener callback is sent through this handler; the null
     * checks around its uses skip the callback entirely when it is absent.
     */
    private ProgressHandler progressHandler;
    private CloudService cloudService;
    private PatternService patternService;

    /**
     * All three scan kinds write scanThread, so stopScan interrupts whichever one was started
     * last; updateThread is set only by updatePatternDb and interrupted only by
     * stopUpdatePatternDb.
     */
    private Thread scanThread, updateThread;
    /**
     * Set before a scan thread starts and cleared by endScan or stopScan; while true,
     * startCloudScan and startSignatureScan return false without starting.
     */
    private boolean isScanning;
    private boolean isMalwareDetect;//멀웨어 발견 여부 저장
    /**
     * Set by the CHECK_ROOTING step when checkRooting reports a detected status; initScan does not
     * clear it, so once set it stays set for later scans on this instance.
     */
    private boolean isRooted;

    private OnScanListener mScanListener;
    /**
     * Every ScanData produced by CONVERT_TYPE; in a cloud scan, items found by the pattern step
     * are removed from it before CHECK_APK.
     */
    private ArrayList<ScanData> scanDataList;
    /**
     * Items reported to the listener at endScan, filled by the pattern, cloud check and reputation
     * steps.
     */
    private ArrayList<ScanData> mMalwareList;
    /**
     * Items whose details are uploaded by SAVE_APK and then checked by CLIENT_ML: system apps on a
     * rooted device, and items whose cloud verdict is none of the three known results.
     */
    private ArrayList<ScanData> saveApkList;
    /**
     * Items that still need a reputation verdict: cloud-suspicious items and items the client ML
     * step did not call normal.
     */
    private ArrayList<ScanData> scanReputationList;
    /**
     * Items whose full per-step results are uploaded at the end of a cloud scan by SAVE_RESULT.
     */
    private ArrayList<ScanData> saveResultList;

    private WhiteListDbHelper mWhiteListDbHelper;
    private ScanProcedure scanProcedure;
    /**
     * Taken from the last successful check-apk reply and sent with saved results; "0.0.0" is sent
     * while it is null.
     */
    private String cloudVersion;
    /**
     * Each step overwrites this with the sum of the weights of all earlier steps plus its own
     * share, so the reported value rises across the whole scan rather than restarting per step.
     */
    private int progress;//검사 진행률


    /**
     * VaccineManager Constructor
     *
     * @param context application context
     */
    public VaccineManager(@NonNull Context context) {
        CopLog.i("VaccineManager Version : " + VaccineManager.getApiVersion());
        // Keeping the application context, not the passed one, means the static field never holds
        // on to a shorter-lived context such as an Activity.
        appContext = context.getApplicationContext();
        mDataDir = appContext.getApplicationInfo().dataDir;
        mArowanaDbPath = mDataDir + File.separator + DB_NAME_AROWANA;
        mNnDbPath = mDataDir + File.separator + DB_NAME_NN;
        progressHandler = new ProgressHandler();
        mWhiteListDbHelper = WhiteListDbHelper.getInstance();
        cloudService = ApiUtil.getCloudService();
        patternService = ApiUtil.getPatternService();

        // The token calls use Retrofit's blocking execute(), which on Android cannot run on the
        // main thread, so the chain runs on its own thread; holding confirmLock for the whole
        // chain makes a later version request wait for it.
        new Thread() {
            @Override
            public void run() {
                synchronized (confirmLock) {
                    callCloudCheckAuth();
                }
            }
        }.start();
    }

    /**
     * cloud authentication
     */
    private void callCloudCheckAuth() {
        //userName 설정
        JsonObject jsonObject = new JsonObject();
        // Each link of the chain sends the same kind of username, the value from getDeviceUUID, in
        // a JSON body of the form {"username": ...}.
        jsonObject.addProperty("username", getDeviceUUID());
        //userName으로 token받아오기
        Call<Auth> apiCall = cloudService.getApiToken(jsonObject);
        try {
            // Blocks this thread until the server replies; a network or parse exception ends the
            // chain here, with no token set by this or any later link.
            Response<Auth> response = apiCall.execute();
            CopLog.i("Cloud Authentication Results, Status code : " + response.code());
            if (response.isSuccessful()) {
                // The next link is called only after a successful reply, so a failed cloud call
                // also leaves patternToken and vulnerableCheckerToken unset.
                cloudToken = response.body().getAuthToken();
                callPatternCheckAuth();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Second link of the auth chain; it runs only from callCloudCheckAuth and so still under
     * confirmLock.
     */
    private void callPatternCheckAuth() {
        //userName 설정
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("username", getDeviceUUID());
        //userName으로 key받아오기
        Call<Key> apiCall = patternService.getPatternApiToken(jsonObject);
        try {
            Response<Key> response = apiCall.execute();
            CopLog.i("Pattern Authentication Results, Status code : " + response.code());
            if (response.isSuccessful()) {
                // Stores the key and only then starts the last link, keeping the three calls in a
                // fixed order.
                patternToken = response.body().getKey();
                callVulnerableCheckAuth();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Last link of the auth chain; a failure here leaves only vulnerableCheckerToken unset.
     */
    private void callVulnerableCheckAuth() {
        //userName 설정
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("username", getDeviceUUID());
        //userName으로 key받아오기
        Call<Key> token = ApiUtil.getVulnerableService().getVulnerableApiToken(jsonObject);
        try {
            Response<Key> response = token.execute();
            CopLog.i("Vulnerable Authentication Results, Status code : " + response.code());
            if (response.isSuccessful()) {
                vulnerableCheckerToken = response.body().getKey();
            }
        } catch (Exception e) {
        }
    }

    /**
     * check white list
     *
     * @param scanList scan apk list that not converted ScanData type
     */
    private void checkWhiteList(ArrayList<ScanData> scanList) {
        // Uses i + 1 in the progress fraction, unlike the other steps, so this step reaches its
        // full weight on the last item; with 4 items and weight W the values run W/4, W/2, 3W/4, W
        // plus the conversion weight.
        int total = scanList.size();
        try {
            for (int i = 0; i < total; i++) {
                ScanData scanData = scanList.get(i);
                progress = Math.round((float) (i + 1) / total * scanProcedure.PROGRESS_WEIGHT_CHECK_WHITE_LIST)
                        + scanProcedure.PROGRESS_WEIGHT_CONVERT_SCANDATA;
                if (null != progressHandler) {
                    progressHandler.obtainMessage(Constants.SCANNING, new ScanningProgress(mScanListener, scanData.getPath(), progress)).sendToTarget();
                }
                // Only the flag is set here; the pattern, check-apk and cloud-parse steps skip any
                // item with isWhiteList true.
                if (this.isExistWhiteList(scanData)) {
                    CopLog.d(scanData.getPath() + " is whitelist that user registered");
                    scanData.setWhiteList(true);
                }
                // Acts as a cancellation point: sleep(0) throws InterruptedException when stopScan
                // has interrupted this thread, which ends the loop.
                Thread.sleep(0);
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the procedure loop's own sleep(0) throws as well,
            // which stops the remaining steps and leads straight to endScan.
            Thread.currentThread().interrupt();
        } catch (Exception e) {
        }
    }

    /**
     * request check apk to cloud server
     * convert JsonObject that wnat to send to cloud server
     *
     * @param scanList scan apk list
     * @return JsonObject that want to send to cloud server
     */
    private JsonObject convertCheckApkJsonObject(ArrayList<ScanData> scanList) {
        // Builds the check-apk request {"apks":[{"md5","package_name"}, ...], "ndk_version":
        // engine version} from every item not on the whitelist.
        int total = scanList.size();
        JsonObject sendJsonType = new JsonObject();
        try {
            JsonArray apksArr = new JsonArray();
            for (int i = 0; i < total; i++) {
                ScanData scanData = scanList.get(i);
                // The offset is the weights of conversion, whitelist and pattern steps, the three
                // steps that run before CHECK_APK.
                progress = Math.round((float) i / total * scanProcedure.PROGRESS_WEIGHT_CHECK_APK_SEND)
                        + scanProcedure.PROGRESS_WEIGHT_CONVERT_SCANDATA
                        + scanProcedure.PROGRESS_WEIGHT_CHECK_WHITE_LIST
                        + scanProcedure.PROGRESS_WEIGHT_SCAN_PATTERN;
                if (null != progressHandler) {
                    progressHandler.obtainMessage(Constants.SCANNING, new ScanningProgress(mScanListener, scanData.getPath(), progress)).sendToTarget();
                }
                if (!scanData.isWhiteList()) {
                    JsonObject apk = new JsonObject();
                    // Usually the MD5 is already set by convertScanDataType; it is recomputed in
                    // native code only when that left it null or empty.
                    if (null == scanData.getMd5() || scanData.getMd5().isEmpty()) {
                        //md5 추출
                        scanData.setMd5(NativeModule.getMD5(scanData.getPath()));
                    }
                    apk.addProperty("md5", scanData.getMd5());
                    apk.addProperty("package_name", scanData.getPackageName());

                    apksArr.add(apk);
                    // On a rooted device system apps are kept in the scan, and here they are also
                    // queued for upload by SAVE_APK regardless of the cloud's later verdict.
                    if (isRooted && isSystemApp(scanData)) {//systemApp 저장
                        saveApkList.add(scanData);
                    }
                    Thread.sleep(0);
                }

            }
            // Returns null when there is nothing to send, for example an empty list or every item
            // whitelisted; scanCheckApk then returns without a network call.
            if (0 == apksArr.size()) return null;
            sendJsonType.add("apks", apksArr);
            sendJsonType.addProperty("ndk_version", getEngineVersion());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (Exception e) {
        }
        return sendJsonType;
    }

    /**
     * request save apk to cloud server
     * convert JsonObject that wnat to send to cloud server
     *
     * @param saveList scan apk saveList
     * @return JsonObject that want to send to cloud server
     */
    private JsonObject convertSaveApkJsonObject(ArrayList<ScanData> saveList) {
        // Builds the save-apk request: one entry per item with md5, installer name, certificate
        // SHA-1, package name, "S" or "T" for system or not, and the native feature string.
        int total = saveList.size();
        JsonArray apksArr = new JsonArray();
        JsonObject sendJsonType = new JsonObject();
        try {
            for (int i = 0; i < total; i++) {
                ScanData saveData = saveList.get(i);
                progress = Math.round((float) i / total * scanProcedure.PROGRESS_WEIGHT_SAVE_APK)
                        + scanProcedure.PROGRESS_WEIGHT_CONVERT_SCANDATA
                        + scanProcedure.PROGRESS_WEIGHT_CHECK_WHITE_LIST
                        + scanProcedure.PROGRESS_WEIGHT_SCAN_PATTERN
                        + scanProcedure.PROGRESS_WEIGHT_CHECK_APK_SEND
                        + scanProcedure.PROGRESS_WEIGHT_CHECK_APK_PARSING;
                if (null != progressHandler) {
                    progressHandler.obtainMessage(Constants.SCANNING, new ScanningProgress(mScanListener, saveData.getPath(), progress)).sendToTarget();
                }
                JsonObject apk = new JsonObject();
                //vendor_name : 설치한 마켓(installer) 패키지명
                try {
                    // getInstallerPackageName throws IllegalArgumentException for a package that
                    // is not installed; the vendor name is then null and the entry is still built.
                    saveData.setVendorName(appContext.getPackageManager().getInstallerPackageName(saveData.getPackageName()));
                } catch (IllegalArgumentException e) {
                    CopLog.e(saveData.getPath() + " getInstallerPackageName error");
                    saveData.setVendorName(null);
                }
                // The native SHA-1 is used only when it is non-empty and at most 40 characters,
                // the length of a hex SHA-1; otherwise CopUtil computes it from the path.
                String getSha1 = NativeModule.getSHA1(saveData.getPath());
                if (null == getSha1 || getSha1.isEmpty() || getSha1.length() > 40) {
                    getSha1 = CopUtil.getSHA1(appContext, saveData.getPath());
                }
                saveData.setCertSha1(getSha1);

                // The feature is stored on the item even when the entry is skipped; CLIENT_ML
                // reuses it, and scanClientML tries again when it is still null.
                saveData.setFeature(NativeModule.getFeature(saveData.getPath()));
                // An item whose feature is null is left out of the request but stays in
                // saveApkList, so CLIENT_ML still visits it.
                if (null == saveData.getFeature()) {//null 예외처리
                    CopLog.e(saveData.getPath() + " is feature null");
                } else {
                    apk.addProperty("md5", saveData.getMd5());
                    apk.addProperty("vendor_name", saveData.getVendorName());
                    apk.addProperty("cert_sha1", saveData.getCertSha1());
                    apk.addProperty("package_name", saveData.getPackageName());
                    apk.addProperty("installed_type", saveData.isSystemApp() ? "S" : "T");
                    apk.addProperty("feature", saveData.getFeature());

                    apksArr.add(apk);
                    Thread.sleep(0);
                }
            }
            // Null when no item produced a feature, which makes saveApk return before any network
            // call.
            if (0 == apksArr.size()) return null;
            sendJsonType.add("apks", apksArr);
            sendJsonType.addProperty("ndk_version", getEngineVersion());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (Exception e) {
        }
        return sendJsonType;
    }

    /**
     * request save result to cloud server
     * convert JsonObject that want to send to cloud server
     *
     * @param saveList scan apk saveList
     * @return JsonObject that want to send to cloud server
     */
    private JsonObject convertSaveResultJsonObject(ArrayList<ScanData> saveList, String patternVersion) {
        // Builds {"detect_results":[...], "patternVersion": ..., "cloud_version": ...}, with each
        // entry carrying the result of every step and the final result for one item.
        int total = saveList.size();
        JsonArray resultsArr = new JsonArray();
        JsonObject sendJsonType = new JsonObject();
        try {
            for (int i = 0; i < total; i++) {
                ScanData saveData = saveList.get(i);
                // The offset is the sum of all eight weights before SAVE_RESULT, so this step
                // fills the last band of the progress range.
                progress = Math.round((float) i / total * scanProcedure.PROGRESS_WEIGHT_SAVE_RESULT)
                        + scanProcedure.PROGRESS_WEIGHT_CONVERT_SCANDATA
                        + scanProcedure.PROGRESS_WEIGHT_CHECK_WHITE_LIST
                        + scanProcedure.PROGRESS_WEIGHT_SCAN_PATTERN
                        + scanProcedure.PROGRESS_WEIGHT_CHECK_APK_SEND
                        + scanProcedure.PROGRESS_WEIGHT_CHECK_APK_PARSING
                        + scanProcedure.PROGRESS_WEIGHT_SAVE_APK
                        + scanProcedure.PROGRESS_WEIGHT_CLIENT_ML
                        + scanProcedure.PROGRESS_WEIGHT_REPUTATION;
                if (null != progressHandler) {
                    progressHandler.obtainMessage(Constants.SCANNING, new ScanningProgress(mScanListener, saveData.getPath(), progress)).sendToTarget();
                }

                JsonObject result = new JsonObject();
                result.addProperty("md5", saveData.getMd5());
                result.addProperty("package_name", saveData.getPackageName());
                // Steps that never ran for an item leave their result unset, and that field is
                // sent as JSON null.
                result.addProperty("patternResult", saveData.getPatternResult());
                result.addProperty("cloudResult", saveData.getCloudResult());
                result.addProperty("reputationResult", saveData.getReputationResult());
                result.addProperty("client_result", saveData.getClientMLResult());
                result.addProperty("end_result", saveData.getScanResult());

                resultsArr.add(result);
                Thread.sleep(0);
            }
            if (0 == resultsArr.size()) return null;
            sendJsonType.add("detect_results", resultsArr);
            // Carries the pattern DB's updated value from saveResult, or an empty string when no
            // DB file exists.
            sendJsonType.addProperty("patternVersion", patternVersion);
            sendJsonType.addProperty("cloud_version", (cloudVersion == null) ? "0.0.0" : cloudVersion);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (Exception e) {
        }
        return sendJsonType;
    }

    /**
     * check SystemApp and convert ScanData type
     *
     * @param pathList scan file path list
     * @return scan apk list to ScanData type
     */
    private ArrayList<ScanData> convertScanDataType(ArrayList<String> pathList) {
        // Turns each path into a ScanData with path, package name, MD5 and system flag; the order
        // of the returned list follows pathList.
        ArrayList<ScanData> scanList = new ArrayList<>();
        int total = pathList.size();
        try {
            for (int i = 0; i < total; i++) {
                String curPath = pathList.get(i);
                // This is the first step, so its progress has no offset; item i of total reports
                // round(i / total * weight).
                progress = Math.round((float) i / total * scanProcedure.PROGRESS_WEIGHT_CONVERT_SCANDATA);
                if (null != progressHandler) {
                    progressHandler.obtainMessage(Constants.SCANNING, new ScanningProgress(mScanListener, curPath, progress)).sendToTarget();
                }
                //scanData = 각 apk의 정보를 담는 데이터 타입
                ScanData scanData = new ScanData();
                //path, packageName
                scanData.setPath(curPath);
                // The package name comes from the file at the path, and isSystemApp later looks
                // that name up among installed packages.
                scanData.setPackageName(CopUtil.getPkgNameFromPath(appContext, curPath));
                //md5
                scanData.setMd5(NativeModule.getMD5(curPath));
                //systemApp
                scanData.setSystemApp(isSystemApp(scanData));
                // Without root, system apps are dropped from the scan; on a rooted device every
                // path is kept. With three paths of which one is a system app, an unrooted device
                // yields two items.
                if (!isRooted) {
                    if (!scanData.isSystemApp()) {//not rooting, add not systemApp
                        scanList.add(scanData);
                        Thread.sleep(0);
                    }
                } else {//rooting phone, add all apk
                    scanList.add(scanData);
                    Thread.sleep(0);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (Exception e) {
        }
        return scanList;
    }

    /**
     * Download pattern DB file with file stream
     * After DB file download, call onUpdateCompleted method
     * If download failed, call onUpdateFailure method
     *
     * @param body   pattern db file
     * @param listener update callback interface
     */
    private void downloadFile(ResponseBody body, PatternVersion version, OnUpdateListener listener) {
        // Streams the body to temp.db while hashing it, then checks size and MD5 before replacing
        // arowana.db; each outcome is reported through the listener via progressHandler.
        int count;
        long current = 0;
        // OkHttp reports -1 when the length is unknown, and that value is then passed as the total
        // in every UpdateProgress.
        long total = body.contentLength();

        FileOutputStream fos = null;
        BufferedOutputStream output = null;
        InputStream input = null;
        byte data[] = new byte[1024 * 4];
        File tempFile;
        try {
            // Writing to a separate temp.db means a partial or bad download never touches the DB
            // that scans read.
            tempFile = new File(mDataDir + "/temp.db");
            if (tempFile.exists()) {
                tempFile.delete();
                tempFile.createNewFile();
            }

            // The digest is fed the same bytes as the file in the same loop, so the file does not
            // have to be read back for the check.
            MessageDigest md5Digest = MessageDigest.getInstance("MD5");
            fos = new FileOutputStream(tempFile);
            input = new BufferedInputStream(body.byteStream());
            output = new BufferedOutputStream(fos);
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
                md5Digest.update(data, 0, count);
                current += count;
                // An UPDATE message is sent for every chunk read, at most 4 KiB each, carrying the
                // running byte count and the total.
                if (null != progressHandler) {
                    UpdateProgress progress = new UpdateProgress(listener, current, total);
                    progressHandler.obtainMessage(Constants.UPDATE, progress).sendToTarget();
                }
                //update db download progress bar
                CopLog.d("file Download: " + current + " of " + total);
                // Cancellation point for stopUpdatePatternDb: an interrupt makes sleep(0) throw,
                // and the InterruptedException branch reports the failure.
                Thread.sleep(0);
            }
            // Flushing pushes the buffered tail into the file before tempFile.length() is read for
            // the size check.
            output.flush();
            // A download under 5 bytes is not installed: the temp file is deleted and the listener
            // told of the failure.
            if (tempFile.length() >= 5) {
                // The downloaded digest must match the MD5 in the version fetched from the server;
                // on a mismatch the temp file is removed and arowana.db is left unchanged.
                if (!isExpectedMd5(md5Digest.digest(), version.getMd5())) {
                    tempFile.delete();
                    if (null != progressHandler) {
                        progressHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (null != listener) {
                                    listener.onUpdateFailure("pattern db md5 mismatch");
                                }
                            }
                        });
                    }
                    // The finally block still runs after this return and closes the body and
                    // streams.
                    return;
                }
                //download완료 후 기존의 db파일을 삭제하고 temp.db를 arowana.db로 변경
                File exitFile = new File(mArowanaDbPath);
                //기존의 db파일을 삭제
                if (exitFile.exists()) {
                    // Between this delete and a successful rename no arowana.db exists; if the
                    // rename fails, the next SCAN_PATTERN finds the file missing and copies the
                    // asset version back.
                    exitFile.delete();
                }
                //이름을 변경하여 db imort
                if (tempFile.renameTo(exitFile)) {
                    //successful update and db import
                    if (null != progressHandler) {//update ui
                        progressHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (null != listener) {
                                    listener.onUpdateCompleted();
                                }
                            }
                        });
                    }
                    // The version is saved only after the rename succeeds.
                    // getCurrentPatternDbVersion then reports the version of the file actually in
                    // place. Clearing the flag makes the next scanPattern call init the new file.
                    PrefHelper.getInstance().setPatternVersion(version);//업데이트 버전 정보 저장
                    // Runs while updatePatternDb holds patternDbLock, so no scan can be inside
                    // scanPattern while the flag changes.
                    patternFirstInit = false;
                } else {//failed update and db import
                    if (null != progressHandler) {
                        progressHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (null != listener) {
                                    listener.onUpdateFailure(tempFile + " rename failed");
                                }
                            }
                        });
                    }
                }
            } else {
                tempFile.delete();
                if (null != progressHandler) {
                    progressHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != listener) {
                                listener.onUpdateFailure("pattern db too small");
                            }
                        }
                    });
                }
            }
        } catch (InterruptedException e) {
            // The interrupt flag is restored and the failure is reported with the exception's
            // message, which may be null.
            Thread.currentThread().interrupt();
            if (null != progressHandler) {
                progressHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != listener) {
                            listener.onUpdateFailure(e.getMessage());
                        }
                    }
                });
            }
        } catch (Exception e) {
            if (null != progressHandler) {
                progressHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != listener) {
                            listener.onUpdateFailure(e.getMessage());
                        }
                    }
                });
            }
        } finally {
            // Closes the response body and every stream that was opened, including after the early
            // return on an MD5 mismatch.
            try {
                if (null != body) {
                    body.close();
                }
                if (null != fos) {
                    fos.close();
                }
                if (null != input) {
                    input.close();
                }
                if (null != output) {
                    output.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Compare a computed MD5 digest with the expected hex string
     *
     * @param digest   computed MD5 digest
     * @param expected expected MD5 hex string
     * @return true if the digest matches the expected value
     */
    private static boolean isExpectedMd5(byte[] digest, String expected) {
        // A version with no MD5 never matches, so such a DB is never installed.
        if (null == expected) {
            return false;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Each byte becomes two lower-case hex digits, so a byte 0x0f gives "0f" and a 16-byte
            // digest gives 32 characters.
            sb.append(String.format("%02x", b));
        }
        // The expected value is trimmed and lower-cased first, so " 0F1A... " and "0f1a..." both
        // match the same digest; MessageDigest.isEqual compares the two byte arrays in full.
        return MessageDigest.isEqual(sb.toString().getBytes(),
                expected.trim().toLowerCase(java.util.Locale.ROOT).getBytes());
    }

    /**
     * After scan completed, start onScanCompleted callback method
     */
    private void endScan() {
        //Sort malwareList
        Collections.sort(mMalwareList);
        if (null != progressHandler) {
            // The callback is posted to the handler rather than called here, so it runs on the
            // handler's thread, not the scan thread.
            progressHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != mScanListener) {
                        mScanListener.onScanCompleted(mMalwareList);
                    }
                }
            });
        }
        // Cleared on the scan thread right after posting, so isScanning() can turn false before
        // the listener has run.
        isScanning = false;
    }

    /**
     * Generate UUID using android_id
     *
     * @return UUID String
     */
    @SuppressLint("HardwareIds")
    private String getDeviceUUID() {
        // The value is read from the system settings on each call and never cached in this class.
        final String android_id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        UUID deviceUuid = null;
        try {
            // For this one ANDROID_ID value a random UUID is made on each call, so the username
            // can differ between calls; every other value gives a stable name-based UUID.
            if (!"9774d56d682e549c".equals(android_id)) {
                // UUID.nameUUIDFromBytes makes an MD5-based type 3 UUID, so the same ANDROID_ID
                // always yields the same string.
                deviceUuid = UUID.nameUUIDFromBytes(android_id.getBytes("UTF-8"));
            } else {
                deviceUuid = UUID.randomUUID();
            }
        } catch (UnsupportedEncodingException e) {
        }
        // Null only when the UTF-8 encoding step threw, since both branches above otherwise set a
        // UUID.
        return deviceUuid != null ? deviceUuid.toString() : null;
    }

    /**
     * Return the vaccine engine version
     *
     * @return vaccine engine version String
     */
    public static String getEngineVersion() {
        // This value is sent as "ndk_version" in the check-apk and save-apk requests.
        return NativeModule.getVersion();
    }

    /**
     * Return keyHash
     *
     * @return keyHash
     */
    @SuppressLint("PackageManagerGetSignatures")
    private String getKeyHash() {
        // Hashes each signing certificate of this app with SHA-1 and Base64-encodes it without
        // line breaks; with several certificates only the last hash is returned.
        PackageInfo packageInfo;
        String hash = "";
        try {
            packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : packageInfo.signatures) {
                MessageDigest messageDigest;
                messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                hash = Base64.encodeToString(messageDigest.digest(), Base64.NO_WRAP);
            }
        } catch (NoSuchAlgorithmException | PackageManager.NameNotFoundException e) {
            // Null on lookup or algorithm failure; an app with no signatures returns the empty
            // string instead.
            hash = null;
        }
        return hash;
    }

    /**
     * check APK using pattern DB
     *
     * @param path APK file path and check pattern
     * @return "normal", the detected malware name, or null if the pattern scan cannot start
     */
    private String scanPattern(String path) {
        // Returns the native result, which the list version reads as "normal" or a malware name,
        // or null when the path is null or the engine cannot be initialised.
        if (path != null) {
            synchronized (patternDbLock) {
                // A return of -1 leaves the flag false, so the next call tries initPatternScan
                // again instead of scanning with an uninitialised engine.
                if (!patternFirstInit) {
                    if (-1 != NativeModule.initPatternScan(mArowanaDbPath)) {
                        patternFirstInit = true;
                    }
                }
                if (patternFirstInit) {
                    // The native scan runs while patternDbLock is held, so scans never overlap a
                    // DB swap or each other.
                    String virusName = NativeModule.doPatternScan(path);
                    CopLog.d(path + "- pattern scan result: " + virusName);
                    return virusName;
                }
            }
        }
        CopLog.e("Cannot start pattern scan");
        return null;
    }

    /**
     * check APK list using pattern DB
     *
     * @param scanList scan ArrayList
     */
    private void scanPattern(ArrayList<ScanData> scanList) {
        // Turns each native result into item state: null becomes "fail", "normal" stays normal,
        // and anything else marks the item black with that text as the malware name.
        int total = scanList.size();
        try {
            for (int i = 0; i < total; i++) {
                ScanData scanData = scanList.get(i);
                // The offset is the conversion and whitelist weights, the two steps that run
                // before SCAN_PATTERN.
                progress = Math.round((float) i / total * scanProcedure.PROGRESS_WEIGHT_SCAN_PATTERN)
                        + scanProcedure.PROGRESS_WEIGHT_CONVERT_SCANDATA
                        + scanProcedure.PROGRESS_WEIGHT_CHECK_WHITE_LIST;
                if (null != progressHandler) {
                    progressHandler.obtainMessage(Constants.SCANNING, new ScanningProgress(mScanListener, scanData.getPath(), progress)).sendToTarget();
                }
                // Whitelisted items get no pattern result at all, which leaves their result fields
                // unset.
                if (!scanData.isWhiteList()) {
                    String patternResult = scanPattern(scanData.getPath());
                    if (null == patternResult) {
                        scanData.setPatternResult("fail");
                        scanData.setScanResult("fail");
                    } else if (patternResult.equals("normal")) {
                        scanData.setPatternResult("normal");
                        scanData.setScanResult("normal");
                    } else {
                        // A pattern hit goes straight to mMalwareList and saveResultList; in a
                        // cloud scan these items are then removed from scanDataList so CHECK_APK
                        // does not send them.
                        isMalwareDetect = true;
                        scanData.setPatternResult("black");
                        scanData.setScanResult("black");
                        scanData.setMalwareName(patternResult);
                        mMalwareList.add(scanData);//add malware_list
                        saveResultList.add(scanData);
                        CopLog.e(scanData.getPath() + " detected[" + scanData.getScanResult() + "] [" + scanData.getMalwareName() + "]");
                    }
                    // Cancellation point between items; whitelisted items skip it, so an interrupt
                    // is noticed at the next checked item.
                    Thread.sleep(0);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            CopLog.e("scanPattern error : " + e.getMessage());
        }
    }

    /**
     * request check APK to cloud server
     * analyze response connected from cloud
     * check malware
     *
     * @param scanList scan ArrayList
     */
    private void scanCheckApk(ArrayList<ScanData> scanList) {
        // Sends the non-whitelisted items to the cloud in one request and then hands the reply to
        // parseCheckApkResponse.
        if (scanList.isEmpty()) {
            CopLog.d("scanList is empty");
            return;
        }

        Response<ResponseCheckApkData> response;
        try {//create call/request. JSON
            JsonObject sendJsonType = convertCheckApkJsonObject(scanList);
            // Null means nothing needed checking, for example every item whitelisted, and no
            // request is made.
            if (null == sendJsonType) return;
            CopLog.d("[scanCheckApk] sendJsonType: " + sendJsonType.toString());
            Call<ResponseCheckApkData> requestCheckApk = cloudService.scanCheckApk(sendJsonType);
            //send call/requet and get response. response JSON
            response = requestCheckApk.execute();
            CopLog.i("Scan check apk status code : " + response.code());
            // A non-success code ends the step without parsing, so saveApkList and
            // scanReputationList get nothing from the cloud.
            if (!response.isSuccessful()) {
                CopLog.e("scanCheckApkResponse is not Successful");
                return;
            }
        } catch (IOException e) {
            CopLog.e("scanCheckApk connection failed");
            return;
        } catch (Exception e) {
            CopLog.e("scanCheckApk failed");
            return;
        }

        //get ResponseCheckApkData from JSON
        try {
            parseCheckApkResponse(scanList, response);
        } catch (Exception e) {//json parssing error
        }
    }

    /**
     * Parse response from scanCheckApk
     *
     * @param scanList scan file ArrayList
     * @param response response from scanCheckApk cloudService
     */
    private void parseCheckApkResponse(ArrayList<ScanData> scanList, Response<ResponseCheckApkData> response) {
        int total = scanList.size();
        // Kept for the cloud_version field of the later save-result request.
        cloudVersion = response.body().getCloud_version();
        //check resopnse
        List<Apk> responseApkList = response.body().getApks();
        CopLog.d("responseApkList: " + responseApkList.toString());
        try {
            for (int i = 0; i < total; i++) {
                ScanData scanData = scanList.get(i);
                //pogress 설정
                progress = Math.round((float) i / total * scanProcedure.PROGRESS_WEIGHT_CHECK_APK_PARSING)
                        + scanProcedure.PROGRESS_WEIGHT_CONVERT_SCANDATA
                        + scanProcedure.PROGRESS_WEIGHT_CHECK_WHITE_LIST
                        + scanProcedure.PROGRESS_WEIGHT_SCAN_PATTERN
                        + scanProcedure.PROGRESS_WEIGHT_CHECK_APK_SEND;
                // The offset covers all steps up to and including the check-apk send, so parsing
                // fills the next band of progress.
                if (null != progressHandler) {
                    progressHandler.obtainMessage(Constants.SCANNING, new ScanningProgress(mScanListener, scanData.getPath(), progress)).sendToTarget();
                }
                if (!scanData.isWhiteList()) {//check WhiteList scanData
                    // List.indexOf calls scanData.equals on each Apk, so matching depends on
                    // ScanData's equals; an item with no match (-1) keeps its earlier results and
                    // joins no list.
                    int index = responseApkList.indexOf(scanData);
                    if (index != -1) {
                        scanData.setCloudResult(responseApkList.get(index).getAnalyzed());
                        scanData.setRisk(responseApkList.get(index).getRisk());
                        //cloud check apk result save
                        if (scanData.getCloudResult().equals(CHECK_APK_RESULT_MALWARE)) {//malware check
                            isMalwareDetect = true;
                            scanData.setScanResult("black");
                            scanData.setMalwareName("malware");
                            CopLog.e(scanData.getPath() + " detected[" + scanData.getScanResult() + "] [" + scanData.getMalwareName() + "]");
                            mMalwareList.add(scanData);//add malware_list
                            saveResultList.add(scanData);
                        } else if (scanData.getCloudResult().equals(CHECK_APK_RESULT_SUSPICIOUS)) {//suspicious check
                            scanData.setFeature(REPUTATION_SAMPLE_FEATURE);
                            scanReputationList.add(scanData);//add scan_reputation_list
                            saveResultList.add(scanData);
                        } else if (scanData.getCloudResult().equals(CHECK_APK_RESULT_NORMAL)) {//normal check
                            scanData.setScanResult("normal");
                        } else {
                            saveApkList.add(scanData);
                        }
                    }
                    // Cancellation point between items, reached only for items not on the
                    // whitelist.
                    Thread.sleep(0);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (Exception e) {
        }
    }

    /**
     * request save apk to cloud server
     * 클라우드 서버에 apk 정보 저장하기 요청
     */
    private void saveApk(ArrayList<ScanData> saveList) {
        // Uploads details of the items queued by earlier steps; the reply is only logged and never
        // changes an item's result.
        if (saveList.isEmpty()) {
            CopLog.d("saveApkList is empty");
            return;
        }
        try {
            //create call/request. JSON
            JsonObject sendJsonType = convertSaveApkJsonObject(saveList);
            // Null when no item had a feature, in which case nothing is sent.
            if (null == sendJsonType) return;
            //save apk request
            CopLog.d("[saveApk] sendJsonType: " + sendJsonType.toString());
            Call<ResponseBody> saveApk = cloudService.saveApkInfo(sendJsonType);
            // Blocking call; a failure is logged and the scan moves on to the next step.
            Response<ResponseBody> saveApkResponse = saveApk.execute();
            CopLog.i("Save apk status code : " + saveApkResponse.code());
            if (saveApkResponse.isSuccessful()) {
                CopLog.d("saveApk is successful");
            } else {
                CopLog.e("saveApkResponse is not Successful");
            }
        } catch (IOException e) {
            CopLog.e("saveApk connection Failed");
        } catch (Exception e) {
            CopLog.e("saveApk failed");
        }

    }

    /**
     * request save scan result to cloud server
     *
     * @param saveList scan file ArrayList
     */
    private void saveResult(ArrayList<ScanData> saveList) {
        // Empty when no step flagged anything; the list also holds suspicious and client-ML items,
        // not only detected malware.
        if (saveList.isEmpty()) {
            CopLog.d("malware is not detected");
            return;
        }
        //create call/request. JSON
        PatternVersion getDbVersion = getCurrentPatternDbVersion();
        String patternDbDate = "";
        if (getDbVersion != null) {
            CopLog.d("[saveResult] getDbVersion not null");
            patternDbDate = getDbVersion.getUpdated();
        }
        try {
            JsonObject sendJsonType = convertSaveResultJsonObject(saveList, patternDbDate);
            if (null == sendJsonType) return;
            //save result request
            CopLog.d("[sendResult] sendJsonType: " + sendJsonType.toString());
            // Blocking call; the result is only logged and no item changes after this step.
            Call<ResponseBody> sendResult = cloudService.saveResult(sendJsonType);
            Response<ResponseBody> saveResultResponse = sendResult.execute();
            CopLog.i("Save result status code : " + saveResultResponse.code());
            if (saveResultResponse.isSuccessful()) {
                CopLog.d("sendResult is successful");
            } else {
                CopLog.e("sendResultResponse is not Successful");
            }
        } catch (IOException e) {
            CopLog.e("sendResult connection Failed");
        } catch (Exception e) {
            CopLog.e("sendResult failed");
        }
    }

    /**
     * check APK using client ML(Machine Learning)
     *
     * @param scanList  scan file ArrayList
     */
    private void scanClientML(ArrayList<ScanData> scanList) {
        // In a cloud scan this runs over saveApkList, so only queued items are checked locally.
        int total = scanList.size();
        try {
            for (int i = 0; i < total; i++) {
                ScanData scanData = scanList.get(i);
                // The offset covers every step up to SAVE_APK, the step that runs just before
                // CLIENT_ML in this ordering.
                progress = Math.round((float) i / total * scanProcedure.PROGRESS_WEIGHT_CLIENT_ML)
                        + scanProcedure.PROGRESS_WEIGHT_CONVERT_SCANDATA
                        + scanProcedure.PROGRESS_WEIGHT_CHECK_WHITE_LIST
                        + scanProcedure.PROGRESS_WEIGHT_SCAN_PATTERN
                        + scanProcedure.PROGRESS_WEIGHT_CHECK_APK_SEND
                        + scanProcedure.PROGRESS_WEIGHT_CHECK_APK_PARSING
                        + scanProcedure.PROGRESS_WEIGHT_SAVE_APK;
                if (null != progressHandler) {
                    progressHandler.obtainMessage(Constants.SCANNING, new ScanningProgress(mScanListener, scanData.getPath(), progress)).sendToTarget();
                }
                String clientMLResult = scanClientML(scanData);
                // Null from the single-item check, such as a missing feature or failed engine
                // init, records "fail" and leaves the item in no list.
                if (null == clientMLResult) {
                    scanData.setClientMLResult("fail");
                } else {
                    if (clientMLResult.equals("normal")) {
                        scanData.setClientMLResult("normal");
                    } else {
                        scanData.setClientMLResult(clientMLResult);
                        scanData.setMalwareName(clientMLResult);
                        scanReputationList.add(scanData);
                        saveResultList.add(scanData);
                    }
                }
                // Cancellation point after each item.
                Thread.sleep(0);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (Exception e) {
        }
    }

    /**
     * check APK feature using client ML(Machine Learning)
     *
     * @param scanData scan data
     * @return "normal", the detected result name, or null if the client ML scan cannot start
     */
    private String scanClientML(ScanData scanData) {
        // Returns the native verdict for the item's feature, or null when there is no item, no
        // feature, or the engine cannot be initialised.
        if (scanData != null) {
            // The feature is normally set already by convertSaveApkJsonObject; it is computed here
            // only when that left it null or empty.
            if (null == scanData.getFeature() || scanData.getFeature().isEmpty()) {
                scanData.setFeature(NativeModule.getFeature(scanData.getPath()));
            }
            if (null != scanData.getFeature() && !scanData.getFeature().isEmpty()) {
                synchronized (clientMlDbLock) {
                    // Same lazy init as the pattern engine: a -1 result leaves the flag false, and
                    // the next call retries.
                    if (!clientMlFirstInit) {
                        if (-1 != (NativeModule.initClientMLScan(mNnDbPath))) {
                            clientMlFirstInit = true;
                        }
                    }
                    if (clientMlFirstInit) {
                        // The native call runs under clientMlDbLock, so it cannot overlap the
                        // engine being ended in the CLIENT_ML step.
                        String detectResult = NativeModule.doClientMLScan(scanData.getFeature());
                        CopLog.d(scanData.getPath() + "-  client ML scan result: " + detectResult);
                        return detectResult;
                    }
                }
            }
        }
        CopLog.e("Cannot start client ML scan");
        return null;
    }

    /**
     * request scan reputation to cloud server
     * analyze response connected from cloud
     * @param scanData scan data
     * @return reputation result
     */
    private String scanReputation(ScanData scanData) {
        // Starts from "network_error", which is kept for non-success replies, IOExceptions and
        // replies not starting with "OK"; any other exception gives "fail".
        String resultReputation = "network_error";
        String reputationResult = "";
        //create call/request. JSON
        JsonObject sendJsonType = new JsonObject();
        JsonArray items = new JsonArray();
        //SHA1
        if (scanData.getCertSha1() == null || scanData.getCertSha1().isEmpty()) {
            String getSha1 = NativeModule.getSHA1(scanData.getPath());
            if (null == getSha1 || getSha1.isEmpty() || getSha1.length() > 40) {
                getSha1 = CopUtil.getSHA1(appContext, scanData.getPath());
            }
            scanData.setCertSha1(getSha1);
            CopLog.d(scanData.getPath() + ", dataSha1: " + scanData.getCertSha1());

        }
        // The request body is {"items":[{"type":"malware","features","path","pkg","sha1"}]}, sent
        // as a string along with the "m:" argument.
        JsonObject distriminator = new JsonObject();
        distriminator.addProperty("type", "malware");
        distriminator.addProperty("features", scanData.getFeature());
        distriminator.addProperty("path", scanData.getPath());
        distriminator.addProperty("pkg", scanData.getPackageName());
        distriminator.addProperty("sha1", scanData.getCertSha1());

        items.add(distriminator);
        sendJsonType.add("items", items);
        CopLog.d("[scanReputation] sendJsonType: " + sendJsonType.toString());
        try {
            Call<JsonArray> requestCheckApk = ApiUtil.getReputationService().scanReputation("m:", sendJsonType.toString());
            //request scan reputation
            Response<JsonArray> response = requestCheckApk.execute();
            CopLog.i("Scan reputation status code : " + response.code());
            if (response.isSuccessful()) {
                //Scan reputation response 분석
                JsonArray getArr = response.body();
                CopLog.d(scanData.getPath() + " - reputationResponse: " + getArr.toString());
                //res데이터값만 추출 후 OK|WHITE 추출
                JsonObject getObjFromArr = getArr.get(0).getAsJsonObject();
                // toString on a JSON string keeps its quotes, so they are stripped before the text
                // is compared.
                String temp = getObjFromArr.get("res").toString().replaceAll("\"", "");
                // A reply "OK|BLACK" splits into ["OK","BLACK"] and gives "black"; "OK|WHITE"
                // gives "normal"; a bare "OK" leaves the empty string and also gives "normal".
                if (temp.indexOf("OK") == 0) {
                    String[] reputationTypes = temp.split("\\|");
                    if (reputationTypes.length > 1) {
                        reputationResult = reputationTypes[1];
                    }
                    CopLog.d(scanData.getPath() + " - reputationResult: " + reputationResult);
                    if (reputationResult.equals(REPUTATION_RESULT_BLACK)) {
                        resultReputation = "black";
                    } else if (reputationResult.equals(REPUTATION_RESULT_SUSPICIOUS)) {
                        resultReputation = "suspicious";
                    } else {
                        resultReputation = "normal";
                    }
                }
            } else {
                CopLog.e(scanData.getPath() + " - reputation is not successful");
            }
        } catch (IOException e) {
            CopLog.e(scanData.getPath() + "reputation connection failed");
        } catch (Exception e) {
            CopLog.e(scanData.getPath() + "reputation scan failed");
            resultReputation = "fail";
        }
        return resultReputation;
    }

    /**
     * request reputation of each apk to cloud server
     *
     * @param scanList scan ArrayList
     */
    private void scanReputation(ArrayList<ScanData> scanList) {
        // Asks for a reputation per item and lets any answer other than "network_error" overwrite
        // the item's final result, including "fail".
        int total = scanList.size();
        try {
            for (int i = 0; i < total; i++) {
                ScanData scanData = scanList.get(i);
                String reputationResult = scanReputation(scanData);
                scanData.setReputationResult(reputationResult);
                //reputation check result save
                if (!reputationResult.equals("network_error")) {
                    scanData.setScanResult(reputationResult);
                    if (reputationResult.equals("black") || reputationResult.equals("suspicious")) {
                        // System apps and paths under /vendor/ are still labelled black or
                        // suspicious and logged, but they are not reported and do not set
                        // isMalwareDetect.
                        if (true == scanData.isSystemApp() || scanData.getPath().contains("/vendor/")) {	// system and vendor apps are not reported
                            //do nothing
                        } else {
                            isMalwareDetect = true;
                            mMalwareList.add(scanData);//add malware_list
                        }
                        // Overwrites a client-ML result name with "malware" for every black or
                        // suspicious item.
                        scanData.setMalwareName("malware");
                        CopLog.e(scanData.getPath() + " detected[" + scanData.getScanResult() + "] [" + scanData.getMalwareName() + "]");
                    }
                }
                // Progress is posted after the item's request rather than before, unlike the other
                // steps.
                progress = Math.round((float) i / total * scanProcedure.PROGRESS_WEIGHT_REPUTATION)
                        + scanProcedure.PROGRESS_WEIGHT_CONVERT_SCANDATA
                        + scanProcedure.PROGRESS_WEIGHT_CHECK_WHITE_LIST
                        + scanProcedure.PROGRESS_WEIGHT_SCAN_PATTERN
                        + scanProcedure.PROGRESS_WEIGHT_CHECK_APK_SEND
                        + scanProcedure.PROGRESS_WEIGHT_CHECK_APK_PARSING
                        + scanProcedure.PROGRESS_WEIGHT_SAVE_APK
                        + scanProcedure.PROGRESS_WEIGHT_CLIENT_ML;
                if (null != progressHandler) {
                    progressHandler.obtainMessage(Constants.SCANNING, new ScanningProgress(mScanListener, scanData.getPath(), progress)).sendToTarget();
                }
                // Cancellation point after each item's network request.
                Thread.sleep(0);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (Exception e) {
        }
    }

    /**
     * Return the vaccine manager API version
     *
     * @return API version
     */
    public static String getApiVersion() {
        // A fixed value the constructor logs at start.
        return "2.0.34";
    }

    /**
     * Return the current pattern DB version
     *
     * @return pattern DB version which user has
     */
    public PatternVersion getCurrentPatternDbVersion() {
        // Returns null while arowana.db is missing, even if a version was saved earlier.
        if (!isPatternDbFileExist()) {
            CopLog.w("Pattern Db file not found");
            return null;
        }
        // downloadFile saves this only after a successful rename, so it names the downloaded DB
        // that is in place.
        PatternVersion dbVer = PrefHelper.getInstance().getPatternVersion();
        CopLog.d("Current Pattern DB MD5 : " + dbVer.getMd5() + ", Updated : " + dbVer.getUpdated());
        return dbVer;
    }

    /**
     * Return the latest pattern version
     *
     * @return the latest pattern version
     */
    private PatternVersion getLatestPatternDbVersion() {
        // Returns the server's current pattern DB version, or null on any failure, which
        // updatePatternDb reports as an undetermined version.
        Call<PatternVersion> apiCall = patternService.getPatternDbVersion();
        try {
            Response<PatternVersion> response;
            // Holding confirmLock makes this request wait for an auth chain that is still running.
            synchronized (confirmLock) {
                response = apiCall.execute();
            }
            CopLog.d("Latest pattern version status code : " + response.code());
            if (response.isSuccessful()) {
                PatternVersion res = response.body();
                CopLog.d("Latest Pattern Version MD5 : " + res.getMd5() + ", Updated : " + res.getUpdated());
                return res;
            }
        } catch (Exception e) {
            CopLog.e("Latest Pattern DB, " + e.getMessage());
        }
        return null;
    }

    /**
     * Return WhiteListTableData from DB Table
     *
     * @return WhiteListTableData from DB Table
     */
    public List<WhiteListData> getWhiteList() {
        // Removes entries whose file is gone or whose MD5 has changed, then reads the table again
        // so the returned list no longer holds them.
        List<WhiteListData> temp = mWhiteListDbHelper.getWhiteList();
        //whiteList 검색
        for ( WhiteListData whiteListData : temp ) {
            // Recomputes the MD5 of every listed file in native code, so the cost of each call
            // grows with the size of the whitelist.
            if (!new File(whiteListData.getPath()).exists() || !whiteListData.getMd5().equals(NativeModule.getMD5(whiteListData.getPath()))) {
                //파일이 없거나 MD5가 다르면
                this.deleteWhiteList(whiteListData.getPath(), whiteListData.getMd5()); 		//delete whiteList
                CopLog.e("[" + whiteListData.getPath() + ", " + whiteListData.getMd5() + "] is not exist");					//not exist whiteList
            }
        }
        return mWhiteListDbHelper.getWhiteList();
    }

    /**
     * add WhiteList DB table
     *
     * @param path file path
     * @param md5  file MD5
     * @return add whitelist result
     */
    public boolean addWhiteList(String path, String md5) {
        // An entry is a path and MD5 pair; adding a pair that already exists returns false without
        // writing.
        ScanData whiteListData = new ScanData();
        whiteListData.setPath(path);
        whiteListData.setMd5(md5);
        if (this.isExistWhiteList(whiteListData)) {
            CopLog.d("[" + path + ", " + md5 + "]is already exist");
            return false;
        }
        boolean result = mWhiteListDbHelper.insertData(path, md5);
        CopLog.d("[" + path + ", " + md5 + "] - addWhiteList result: " + result);
        return result;
    }

    /**
     * Delete WhiteList DB table
     *
     * @param path file path
     * @param md5  file MD5
     * @return delete whitelist result
     */
    public boolean deleteWhiteList(String path, String md5) {
        // Returns false without writing when the pair is not in the table.
        ScanData whiteListData = new ScanData();
        whiteListData.setPath(path);
        whiteListData.setMd5(md5);
        if (!this.isExistWhiteList(whiteListData)) {
            CopLog.d("[" + path + ", " + md5 + "]is not exist");
            return false;
        }
        boolean result = mWhiteListDbHelper.deleteData(path, md5);
        CopLog.d("[" + path + ", " + md5 + "] - deleteWhiteList result: " + result);
        return result;
    }

    /**
     * check rooting
     */
    public RootResult checkRooting() {
        // Status 100, 200 and 300 are the detected cases, logged as process, binary and both; the
        // scan steps treat any of the three as rooted.
        RootResult result = NativeModule.doRootingScan();
        CopLog.d("checkRooting result: " + result.toString());
        if (result.getStatus() == 100) {
            CopLog.d("Rooting Detected at process, setRootedProcessPath: " + result.getRootedProcessList());
        } else if (result.getStatus() == 200) {
            CopLog.d("Rooting Detected at binary, setRootedBinaryPath: " + result.getRootedBinaryList());
        } else if (result.getStatus() == 300) {
            CopLog.d("Rooting Detected both process and binary, setRootedProcessPath: " + result.getRootedProcessList() + ", setRootedBinaryPath: " + result.getRootedBinaryList());
        }
        return result;
    }

    /**
     * find path on white list database
     *
     * @param scanData scan data
     * @return true : exist on white list DB, false : not exist on white list DB
     */
    public boolean isExistWhiteList(ScanData scanData) {
        // Looks up the item's path and MD5 together in the whitelist table through the helper.
        return mWhiteListDbHelper.isExist(scanData.getPath(), scanData.getMd5());
    }

    /**
     * Return the malware result
     *
     * @return malware result(true, false)
     */
    public boolean isMalwareDetect() {
        // Cleared by initScan and set by the pattern, check-apk and reputation steps, so it
        // reflects the last started scan.
        return isMalwareDetect;
    }

    /**
     * Return the status of scanning
     *
     * @return status of scanning(true, false)
     */
    public boolean isScanning() {
        // Can read false while a stopped scan thread is still finishing its current step.
        return isScanning;
    }

    /**
     * Check NN DB
     *
     * @return nn db file exist
     */
    private boolean isNnDbFileExist() {
        // A missing nn.db makes the CLIENT_ML step copy the file again from assets.
        File nnDb = new File(mNnDbPath);
        return nnDb.exists();
    }

    /**
     * Check the pattern DB
     *
     * @return pattern db file exist
     */
    private boolean isPatternDbFileExist() {
        // A missing arowana.db makes SCAN_PATTERN copy the asset version, and makes
        // getCurrentPatternDbVersion return null.
        File arowanaDb = new File(mArowanaDbPath);
        return arowanaDb.exists();
    }

    /**
     * Find if system app is the package
     *
     * @param scanData scan data
     */
    private boolean isSystemApp(ScanData scanData) {
        if (null != scanData) {
            try {
                // Both flags count, so a preinstalled app that has since been updated still counts
                // as a system app.
                int mask = ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
                boolean isSystemApp =
                        (appContext.getPackageManager().getApplicationInfo(scanData.getPackageName(), 0).flags & mask) != 0;
                // Writes the flag into the item as well as returning it.
                scanData.setSystemApp(isSystemApp);
                return isSystemApp;
            } catch (PackageManager.NameNotFoundException e) {
                // A package name that is not installed is treated as not a system app.
                CopLog.e("Cannot find " + scanData.getPackageName() + ". " + e.getMessage());
                scanData.setSystemApp(false);
            }
        }
        return false;
    }

    /**
     * Set OnScanListener
     *
     * @param scanListener show result Interface
     */
    public void setOnScanListener(@NonNull OnScanListener scanListener) {
        // The listener is read when each progress message is built and when endScan posts, so
        // setting it during a scan affects only later messages.
        mScanListener = scanListener;
    }

    /**
     * Start cloud scan
     *
     * @param path scan path
     * @return status of scanning(true, false)
     */
    public boolean startCloudScan(String path) {
        // Wraps the single path in a list and uses the list version.
        ArrayList<String> pathList = new ArrayList<>();
        pathList.add(path);
        return startCloudScan(pathList);
    }

    /**
     * Start cloud scan
     *
     * @param pathList scan list of package
     * @return status of scanning(true, false)
     */
    public boolean startCloudScan(final ArrayList<String> pathList) {
        // Returns false without starting anything while a scan is running; true means the thread
        // was started, not that the scan succeeded.
        if (isScanning) {
            return false;
        }
        // Set before the thread starts, so a second call made right away is rejected.
        isScanning = true;
        scanThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Creates fresh lists and a ScanProcedure, whose step names and order drive the
                // loop below.
                initScan(ScanProcedure.SCAN_TYPE_CLOUD);

                try {
                    // Connectivity is checked once, at the start; the listed steps are skipped for
                    // the whole scan when offline, CLIENT_ML among them.
                    boolean isNetConnected = CopUtil.isNetworkConnected(appContext);
                    for (String procedure : scanProcedure.scanProcedureArr) { 								//Set procedure
                        CopLog.d("Cloud Scan Procedure : " + procedure);
                        if (procedure.equals("CHECK_APK")
                                || procedure.equals("SAVE_APK")
                                || procedure.equals("SAVE_RESULT")
                                || procedure.equals("SCAN_REPUTATION")
                                || procedure.equals("CLIENT_ML")) {
                            if (!isNetConnected) {
                                CopLog.d("Procedure skip : " + procedure);
                                continue;
                            }
                        }
                        switch (procedure) {
                            case "CHECK_ROOTING": {                                            //rooting check
                                RootResult rootresult = checkRooting();
                                // Any of the three detected statuses marks the device as rooted,
                                // which makes CONVERT_TYPE keep system apps.
                                if (rootresult.getStatus() == 100
                                        || rootresult.getStatus() == 200
                                        || rootresult.getStatus() == 300) {
                                    isRooted = true;
                                }
                                break;
                            }
                            case "CONVERT_TYPE": {
                                scanDataList = convertScanDataType(pathList);
                                break;
                            }
                            case "CHECK_WHITELIST": {
                                checkWhiteList(scanDataList);
                                break;
                            }
                            case "SCAN_PATTERN": {
                                // Under patternDbLock, a missing arowana.db is copied from assets
                                // and the init flag cleared, so the pattern engine loads the fresh
                                // copy.
                                synchronized (patternDbLock) {
                                    boolean isExistPatternDb = isPatternDbFileExist();
                                    CopLog.d("isExistPatternDb: " + isExistPatternDb);
                                    if (!isExistPatternDb) {
                                        if (loadPatternDb()) {
                                            patternFirstInit = false;
                                        }
                                    }
                                }
                                scanPattern(scanDataList);
                                // Removing pattern hits keeps them out of the check-apk request
                                // and out of any later cloud verdict.
                                if (mMalwareList.size() != 0) {
                                    scanDataList.removeAll(mMalwareList);
                                }
                                break;
                            }
                            case "CHECK_APK": {
                                scanCheckApk(scanDataList);
                                break;
                            }
                            case "SAVE_APK": {
                                // Uploads the items queued by earlier steps: system apps on a
                                // rooted device and items with an unknown cloud verdict.
                                saveApk(saveApkList);
                                break;
                            }
                            case "CLIENT_ML": {
                                // When nn.db had to be copied again, a running engine is ended and
                                // its flag cleared so the next check inits it from the new file.
                                synchronized (clientMlDbLock) {
                                    if (!isNnDbFileExist()) {
                                        if (loadNnDb()) {
                                            if (clientMlFirstInit) {
                                                NativeModule.endClientMLScan();
                                                clientMlFirstInit = false;
                                            }
                                        }
                                    }
                                }
                                scanClientML(saveApkList);
                                break;
                            }
                            case "SCAN_REPUTATION": {
                                // Gets final results for items the cloud called suspicious or
                                // client ML did not call normal.
                                scanReputation(scanReputationList);
                                break;
                            }
                            case "SAVE_RESULT": {
                                saveResult(saveResultList);
                                break;
                            }
                        }
                        // Cancellation point between steps; an interrupt ends the loop and control
                        // falls through to endScan.
                        Thread.sleep(0);
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                } catch (Exception e) {
                }
                // Runs after the loop however it ended, so the listener still gets onScanCompleted
                // with the items found before a stop.
                endScan();
            }
        });
        // Minimum priority leaves the scan thread running behind the app's other threads.
        scanThread.setPriority(Thread.MIN_PRIORITY);
        scanThread.start();
        return true;
    }

    /**
     * Start signature scan
     *
     * @param path scan path
     * @return status of scanning(true, false)
     */
    public boolean startSignatureScan(String path) {
        // Wraps the single path in a list and uses the list version.
        ArrayList<String> pathList = new ArrayList<>();
        pathList.add(path);
        return startSignatureScan(pathList);
    }

    /**
     * Start signature scan
     *
     * @param pathList scan list of package
     * @return status of scanning(true, false)
     */
    public boolean startSignatureScan(final ArrayList<String> pathList) {
        // Same guard and setup as the cloud scan, but the switch handles only local steps and
        // nothing here calls the network.
        if (isScanning) {
            return false;
        }
        isScanning = true;
        scanThread = new Thread(new Runnable() {
            @Override
            public void run() {
                initScan(ScanProcedure.SCAN_TYPE_SIGNATURE);
                try {
                    // Step names without a case here, such as the cloud steps, are passed over
                    // without effect.
                    for (String procedure : scanProcedure.scanProcedureArr) { 								//Set procedure
                        CopLog.d("procedure: " + procedure);
                        switch (procedure) {
                            case "CHECK_ROOTING": {                                            //rooting check
                                RootResult rootresult = checkRooting();
                                if (rootresult.getStatus() == 100
                                        || rootresult.getStatus() == 200
                                        || rootresult.getStatus() == 300) {
                                    isRooted = true;
                                }
                                break;
                            }
                            case "CONVERT_TYPE": {
                                scanDataList = convertScanDataType(pathList);
                                break;
                            }
                            case "CHECK_WHITELIST": {
                                checkWhiteList(scanDataList);
                                break;
                            }
                            case "SCAN_PATTERN": {
                                synchronized (patternDbLock) {
                                    boolean isExistPatternDb = isPatternDbFileExist();
                                    CopLog.d("isExistPatternDb: " + isExistPatternDb);
                                    if (!isExistPatternDb) {
                                        if (loadPatternDb()) {
                                            patternFirstInit = false;
                                        }
                                    }
                                }
                                // Unlike the cloud scan, detected items stay in scanDataList,
                                // since no later step here reads that list.
                                scanPattern(scanDataList);
                                break;
                            }
                        }
                        Thread.sleep(0);
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                } catch (Exception e) {
                }
                // Always reached, so the listener is told the scan completed even after a stop.
                endScan();
            }
        });
        scanThread.setPriority(Thread.MIN_PRIORITY);
        scanThread.start();
        return true;
    }

    /**
     * start vulnerability scnn
     */
    public void startVulnerabilityScan(ScanVulnerableCallback scanVulnerableCallback) {
        // No isScanning check is made, and this replaces scanThread, so stopScan then interrupts
        // this thread instead of a running file scan.
        scanThread = new Thread(new Runnable() {
            @Override
            public void run() {
                final VulnerableChecker vulnerableChecker = new VulnerableChecker();
                try {
                    vulnerableChecker.scanVulnerability();
                    Thread.sleep(0);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                } catch (Exception e) {
                }
                // The callback is posted whatever happened above, with whatever data the checker
                // holds.
                if (null != progressHandler) {//update ui
                    progressHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != scanVulnerableCallback) {
                                scanVulnerableCallback.onScanCompleted(vulnerableChecker.getScanVulnerableData());
                            }
                        }
                    });
                }
            }
        });
        scanThread.setPriority(Thread.MIN_PRIORITY);
        scanThread.start();
    }

    /**
     * Init the scan information
     *
     * @param procedureType scan procedure array list ID
     */
    private void initScan(int procedureType) {
        // Repeats the caller's flag so it holds on the scan thread before any step runs.
        isScanning = true;
        // isMalwareDetect() keeps the last scan's result until the next scan starts.
        isMalwareDetect = false;
        scanDataList = new ArrayList<>();
        mMalwareList = new ArrayList<>();
        saveApkList = new ArrayList<>();
        scanReputationList = new ArrayList<>();
        saveResultList = new ArrayList<>();
        // The procedure type picks the list of step names and the progress weights used by every
        // step.
        scanProcedure = new ScanProcedure(procedureType);
    }

    /**
     * Load NN DB
     *
     * @return Return true when load DB or false
     */
    private boolean loadNnDb() {
        // Removes any existing nn.db and copies the bundled asset in its place; the result is the
        // copy's success.
        File nnDb = new File(mNnDbPath);
        if (nnDb.exists()) {
            nnDb.delete();
        }
        return CopUtil.loadAssetFile(appContext, DB_NAME_NN, mNnDbPath);
    }

    /**
     * Load the pattern DB
     */
    private boolean loadPatternDb() {
        // Removes any existing arowana.db and copies the bundled asset in its place; callers clear
        // patternFirstInit only when the copy succeeds.
        File arowanaDb = new File(mArowanaDbPath);
        if (arowanaDb.exists()) {
            arowanaDb.delete();
        }
        return CopUtil.loadAssetFile(appContext, DB_NAME_AROWANA, mArowanaDbPath);
    }

    /**
     * Stop the running scan
     */
    public void stopScan() {
        // The thread stops at its next sleep(0) check, which may come only after its current
        // blocking network call returns.
        if (scanThread != null) {
            scanThread.interrupt();
        }
        // Cleared at once, before the thread has reached endScan, so a new scan can be started
        // while the old one is still ending.
        isScanning = false;
    }

    /**
     * Stop updating pattern DB
     */
    public void stopUpdatePatternDb() {
        // The download loop notices the interrupt at its next chunk and reports a failure.
        if (updateThread != null) {
            updateThread.interrupt();
        }
    }

    /**
     * Start updatePatternDb
     *
     * @param listener update callback interface
     */
    public void updatePatternDb(OnUpdateListener listener) {
        // Compares the server's version with the installed one and downloads only when they differ
        // or no DB file exists.
        updateThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Fetched before taking patternDbLock, so a slow version request does not hold up
                // scans.
                PatternVersion latestVersion = getLatestPatternDbVersion();

                if (null != latestVersion) {
                    // The lock is held through the compare and the whole download, so a scan
                    // entering SCAN_PATTERN waits until the new DB is in place.
                    synchronized (patternDbLock) {
                        PatternVersion patternVersion = getCurrentPatternDbVersion();
                        // Equality is decided by PatternVersion.equals; a match reports completion
                        // without any download.
                        if (null != patternVersion && patternVersion.equals(latestVersion)) {
                            CopLog.d("Pattern version is latest");
                            if (null != progressHandler) {//update ui
                                progressHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (null != listener) {
                                            listener.onUpdateCompleted();
                                        }
                                    }
                                });
                            }
                        } else {
                            CopLog.d("========== DownloadPatternDb ==========");
                            Call<ResponseBody> apiCall = patternService.downloadPatternDb();
                            try {
                                Response<ResponseBody> response = apiCall.execute();
                                CopLog.d("Update pattern db status code : " + response.code());
                                if (response.isSuccessful()) {
                                    // The latest version is passed along so downloadFile can check
                                    // its MD5 and save it once the file is in place.
                                    downloadFile(response.body(), latestVersion, listener);
                                } else {
                                    if (null != progressHandler) {//update ui
                                        progressHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (null != listener) {
                                                    listener.onUpdateFailure("updatePatternDb connection failed");
                                                }
                                            }
                                        });
                                    }
                                }
                                Thread.sleep(0);
                            } catch (InterruptedException e) {
                                // On this path the interrupt flag is restored and no failure
                                // callback is posted.
                                Thread.currentThread().interrupt();
                            } catch (Exception e) {//연결 실패
                                if (null != progressHandler) {//update ui
                                    progressHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (null != listener) {
                                                listener.onUpdateFailure(e.getMessage());
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                } else {
                    if (null != progressHandler) {
                        progressHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (null != listener) {
                                    listener.onUpdateFailure("DB version cannot be determined.");
                                }
                            }
                        });
                    }
                }
            }
        });
        // The update thread runs at default priority, unlike the scan threads.
        updateThread.start();
    }
}
