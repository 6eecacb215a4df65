package com.jaldalio.vaccinemanager.model;

import java.util.ArrayList;

/**
 * Vulnerability scan result: rooting, whether the security patch is the latest, and the
 * vulnerabilities the server reports (the server's answer fills only the list).
 */
public class ScanVulnerableData {
    private RootResult rootResult;
    private boolean latestSecurityVersion;
    private ArrayList<Vulnerability> vulnerabilities = new ArrayList<>();

    public RootResult getRootResult() {
        return rootResult;
    }

    public void setRootResult(RootResult rootResult) {
        this.rootResult = rootResult;
    }

    public boolean isLatestSecurityVersion() {
        return latestSecurityVersion;
    }

    public void setLatestSecurityVersion(boolean latestSecurityVersion) {
        this.latestSecurityVersion = latestSecurityVersion;
    }

    public ArrayList<Vulnerability> getVulnerabilities() {
        return vulnerabilities;
    }

    public void setVulnerabilities(ArrayList<Vulnerability> vulnerabilities) {
        this.vulnerabilities = vulnerabilities;
    }
}
