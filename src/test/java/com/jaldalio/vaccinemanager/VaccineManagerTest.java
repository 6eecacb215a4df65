/*
 * Tests the VaccineManager SDK against the HTTP server from TestServer. The server is started once
 * per JVM on a free port, and its answers come from files written into each test's data folder.
 * Setup clears the three static tokens and waits until a new manager has set
 * vulnerableCheckerToken again. Each test then builds tiny zip archives as apks, seeds the pattern
 * DB or server files, and runs a scan, a pattern update or a vulnerability scan. The scan and
 * update helpers turn listener callbacks into return values: they store them in an AtomicReference
 * and idle the main looper until one arrives.
 */
package com.jaldalio.vaccinemanager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;

import com.google.gson.JsonObject;
import com.jaldalio.stubserver.TestServer;
import com.jaldalio.vaccinemanager.listener.OnScanListener;
import com.jaldalio.vaccinemanager.listener.OnUpdateListener;
import com.jaldalio.vaccinemanager.model.RootResult;
import com.jaldalio.vaccinemanager.model.ScanData;
import com.jaldalio.vaccinemanager.model.ScanVulnerableData;
import com.jaldalio.vaccinemanager.model.Vulnerability;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class VaccineManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File serverData;
    private File patternDb;
    private VaccineManager manager;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new folder. TestServer.start points the running server at it, because
        // the server itself is created only once.
        serverData = folder.newFolder("server");
        TestServer.start(serverData);
        // Path of the pattern DB in the app's data directory, written by usePatternDb and by the
        // update test.
        patternDb = new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "arowana.db");
        // a device has an ANDROID_ID (the SDK's username); fresh tokens from the server for this manager
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // The tokens are static, so without this reset a new manager would see the previous test's
        // tokens and the wait below would pass at once.
        VaccineManager.cloudToken = VaccineManager.patternToken = VaccineManager.vulnerableCheckerToken = null;
        manager = new VaccineManager(RuntimeEnvironment.getApplication());
        await(() -> VaccineManager.vulnerableCheckerToken != null);
    }

    @Test
    public void scansReportPatternAndCloudMalware() throws Exception {
        // One file goes into the pattern DB, one is marked malware in the cloud verdict list by
        // its MD5, and one is known to neither.
        File clean = apk("clean"), pattern = apk("pattern"), cloud = apk("cloud");
        usePatternDb(pattern);
        write(new File(serverData, "cloud/verdicts.txt"), NativeModule.getMD5(cloud.getPath()) + " malware 90\n");
        ArrayList<String> all = paths(clean, pattern, cloud);

        // A cloud scan reports the cloud file and then the pattern file, while the clean file is
        // sent on for saving.
        assertEquals(paths(cloud, pattern), scan(true, all));
        // the unknown file's details went to apk/save/, both detections to apk/result/
        assertEquals(NativeModule.getMD5(clean.getPath()), TestServer.lastStored(false).getAsJsonArray("apks").get(0).getAsJsonObject().get("md5").getAsString());
        assertEquals(2, TestServer.lastStored(true).getAsJsonArray("detect_results").size());
        // A signature-only scan finds just the pattern file.
        assertEquals(paths(pattern), scan(false, all));

        // a check-APK answer that cannot be read (an I/O error) skips no later step: the pattern
        // detection still goes to apk/result/
        JsonObject stored = TestServer.lastStored(true);
        // The more specific context overrides the normal check-APK handler. It is removed in
        // finally so the steps after it get normal answers again.
        TestServer.server.createContext("/on/b2c/api/v1/apk/check/", exchange -> {
            // The declared length of 7 matches the seven bytes written.
            exchange.sendResponseHeaders(200, 7);
            exchange.getResponseBody().write("corrupt".getBytes());
            exchange.close();
        });
        try {
            assertEquals(paths(pattern), scan(true, all));
        } finally {
            TestServer.server.removeContext("/on/b2c/api/v1/apk/check/");
        }
        // A new object was stored, so apk/result/ was still called after the unreadable check
        // answer.
        assertNotSame(stored, TestServer.lastStored(true));

        // the client ML flags the unknown dropper, the reputation server confirms it by its package
        // name ("none" for an archive without a manifest)
        File dropper = apk("dropper", "classes2.dex", "lib/x86/libdrop.so");
        write(new File(serverData, "reputation/lists.txt"), "BLACK none\n");
        // Only the dropper is reported, and the clean file still passes.
        assertEquals(paths(dropper), scan(true, paths(clean, dropper)));

        TestServer.stop();// server unreachable: the cloud verdict is lost, the pattern verdict stands
        try {
            assertEquals(paths(pattern), scan(true, all));
        } finally {
            // The server is restarted on the same port in finally, because the SDK keeps the first
            // address it was given.
            TestServer.restart();
        }
    }

    @Test
    public void whitelistedFileIsSkippedUntilItChanges() throws Exception {
        File pattern = apk("pattern");
        usePatternDb(pattern);
        // The entry is keyed on the file's path and its current MD5.
        assertTrue(manager.addWhiteList(pattern.getPath(), NativeModule.getMD5(pattern.getPath())));
        // The whitelisted file is no longer reported although the pattern DB still lists it.
        assertEquals(paths(), scan(false, paths(pattern)));
        assertEquals(1, manager.getWhiteList().size());

        // Rewriting the file changes its MD5, and getWhiteList then returns no entries.
        write(pattern, "changed");
        assertTrue(manager.getWhiteList().isEmpty());
    }

    @Test
    public void patternUpdateIsMd5Checked() throws Exception {
        // The local DB holds one content and the server offers another, so a successful update can
        // be told apart from a failed one.
        write(patternDb, "old");
        write(new File(serverData, "pattern/arowana.db"), "new db");
        // a transfer that is not the announced file is refused
        TestServer.server.createContext("/pattern/patterns/download/", exchange -> {
            exchange.sendResponseHeaders(200, 7);
            exchange.getResponseBody().write("corrupt".getBytes());
            exchange.close();
        });
        try {
            // The failure message names the MD5 mismatch, and the check below shows the local DB
            // was left as it was.
            assertEquals("pattern db md5 mismatch", update());
        } finally {
            TestServer.server.removeContext("/pattern/patterns/download/");
        }
        assertEquals("old", Files.readString(patternDb.toPath()));

        // With the override gone, the real file downloads and replaces the local DB.
        assertNull(update());
        assertEquals("new db", Files.readString(patternDb.toPath()));
        // the completion callback is posted before the new version is saved: wait for it
        String md5 = NativeModule.getMD5(patternDb.getPath());
        await(() -> manager.getCurrentPatternDbVersion() != null && md5.equals(manager.getCurrentPatternDbVersion().getMd5()));
    }

    @Test
    public void vulnerabilityScanReturnsServerListAndRooting() throws Exception {
        // Of the two listed vulnerabilities, only V-1 is returned, and the security version is
        // reported as not the latest.
        write(new File(serverData, "vuln/vulnerabilities.txt"), "V-1 high 99991231 * *\nV-2 low 19700101 * *\n");
        AtomicReference<ScanVulnerableData> result = new AtomicReference<>();
        manager.startVulnerabilityScan(result::set);
        await(() -> result.get() != null);

        ScanVulnerableData data = result.get();
        assertEquals(Collections.singletonList("V-1"), data.getVulnerabilities().stream().map(Vulnerability::getId).collect(Collectors.toList()));
        assertFalse(data.isLatestSecurityVersion());
        RootResult root = data.getRootResult();
        // The status is the sum of the two root checks: 100 if any rooted process is found plus
        // 200 if any rooted binary is found. So it is 0 for neither, 100 or 200 for one, and 300
        // for both.
        assertEquals((root.getRootedProcessList().isEmpty() ? 0 : 100) + (root.getRootedBinaryList().isEmpty() ? 0 : 200), root.getStatus());
    }

    /**
     * A minimal archive whose classes.dex holds the name's bytes, so each apk has its own MD5.
     */
    private File apk(String name, String... moreEntries) throws IOException {
        File file = folder.newFile(name + ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(name.getBytes());
            // Extra entries are opened but given no content.
            for (String entry : moreEntries) zip.putNextEntry(new ZipEntry(entry));
        }
        return file;
    }

    /**
     * Puts the file's MD5 in the app's pattern DB and points the engine at it (the SDK inits the
     * engine once per process, and each test has its own data folder).
     */
    private void usePatternDb(File malware) throws IOException {
        // One line holds the malware's MD5 and a detection name.
        write(patternDb, NativeModule.getMD5(malware.getPath()) + " Test.Pattern\n");
        assertTrue(NativeModule.initPatternScan(patternDb.getPath()) > 0);
    }

    private static void write(File file, String text) throws IOException {
        // Creates missing parent folders, such as the server's cloud/ and vuln/ subfolders.
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
    }

    /**
     * An ArrayList, because the scan methods take one.
     */
    private static ArrayList<String> paths(File... files) {
        return Arrays.stream(files).map(File::getPath).collect(Collectors.toCollection(ArrayList::new));
    }

    private List<String> scan(boolean cloud, ArrayList<String> paths) throws InterruptedException {
        AtomicReference<ArrayList<ScanData>> result = new AtomicReference<>();
        // Only the completion is recorded; progress callbacks are ignored.
        manager.setOnScanListener(new OnScanListener() {
            @Override
            public void onScanning(String path, int progress) {
            }

            @Override
            public void onScanCompleted(ArrayList<ScanData> malwareList) {
                result.set(malwareList);
            }
        });
        // The start call must accept the request; results then come back through the listener.
        assertTrue(cloud ? manager.startCloudScan(paths) : manager.startSignatureScan(paths));
        await(() -> result.get() != null);
        // The reported paths keep the order the SDK gave them.
        return result.get().stream().map(ScanData::getPath).collect(Collectors.toList());
    }

    /**
     * @return null when the update completed, else the failure message
     */
    private String update() throws InterruptedException {
        // Completion stores an empty string and failure stores its message, with a null message
        // turned into the text null by valueOf. The value is therefore non-null either way and
        // empty only on success.
        AtomicReference<String> outcome = new AtomicReference<>();
        manager.updatePatternDb(new OnUpdateListener() {
            @Override
            public void onUpdating(long downloadSize, long totalSize) {
            }

            @Override
            public void onUpdateCompleted() {
                outcome.set("");
            }

            @Override
            public void onUpdateFailure(String message) {
                outcome.set(String.valueOf(message));
            }
        });
        await(() -> outcome.get() != null);
        return outcome.get().isEmpty() ? null : outcome.get();
    }

    /**
     * Runs the main looper's posted callbacks until done, for at most 10 s.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // The last check runs after the loop, so a condition that becomes true during the final
        // sleep still passes.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }
}
