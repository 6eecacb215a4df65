package com.jaldalio.vaccinemanager.model;

import java.util.Objects;

/**
 * Pattern DB version: MD5 of the DB file and the time it was updated.
 */
public class PatternVersion {
    private String md5;
    private String updated;

    public String getMd5() {
        return md5;
    }

    public String getUpdated() {
        return updated;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PatternVersion)) return false;
        PatternVersion that = (PatternVersion) o;
        return Objects.equals(md5, that.md5) && Objects.equals(updated, that.updated);
    }

    @Override
    public int hashCode() {
        return Objects.hash(md5, updated);
    }
}
