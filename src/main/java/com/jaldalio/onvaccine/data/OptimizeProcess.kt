/*
 * Carries a process name and a size in KB through a Parcel, writing and reading the two fields in
 * the same order.
 */
package com.jaldalio.onvaccine.data

import android.os.Parcel
import android.os.Parcelable

/**
 * 최적화 대상 프로세스: 프로세스(패키지) 이름과 확보할 수 있는 메모리 크기(KB)
 */
class OptimizeProcess() : Parcelable {
    var processName: String = ""
    var optimizableSize: Int = 0

    constructor(parcel: Parcel) : this() {
        // Reads in the order writeToParcel wrote, name then size; a null name becomes an empty
        // string.
        processName = parcel.readString() ?: ""
        optimizableSize = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(processName)
        dest.writeInt(optimizableSize)
    }

    override fun describeContents(): Int = 0

    /**
     * For example, name a.b with size 512 prints as a.b(512KB).
     */
    override fun toString(): String = "$processName(${optimizableSize}KB)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OptimizeProcess> = object : Parcelable.Creator<OptimizeProcess> {
            override fun createFromParcel(parcel: Parcel): OptimizeProcess = OptimizeProcess(parcel)

            override fun newArray(size: Int): Array<OptimizeProcess?> = arrayOfNulls(size)
        }
    }
}
