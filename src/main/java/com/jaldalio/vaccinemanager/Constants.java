/*
 * Holds string keys and two integer codes that other code shares. As interface fields they are
 * implicitly public static final, and the strings are compiled into the code that uses them. The
 * values mix snake_case and camelCase, so each must be kept exactly as written.
 */
package com.jaldalio.vaccinemanager;

interface Constants {
    String FEATURE = "feature";
    String CERT_SHA1 = "cert_sha1";
    String INSTALLED_TYPE = "installed_type";
    String PACKAGE_NAME = "package_name";

    String SHA1 = "sha1";
    String MD5 = "md5";
    String DETECT_RESULTS = "detect_results";
    String NDK_VERSION = "ndk_version";
    String CLOUD_VERSION = "cloud_version";
    String USER_NAME = "username";
    String VENDOR_NAME = "vendor_name";
    String PATH = "path";

    String API_TAG = "apiTag";
    String SUCCESS = "success";
    String FAILURE = "failure";

    String CLIENT_RESULT = "client_result";
    String CLIENT_ML_RESULT = "clientMLResult";
    String CLOUD_RESULT = "cloudResult";
    String MALWARE_NAME = "malwareName";
    String REPUTATION_RESULT = "reputationResult";
    String PATTERN_RESULT = "patternResult";
    String END_RESULT = "end_result";
    String SCAN_RESULT = "scanResult";
    String APKS = "apks";

    String PATTERN_VERSION = "patternVersion";
    String VENDOR = "vendor";
    String PACKAGE = "package";

    /**
     * UPDATE and SCANNING are separate codes, 1 and 2, and must stay distinct.
     */
    int UPDATE = 1;
    int SCANNING = 2;
}
