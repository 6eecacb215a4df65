/*
 * Three counters that all default to 0, so StatisticData() starts at zero.
 */
package com.jaldalio.onvaccine.data

data class StatisticData (var detectedCount: Int = 0, var curedCount: Int = 0, var notCuredCount: Int = 0)
