/*
 * Empty class that exists only to carry the data binding build-info annotation.
 */
package com.jaldalio.onvaccine;

@androidx.databinding.BindingBuildInfo
public class DataBindingMarker {
}
