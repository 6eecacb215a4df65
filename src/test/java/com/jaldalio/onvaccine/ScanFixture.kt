package com.jaldalio.onvaccine

import android.content.Context
import android.os.Looper.getMainLooper
import android.provider.Settings
import com.jaldalio.stubserver.TestServer
import org.junit.Assert.assertTrue
import org.junit.rules.TemporaryFolder
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest
import java.time.Duration

/**
 * For scans run by the app's own code: the stand-in server, APK files it calls malware or leaves
 * unknown (and the engine finds clean).
 */
class ScanFixture(private val context: Context, folder: TemporaryFolder) {
    private val serverData = folder.newFolder("server")

    init {
        TestServer.start(serverData)
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
    }

    /** Writes an APK file; a malware one gets the server's "malware" verdict by its MD5. */
    fun apk(file: File, malware: Boolean): File {
        file.parentFile!!.mkdirs()
        file.writeText("classes.dex of ${file.name}")
        if (malware) {
            val md5 = BigInteger(1, MessageDigest.getInstance("MD5").digest(file.readBytes())).toString(16).padStart(32, '0')
            File(serverData, "cloud").mkdirs()
            File(serverData, "cloud/verdicts.txt").appendText("$md5 malware 90\n")
        }
        return file
    }

    companion object {
        /** Runs the main looper's posted work, its clock along, until done, for at most 10 s. */
        fun await(done: () -> Boolean) {
            for (i in 0 until 400) {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(25))
                if (done()) return
                Thread.sleep(25)
            }
            assertTrue(done())
        }
    }
}
