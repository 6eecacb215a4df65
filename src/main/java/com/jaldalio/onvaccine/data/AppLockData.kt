package com.jaldalio.onvaccine.data

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class AppLockData(
    var packageName: String?,
    var appName: String? = "",
    var isLocked: Boolean = true
) : Parcelable {
    // packageName 하나만 받는 생성자
    // 이 생성자는 다른 변수들(appName, isLocked)은 기본값으로 초기화
    constructor(packageName: String) : this(packageName, "", true)

    // Parcel 객체로부터 데이터를 읽어오는 생성자
    constructor(parcel: Parcel?) : this(
        parcel?.readString(),
        parcel?.readString(),
        parcel?.readInt() == 1
    )

    // 객체를 Parcel에 저장하는 메소드
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Keep this write order in step with the Parcel constructor's reads: packageName, appName,
        // then isLocked as 1 or 0.
        dest.writeString(packageName)
        dest.writeString(appName)
        dest.writeInt(if (isLocked) 1 else 0)
    }

    // 객체의 내용물의 종류를 지정하는 메소드
    // 대부분의 경우 0을 반환
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppLockData> = object : Parcelable.Creator<AppLockData> {
            // 역직렬화(deserialization)를 위해 Parcel에서 데이터를 읽어오는 메소드
            override fun createFromParcel(parcel: Parcel?): AppLockData {
                // A null parcel yields null names and isLocked false, since null == 1 is false.
                return AppLockData(parcel)
            }

            // 지정된 개수만큼의 배열을 생성하는 메소드
            override fun newArray(size: Int): Array<AppLockData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Only packageName decides equality, so appName and isLocked are ignored in sets and lookups.
     */
    override fun equals(other: Any?): Boolean {
        // other가 AppLockData 타입이 아니면 동일할 수가 없으므로 false를 반환
        if (other !is AppLockData) {
            return false
        }
        // packageName이 동일하면 같은 객체라고 판단
        return this.packageName == other.packageName
    }

    // equals를 재정의하려면 hashCode도 재정의해야 합니다.
    override fun hashCode(): Int {
        // A null packageName hashes to 0, matching equals, where two nulls are equal.
        return packageName?.hashCode() ?: 0
    }
}
