/*
 * Mirrors DeleteCountData field for field, as a separate type with the same JSON keys.
 */
package com.jaldalio.onvaccine.data

import com.google.gson.annotations.SerializedName

/**
 * Positional order is month, total, year, day, week.
 */
data class DetectCountData (@SerializedName("month") var month: Int,
                             @SerializedName("total") var total: Int,
                            @SerializedName("year") var year: Int,
                            @SerializedName("day") var day: Int,
                            @SerializedName("week") var week: Int)
