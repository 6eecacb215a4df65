/*
 * Holds five integer counts that Gson maps by the JSON keys month, total, year, day and week.
 */
package com.jaldalio.onvaccine.data

import com.google.gson.annotations.SerializedName

data class DeleteCountData(
    @SerializedName("month") var month: Int,
    @SerializedName("total") var total: Int,
    @SerializedName("year") var year: Int,
    @SerializedName("day") var day: Int,
    @SerializedName("week") var week: Int
)
