/*
 * Persists scan state in a private SharedPreferences file. The malware list is stored as Gson JSON
 * encrypted by AES256Util under KEY_MALWARE, and the pattern version as plain JSON under
 * KEY_PATTERN_VERSION. The single instance is built on the first getInstance call and reads
 * VaccineManager.appContext, so that must already be set. Malware edits are read-modify-write:
 * getMalware decodes the whole list, it is changed, and setMalware deduplicates, re-encrypts and
 * stores it. Writes use apply, so they finish asynchronously, and errors are swallowed.
 */
package com.jaldalio.vaccinemanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldalio.vaccinemanager.model.PatternVersion;
import com.jaldalio.vaccinemanager.model.ScanData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;

class PrefHelper {
    static final String KEY_PATTERN_VERSION = "keyPatternVersion";
    static final String KEY_MALWARE = "keyMalware";

    private final SharedPreferences prefs;

    static PrefHelper getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * The JVM initializes the holder on first access, so the single construction is lazy and
     * thread-safe without locks.
     */
    private static class LazyHolder {
        private static final PrefHelper INSTANCE = new PrefHelper();
    }

    private PrefHelper() {
        prefs = VaccineManager.appContext.getSharedPreferences("OnAV", Context.MODE_PRIVATE);
    }

    void addMalware(final ScanData scanData) {
        if (scanData == null) {
            return;
        }
        // Duplicates are detected with ScanData.equals, and an entry that is already stored leaves
        // the preferences untouched.
        final ArrayList<ScanData> arrayList = getMalware();
        try {
            if (!arrayList.contains(scanData)) {
                arrayList.add(scanData);
                setMalware(arrayList);
            }
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Removes every key in this file, the pattern version included.
     */
    void clear() {
        final Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * A missing key, a decryption failure or bad JSON all yield an empty list rather than an
     * exception.
     */
    ArrayList<ScanData> getMalware() {
        ArrayList<ScanData> arrayList = new ArrayList<>();
        try {
            final String aesString = prefs.getString(KEY_MALWARE, null);
            if (aesString != null) {
                final String jsonString = AES256Util.getInstance().aesDecode(aesString);
                Type type = new TypeToken<ArrayList<ScanData>>(){}.getType();
                arrayList = new Gson().fromJson(jsonString, type);
            }
        } catch (Exception e) {
            //ignore
        }
        return arrayList;
    }

    /**
     * Missing or unreadable JSON returns a fresh default PatternVersion.
     */
    PatternVersion getPatternVersion() {
        PatternVersion version = new PatternVersion();
        try {
            final String jsonString = prefs.getString(KEY_PATTERN_VERSION, null);
            if (jsonString != null) {
                version = new Gson().fromJson(jsonString, PatternVersion.class);
            }
        } catch (Exception e) {
            //ignore
        }
        return version;
    }

    void remove(final String key) {
        if (key == null) {
            return;
        }
        final Editor editor = prefs.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * Removes one entry equal to scanData and rewrites the list; returns false when nothing
     * matched.
     */
    boolean removeMalware(final ScanData scanData) {
        final ArrayList<ScanData> arrayList = getMalware();
        try {
            if (arrayList.remove(scanData)) {
                setMalware(arrayList);
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Returns true for any non-empty argument, even when none of its items were stored.
     */
    boolean removeMalware(final ArrayList<ScanData> scanDataList) {
        if (scanDataList.isEmpty()) {
            return false;
        }
        final ArrayList<ScanData> arrayList = getMalware();
        arrayList.removeAll(scanDataList);
        setMalware(arrayList);
        return true;
    }

    void setMalware(final ArrayList<ScanData> scanDatas) {
        if (scanDatas == null) {
            return;
        }
        try {
            // Passing through a HashSet drops entries that are equal under ScanData equals and
            // hashCode, and it does not keep list order.
            final HashSet<ScanData> hashSet = new HashSet<>(scanDatas);
            final ArrayList<ScanData> arrayList = new ArrayList<>(hashSet);
            final String jsonString = new Gson().toJson(arrayList);
            final String aesString = AES256Util.getInstance().aesEncode(jsonString);
            final Editor editor = prefs.edit();
            editor.putString(KEY_MALWARE, aesString);
            editor.apply();
        } catch (Exception e) {
            //ignore
        }
    }

    void setPatternVersion(final PatternVersion patternVersion) {
        if (patternVersion == null) {
            return;
        }
        try {
            final String jsonString = new Gson().toJson(patternVersion);
            final Editor editor = prefs.edit();
            editor.putString(KEY_PATTERN_VERSION, jsonString);
            editor.apply();
        } catch (Exception e) {
            //ignore
        }
    }
}
