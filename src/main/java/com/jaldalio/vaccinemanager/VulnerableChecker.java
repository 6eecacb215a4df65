/*
 * Gathers a device vulnerability report into one ScanVulnerableData object that callers read after
 * scanVulnerability returns. That method first stores the native rooting result. It then decides
 * whether the device security patch is current by asking the server for the latest patch, falling
 * back to a local age check when no usable answer comes. Finally it posts the OS, kernel and patch
 * versions and stores the returned vulnerability list. Each network call uses Retrofit execute(),
 * which blocks the calling thread.
 */
package com.jaldalio.vaccinemanager;

import android.os.Build;

import com.google.gson.JsonObject;
import com.jaldalio.vaccinemanager.model.LatestSecurityVersionData;
import com.jaldalio.vaccinemanager.model.RootResult;
import com.jaldalio.vaccinemanager.model.ScanVulnerableData;
import com.jaldalio.vaccinemanager.model.Vulnerability;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Response;

class VulnerableChecker {
    private final String KERNEL_PATTERN = "((\\d{1}\\.\\d{1,4}\\.\\d{1,4}\\.\\d{1,4}))|((\\d{1}\\.\\d{1,4}\\.\\d{1,4}))";
    private int securityVersion;
    private ScanVulnerableData scanVulnerableData;

    VulnerableChecker() {
        // Read once here and reused by every step, so a later change is not seen by this instance;
        // the code treats 0 as no known patch.
        this.securityVersion = CopUtil.getSecurityVersion();
        scanVulnerableData = new ScanVulnerableData();
    }

    private boolean checkLatestSecurityVersion() {
        int currentTime = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
        boolean isLatestVersion;
        // A return of 0 means the server gave no usable version, which sends the decision to the
        // offline check below.
        int latestVersion = getLatestSecurityVersion();
        try {
            // device securityVersion is zero then always return false
            if( latestVersion != 0 ){
                // An equal or newer device patch gives true, but a device value of 0 is never
                // latest on this path.
                isLatestVersion = securityVersion >= latestVersion && securityVersion != 0;
                CopLog.d("securityVersion: " + securityVersion + ", latestVersion: " + latestVersion);
            }else{
                isLatestVersion = isLatestOsVersionForOffline(currentTime, securityVersion);
                CopLog.d("Device security version: " + securityVersion + ", currentTime: " + currentTime);
            }
        } catch (Exception e) {
            CopLog.e("isLatestSecurityVersion failed");
            isLatestVersion = isLatestOsVersionForOffline(currentTime, securityVersion);
            CopLog.d("Device security version: " + securityVersion + ", currentTime: " + currentTime);
        }
        CopLog.d("isLatestSecurityVersion : " + isLatestVersion);
        return isLatestVersion;
    }


    private RootResult checkRooting() {
        RootResult rootResult = NativeModule.doRootingScan();
        CopLog.d("checkRooting result: " + rootResult.toString());
        return rootResult;
    }

    private JsonObject convertVulnerableJsonData() {
        String OsVersion = getOsVersion();
        // os.version holds the running kernel release string, which getKernelVersion trims to its
        // dotted version.
        String Kernel = getKernelVersion(System.getProperty("os.version"));
        String securityVersion = String.valueOf(this.securityVersion);

        JsonObject vulnerableInput = new JsonObject();
        vulnerableInput.addProperty("android_version", OsVersion);
        vulnerableInput.addProperty("kernel_version", Kernel);
        vulnerableInput.addProperty("update_version", securityVersion);

        return vulnerableInput;
    }

    private String getKernelVersion(String kernelVersion) {
        String returnValue = "";

        // An empty input returns an empty string rather than a version.
        if (!kernelVersion.isEmpty()) {
            String findKernelVersion;
            Pattern versionPattern = Pattern.compile(KERNEL_PATTERN);
            Matcher versionMatcher = versionPattern.matcher(kernelVersion);
            if ( versionMatcher.find() ){
                CopLog.d("find match KernelVer: " + versionMatcher.group());
                findKernelVersion = versionMatcher.group();
            }else{
                CopLog.d("not find KernelVer, run split");
                // Without a dotted match, the text before the first dash is used; split returns an
                // empty array only when the string is all dashes, and then the whole string is
                // kept.
                String[] splitVersion = kernelVersion.split("-");
                if( splitVersion.length == 0){
                    findKernelVersion = kernelVersion;
                }else{
                    findKernelVersion = splitVersion[0];
                }

            }
            returnValue = findKernelVersion;
        }

        return returnValue;
    }

