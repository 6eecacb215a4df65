/*
 * Two numeric codes defaulting to 0 plus three Gson-mapped strings.
 */
package com.jaldalio.onvaccine.data

import com.google.gson.annotations.SerializedName

/**
 * Gson matches the unannotated fields under their own names.
 */
data class ScanUrlData (var status: Int = 0,
                        var responseCode : Int = 0,
                        @SerializedName("category") var category: String,
                        @SerializedName("type") var type: String,
                        @SerializedName("date") var date: String)
