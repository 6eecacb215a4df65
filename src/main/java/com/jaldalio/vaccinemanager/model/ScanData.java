/*
 * Holds one APK file's identity (path, package, MD5, certificate SHA-1) together with each stage's
 * verdict and the final one. Collections identify it by path plus MD5. equals also accepts a cloud
 * Apk, matched by MD5 and package name, so a ScanData can be looked up in the cloud answer's list.
 * Ordering uses only the path, so two files with the same path but different MD5 compare as 0 even
 * though they are not equal.
 */
package com.jaldalio.vaccinemanager.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Scan state and results of one APK file. Saved as JSON by PrefHelper; the malware list is sorted
 * by path.
 */
public class ScanData implements Comparable<ScanData> {
    private String path;
    @SerializedName("package_name")
    private String packageName;
    private String md5;
    @SerializedName("cert_sha1")
    private String certSha1;
    private String feature;
    @SerializedName("vendor_name")
    private String vendorName;
    private String malwareName;
    // 단계별 결과: normal, black, suspicious, fail ...
    private String patternResult;
    private String cloudResult;
    private String reputationResult;
    private String clientMLResult;
    private String scanResult;//최종 결과
    private int risk;
    private boolean systemApp;
    private boolean whiteList;

    // region getter/setter
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getCertSha1() {
        return certSha1;
    }

    public void setCertSha1(String certSha1) {
        this.certSha1 = certSha1;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getMalwareName() {
        return malwareName;
    }

    public void setMalwareName(String malwareName) {
        this.malwareName = malwareName;
    }

    public String getPatternResult() {
        return patternResult;
    }

    public void setPatternResult(String patternResult) {
        this.patternResult = patternResult;
    }

    public String getCloudResult() {
        return cloudResult;
    }

    public void setCloudResult(String cloudResult) {
        this.cloudResult = cloudResult;
    }

    public String getReputationResult() {
        return reputationResult;
    }

    public void setReputationResult(String reputationResult) {
        this.reputationResult = reputationResult;
    }

    public String getClientMLResult() {
        return clientMLResult;
    }

    public void setClientMLResult(String clientMLResult) {
        this.clientMLResult = clientMLResult;
    }

    public String getScanResult() {
        return scanResult;
    }

    public void setScanResult(String scanResult) {
        this.scanResult = scanResult;
    }

    public int getRisk() {
        return risk;
    }

    public void setRisk(int risk) {
        this.risk = risk;
    }

    public boolean isSystemApp() {
        return systemApp;
    }

    public void setSystemApp(boolean systemApp) {
        this.systemApp = systemApp;
    }

    public boolean isWhiteList() {
        return whiteList;
    }

    public void setWhiteList(boolean whiteList) {
        this.whiteList = whiteList;
    }
    // endregion

    /**
     * Another ScanData is equal with the same path and MD5. A cloud Apk is equal with the same MD5
     * and package name, so responseApkList.indexOf(scanData) finds the file's verdict.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The lookup works only in this direction. ArrayList.indexOf(scanData) calls
        // scanData.equals(element), whereas Apk has no equals of its own, so apk.equals(scanData)
        // stays false.
        if (o instanceof Apk) {
            Apk apk = (Apk) o;
            // Objects.equals lets two nulls match, so an Apk with no MD5 or package equals a
            // ScanData that also lacks them.
            return Objects.equals(md5, apk.getMd5()) && Objects.equals(packageName, apk.getPackageName());
        }
        if (!(o instanceof ScanData)) return false;
        ScanData that = (ScanData) o;
        // packageName is not compared, so two entries with the same path and MD5 are equal even if
        // their packages differ.
        return Objects.equals(path, that.path) && Objects.equals(md5, that.md5);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as the ScanData branch of equals, so equal ScanData objects
        // always hash alike.
        return Objects.hash(path, md5);
    }

    @Override
    public int compareTo(ScanData o) {
        // String.valueOf turns a null path into the text "null" instead of throwing. Because 'n'
        // sorts after '/', a null path lands after "/data/app/...".
        return String.valueOf(path).compareTo(String.valueOf(o.path));
    }

    @NonNull
    @Override
    public String toString() {
        // Leaves out the stage verdicts, certificate and flags, keeping only the fields that
        // identify the file and its outcome.
        return "ScanData{path=" + path + ", package=" + packageName + ", md5=" + md5
                + ", result=" + scanResult + ", malware=" + malwareName + "}";
    }
}
