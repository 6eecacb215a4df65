/*
 * Toggles the device flashlight and refreshes the realtime notification after each change, keeping
 * all state in companion fields shared by the whole process. initTorch must run first: it stores
 * the context and, on API 23+, gets the CameraManager and registers a callback that records the
 * torch state. On API 23+ toggleTorch asks CameraManager for the opposite of torchOn and leaves
 * the callback to update it. Below that it opens the legacy Camera and starts or stops a
 * torch-mode preview, setting torchOn itself.
 */
package com.jaldalio.onvaccine.util

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build
import android.widget.Toast
import com.jaldalio.onvaccine.R
import com.jaldalio.onvaccine.notification.NotificationHelper

class FlashlightHelper {

    companion object {

        /**
         * Written only by the torch callback on API 23+ and by the legacy on/off methods below it.
         */
        private var torchOn = false
        private var cameraManager: CameraManager? = null
        private var camera: Camera? = null
        private var appContext: Context? = null
        // Whether the torch is currently on
        internal fun isTorchOnState() = torchOn
        /**
         * "" means no flash camera found yet, so findTorchCameraId searches again on each call
         * until one is cached.
         */
        private var torchCameraId : String = ""

        /**
         * Built only on API 23+, where CameraManager.TorchCallback exists; below that it is null
         * and initTorch skips registering it.
         */
        @TargetApi(Build.VERSION_CODES.M)
        private val torchCallback = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            object : CameraManager.TorchCallback() {
                override fun onTorchModeChanged(cameraId: String, enabled: Boolean) {
                    super.onTorchModeChanged(cameraId, enabled)
                    // Only the camera that toggleTorch drives sets the state.
                    if (cameraId != findTorchCameraId()) return
                    torchOn = enabled
                    NotificationHelper(appContext!!).showRealtimeNotification()
                }
            }
        } else {
            null
        }

        /**
         * Caches the first camera id whose FLASH_INFO_AVAILABLE is true. It is called only from
         * API 23+ paths, where initTorch has set cameraManager.
         */
        private fun findTorchCameraId(): String {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                if (torchCameraId.isEmpty()) {
                    for (cameraId in cameraManager!!.cameraIdList) {
                        val available = cameraManager!!.getCameraCharacteristics(cameraId)
                                .get(CameraCharacteristics.FLASH_INFO_AVAILABLE)
                        if (available != null && available) {
                            torchCameraId = cameraId
                            break
                        }
                    }
                }
            return torchCameraId
        }

        private fun turnOffLegacyTorch() {
            try {
                // torchOn is cleared before the camera calls, so it reads off even if stopping
                // throws; all exceptions here are swallowed.
                torchOn = false
                camera!!.stopPreview()
                camera!!.release()
                // Clearing the field makes openLegacyCamera open a fresh camera on the next
                // toggle.
                camera = null
                NotificationHelper(appContext!!).showRealtimeNotification()
            } catch (ex: Exception) {}
        }

        private fun turnOnLegacyTorch() {
            try {
                val param = camera!!.parameters
                param.flashMode = Camera.Parameters.FLASH_MODE_TORCH
                camera!!.parameters = param
                // The legacy torch lights only while a preview runs, and the unattached
                // SurfaceTexture gives the preview a target without any view.
                camera!!.setPreviewTexture(SurfaceTexture(0))
                camera!!.startPreview()
                // On only once the preview runs, so a failure leaves it off and the next toggle
                // tries again.
                torchOn = true
                NotificationHelper(appContext!!).showRealtimeNotification()
            }catch (ex: Exception) {
                AppUtils.showToast(appContext, appContext?.getString(R.string.notification_fail_flashlight))
            }
        }

        /**
         * Reuses an already open camera; Camera.open throws RuntimeException when the camera can't
         * be opened, which shows a toast and returns false.
         */
        private fun openLegacyCamera(): Boolean {
            try {
                if (camera == null) {
                    camera = Camera.open()
                }
                return true
            } catch (e: RuntimeException) {
                AppUtils.showToast(appContext, appContext?.getString(R.string.notification_fail_open_camera))
                return false
            }
        }

        @SuppressLint("NewApi")
        fun toggleTorch() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    val cameraId = findTorchCameraId()
                    if (cameraId.isNotEmpty()) {
                        // setTorchMode returns before the change; torchOn is updated only when the
                        // callback fires for this camera.
                        cameraManager?.setTorchMode(cameraId, !torchOn)
                    } else {
                        AppUtils.showToast(appContext, appContext?.getString(R.string.notification_fail_flashlight))
                    }
                } catch (e: CameraAccessException) {
                    Toast.makeText(appContext, appContext?.getString(R.string.notification_fail_open_camera), Toast.LENGTH_SHORT).show()
                }
            } else {
                // The else pairs with the inner if, so when the camera can't be opened neither
                // branch runs.
                if (openLegacyCamera()) if (!isTorchOnState())
                    turnOnLegacyTorch()
                else
                    turnOffLegacyTorch()
            }
        }
        /**
         * Must be called before toggleTorch. A null handler makes the torch callbacks run on the
         * calling thread's looper.
         */
        fun initTorch(context: Context) {
            appContext = context
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cameraManager = appContext?.getSystemService(Context.CAMERA_SERVICE) as CameraManager
                if(torchCallback!=null)
                cameraManager?.registerTorchCallback(torchCallback, null)

            }
        }
    }
}
