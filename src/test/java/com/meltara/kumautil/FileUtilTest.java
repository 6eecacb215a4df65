/*
 * Exercises FileUtil inside a JUnit temporary folder: one test builds a small tree, copies, reads
 * and counts archive files, then deletes it; the other checks how each call reports a path that
 * does not exist.
 */
package com.meltara.kumautil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void copyReadCountAndRemove() throws Exception {
        File dir = tmp.newFolder("download");
        File apk = new File(dir, "bank.apk");
        assertTrue(apk.createNewFile());
        assertTrue(FileUtil.writeFile(apk.getPath(), "PK 백신", false));
        assertTrue(new File(dir, "sub").mkdir());
        assertTrue(FileUtil.copyFile(apk.getPath(), dir + "/sub/copy.ZIP"));
        // The tree now holds bank.apk and memo.txt in download and copy.ZIP in sub: two archive
        // files, one of them in a sub folder.
        assertTrue(FileUtil.copyFile(apk.getPath(), dir + "/memo.txt"));

        assertEquals("PK 백신", FileUtil.readFile(dir + "/sub/copy.ZIP"));
        // .apk and .zip (any case, sub folders too) count, .txt does not
        assertEquals(2, FileUtil.countArchiveFiles(dir.getPath(), 0));
        // removeDir deletes a tree that still has files and a sub folder, since dir is gone
        // afterwards.
        assertTrue(FileUtil.removeDir(dir.getPath()));
        assertFalse(dir.exists());
    }

    @Test
    public void missingPathsFail() {
        String missing = tmp.getRoot() + "/none";
        assertFalse(FileUtil.copyFile(missing, tmp.getRoot() + "/copy"));
        assertFalse(FileUtil.writeFile(missing, "x", false));
        // readFile reports a missing file with an empty string rather than null or an exception.
        assertEquals("", FileUtil.readFile(missing));
        assertEquals(0, FileUtil.countArchiveFiles(missing, 0));
        assertFalse(FileUtil.removeDir(missing));
    }
}