    private int getLatestSecurityVersion() {
        int latestSecurityVersion = 0;

        try {
            Response<LatestSecurityVersionData> latestSecurityVersionResponse = ApiUtil.getVulnerableService().getLatestSecurityVersion().execute();

            CopLog.d("Scan vulnerability status code : " + latestSecurityVersionResponse.code());
            // A null body or non-numeric date throws inside the inner try; its empty catch falls
            // through to the final return 0, the same result as a failed request.
            if (latestSecurityVersionResponse.isSuccessful()) {
                try{
                    LatestSecurityVersionData latestSecurityVersionData = latestSecurityVersionResponse.body();
                    latestSecurityVersion = Integer.valueOf( latestSecurityVersionData.getDate());
                    CopLog.d("getLatestSecurityVersion: " + latestSecurityVersion);
                    return latestSecurityVersion;
                }catch (Exception e){

                }
            }else{
                CopLog.e("getLatestSecurityVersion is not Successful");
            }
        } catch (IOException ioException) {
            CopLog.e("getLatestSecurityVersion connection failed");
        }  catch (Exception e) {
            CopLog.e("getLatestSecurityVersion failed");
        }

        return 0;
    }

    private String getOsVersion() {
        try {
            // Parsing as a float turns a release like 11 into 11.0; a value such as 8.1.0 fails to
            // parse and is sent unchanged.
            return Float.valueOf(Build.VERSION.RELEASE).toString();
        } catch (NumberFormatException e) {
            return Build.VERSION.RELEASE;
        }
    }

    /**
     * Compares the two yyyyMMdd integers as months*100 + days, so a patch under 3 months old is
     * the latest, also across a new year. A securityVersion of 0 gives a large difference and
     * therefore false.
     */
    private boolean isLatestOsVersionForOffline(int currentTime, int securityVersion) {
        CopLog.d("[isLatestOsVersionForOffline]securityVersion:"+securityVersion+", currentTime: " +currentTime );
        // Example: two months and ten days apart gives 2*100 + 10 = 210, under 300, so true; three
        // months and one day gives 301, so false.
        int months = (currentTime / 10000 - securityVersion / 10000) * 12 + currentTime / 100 % 100 - securityVersion / 100 % 100;
        if( months * 100 + currentTime % 100 - securityVersion % 100 < 300 )
            return true;
        return false;
    }

    public ScanVulnerableData getScanVulnerableData() {
        return this.scanVulnerableData;
    }

    void scanVulnerability() {
        scanVulnerableData.setRootResult(checkRooting());
        // Rooting is checked before the network steps, so its result is stored even if later
        // requests fail.
        scanVulnerableData.setLatestSecurityVersion(checkLatestSecurityVersion());

        JsonObject vulnerableInput = convertVulnerableJsonData();

        CopLog.d("scanVulnerability input data : " + vulnerableInput);
        try {
            Response<ScanVulnerableData> scanVulnerabilityResponse = ApiUtil.getVulnerableService().scanVulnerable(vulnerableInput).execute();

            CopLog.d("Scan vulnerability status code : " + scanVulnerabilityResponse.code());
            if (scanVulnerabilityResponse.isSuccessful()) {
                // On a failed or empty response the vulnerability list keeps whatever value it had
                // before.
                if (scanVulnerabilityResponse.body() != null) {
                    ArrayList<Vulnerability> vulnerabilityArrayList = scanVulnerabilityResponse.body().getVulnerabilities();
                    scanVulnerableData.setVulnerabilities(vulnerabilityArrayList);
                }
            } else {
                CopLog.e("scanVulnerabilityResponse is not Successful(" + scanVulnerabilityResponse.code() + ")" );
            }
        } catch (IOException ioException) {
            // Errors are only logged; the method returns normally with a partial report.
            CopLog.e("scanVulnerability connection failed");
        }  catch (Exception e) {
            CopLog.e("scanVulnerability failed");
        }
    }

}
