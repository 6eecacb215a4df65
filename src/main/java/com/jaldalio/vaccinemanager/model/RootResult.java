/*
 * Carries a rooting check result between screens. Native code builds it from a status and two
 * string arrays, and as a Parcelable it travels in a Bundle, where ScanHelper puts it for the
 * result screen. The parcel always holds the status, then the process list, then the binary list.
 */
package com.jaldalio.vaccinemanager.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Rooting check result, built by the native NativeModule.doRootingScan().
 * status: 0 not rooted, 100 rooting process found, 200 su binary found, 300 both.
 */
public class RootResult implements Parcelable {
    private final int status;
    private final ArrayList<String> rootedProcessList;//루팅 프로세스 (예: daemonsu)
    private final ArrayList<String> rootedBinaryList;//su 바이너리 경로

    /**
     * Called from native code: (I[Ljava/lang/String;[Ljava/lang/String;)V
     */
    public RootResult(int status, String[] rootedProcesses, String[] rootedBinaries) {
        this.status = status;
        // Arrays.asList is only a fixed-size view of the array, so each list is copied into an
        // ArrayList, the type the getters and the parcel readers use.
        this.rootedProcessList = new ArrayList<>(Arrays.asList(rootedProcesses));
        this.rootedBinaryList = new ArrayList<>(Arrays.asList(rootedBinaries));
    }

    /**
     * Reads in the order writeToParcel writes; swapping the two list reads would mix up processes
     * and binaries.
     */
    protected RootResult(Parcel in) {
        status = in.readInt();
        rootedProcessList = in.createStringArrayList();
        rootedBinaryList = in.createStringArrayList();
    }

    public int getStatus() {
        return status;
    }

    public ArrayList<String> getRootedProcessList() {
        return rootedProcessList;
    }

    public ArrayList<String> getRootedBinaryList() {
        return rootedBinaryList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeStringList(rootedProcessList);
        dest.writeStringList(rootedBinaryList);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags apply.
        return 0;
    }

    /**
     * Parcel and Bundle use CREATOR to rebuild instances; newArray only allocates the typed array.
     */
    public static final Creator<RootResult> CREATOR = new Creator<RootResult>() {
        @Override
        public RootResult createFromParcel(Parcel in) {
            return new RootResult(in);
        }

        @Override
        public RootResult[] newArray(int size) {
            return new RootResult[size];
        }
    };

    @Override
    public String toString() {
        return "RootResult{status=" + status + ", process=" + rootedProcessList + ", binary=" + rootedBinaryList + "}";
    }
}
