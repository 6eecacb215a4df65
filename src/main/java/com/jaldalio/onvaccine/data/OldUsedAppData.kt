/*
 * Immutable record of an app's optional icon, name, package and two dates stored as strings.
 */
package com.jaldalio.onvaccine.data

import android.graphics.drawable.Drawable

data class OldUsedAppData (val img: Drawable?,
                            val appName : String,
                            val appPackage : String,
                            val lastUsedDate : String,
                            val installDate: String)
