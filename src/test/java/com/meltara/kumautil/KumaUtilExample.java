/*
 * Prints an AES round trip in CBC mode with a fixed IV and in ECB mode, each cipher text as hex.
 * It then fills a temporary folder with one .apk copied as .zip and .txt, and prints the copy's
 * text, the archive count and the result of removing the folder. It asserts nothing; the output is
 * only for reading.
 */
package com.meltara.kumautil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 사용 예제 (README 의 명령으로 실행): AES 암호화/복호화, 폴더의 파일 복사/읽기/아카이브 개수
 */
@RunWith(RobolectricTestRunner.class)
public class KumaUtilExample {
    @Test
    public void run() throws Exception {
        String text = "온백신 예제 텍스트";
        byte[] cbc = AesUtil.encryptCbc("example-key", text.getBytes(StandardCharsets.UTF_8), "example-iv");
        byte[] ecb = AesUtil.encryptEcb("example-key", text.getBytes(StandardCharsets.UTF_8));
        // toHexString is an instance method, hence a new AesUtil for each print.
        System.out.println("CBC: " + new AesUtil().toHexString(cbc));
        System.out.println(" -> " + new String(AesUtil.decryptCbc("example-key", cbc, "example-iv"), StandardCharsets.UTF_8));
        System.out.println("ECB: " + new AesUtil().toHexString(ecb));
        System.out.println(" -> " + new String(AesUtil.decryptEcb("example-key", ecb), StandardCharsets.UTF_8));

        File dir = Files.createTempDirectory("kumautil").toFile();
        File apk = new File(dir, "game.apk");
        apk.createNewFile();
        FileUtil.writeFile(apk.getPath(), "apk 내용", false);
        FileUtil.copyFile(apk.getPath(), dir + "/backup.zip");
        FileUtil.copyFile(apk.getPath(), dir + "/memo.txt");
        System.out.println("backup.zip: " + FileUtil.readFile(dir + "/backup.zip"));
        // game.apk and backup.zip count but memo.txt does not, so this prints 2.
        System.out.println("archives in " + dir + ": " + FileUtil.countArchiveFiles(dir.getPath(), 0));
        System.out.println("removed: " + FileUtil.removeDir(dir.getPath()));
    }
}
