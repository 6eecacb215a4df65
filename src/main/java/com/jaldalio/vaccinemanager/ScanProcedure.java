/*
 * Builds the ordered list of scan step names and the progress weight of each step for one of two
 * scan types, chosen once in the constructor. The cloud type runs nine steps and gives a weight to
 * each later step. The signature type runs only the first four of those steps and zeroes the
 * cloud-only weights. Each init method assigns every field, so calling one after construction
 * fully replaces the earlier setup.
 */
package com.jaldalio.vaccinemanager;

class ScanProcedure {

    public static final int SCAN_TYPE_SIGNATURE = 0;
    public static final int SCAN_TYPE_CLOUD = 1;


    public static final String CHECK_ROOTING = "CHECK_ROOTING";
    public static final String CONVERT_TYPE = "CONVERT_TYPE";
    public static final String CHECK_WHITELIST = "CHECK_WHITELIST";
    public static final String SCAN_PATTERN = "SCAN_PATTERN";

    public static final String CHECK_APK = "CHECK_APK";
    public static final String SAVE_APK = "SAVE_APK";
    public static final String CLIENT_ML = "CLIENT_ML";
    public static final String SCAN_REPUTATION = "SCAN_REPUTATION";

    public static final String SAVE_RESULT = "SAVE_RESULT";



    String[] scanProcedureArr;
    int PROGRESS_WEIGHT_CONVERT_SCANDATA = 0;
    int PROGRESS_WEIGHT_CHECK_WHITE_LIST = 0;
    int PROGRESS_WEIGHT_SCAN_PATTERN = 0;

    int PROGRESS_WEIGHT_CHECK_APK_SEND = 0;
    int PROGRESS_WEIGHT_CHECK_APK_PARSING = 0;
    int PROGRESS_WEIGHT_SAVE_APK = 0;
    int PROGRESS_WEIGHT_CLIENT_ML = 0;
    int PROGRESS_WEIGHT_REPUTATION = 0;
    int PROGRESS_WEIGHT_SAVE_RESULT = 0;

    /**
     * A scanType other than the two constants matches neither branch, leaving scanProcedureArr
     * null and every weight at zero.
     */
    ScanProcedure(int scanType) {
        init(scanType);
    }

    private void init(int scanType) {
        if (scanType == SCAN_TYPE_CLOUD) {
            initCloudScan();
        } else if (scanType == SCAN_TYPE_SIGNATURE) {
            initSignatureScan();
        }
    }

    public void initCloudScan() {
        scanProcedureArr = new String[]{
                CHECK_ROOTING, CONVERT_TYPE, CHECK_WHITELIST, SCAN_PATTERN,
                CHECK_APK, SAVE_APK, CLIENT_ML, SCAN_REPUTATION, SAVE_RESULT
        };
        // These nine weights add up to 100; the rooting check in the step list has no weight field
        // of its own.
        PROGRESS_WEIGHT_CONVERT_SCANDATA = 60;
        PROGRESS_WEIGHT_CHECK_WHITE_LIST = 1;
        PROGRESS_WEIGHT_SCAN_PATTERN = 31;

        PROGRESS_WEIGHT_CHECK_APK_SEND = 1;
        PROGRESS_WEIGHT_CHECK_APK_PARSING = 1;
        PROGRESS_WEIGHT_SAVE_APK = 2;
        PROGRESS_WEIGHT_CLIENT_ML = 2;
        PROGRESS_WEIGHT_REPUTATION = 1;
        PROGRESS_WEIGHT_SAVE_RESULT = 1;
    }

    public void initSignatureScan() {
        scanProcedureArr = new String[]{
                CHECK_ROOTING, CONVERT_TYPE, CHECK_WHITELIST, SCAN_PATTERN
        };
        PROGRESS_WEIGHT_CONVERT_SCANDATA = 60;
        PROGRESS_WEIGHT_CHECK_WHITE_LIST = 1;
        PROGRESS_WEIGHT_SCAN_PATTERN = 29;

        PROGRESS_WEIGHT_CHECK_APK_SEND = 0;
        PROGRESS_WEIGHT_CHECK_APK_PARSING = 0;
        PROGRESS_WEIGHT_SAVE_APK = 0;
        PROGRESS_WEIGHT_CLIENT_ML = 0;
        PROGRESS_WEIGHT_REPUTATION = 0;
        PROGRESS_WEIGHT_SAVE_RESULT = 0;
    }
}
