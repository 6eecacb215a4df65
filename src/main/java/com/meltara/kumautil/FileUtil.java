/*
 * Static file-system helpers: copying one file, counting archives in a directory tree, finding a
 * single removable-storage mount point by parsing the output of the mount command, reading and
 * writing whole text files, and deleting a directory tree. The helpers share no state beyond the
 * log tag. Bad input and I/O failures mostly come back as false, 0, null or an empty string rather
 * than as exceptions.
 */
package com.meltara.kumautil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 파일 관련 기능을 제공하는 Class
 *
 * 사용 방법 : FileUtil.~(인자값);
 */

public class FileUtil {
    private static final String FILE_LOG_TAG = "## KumaFile ##";
    /**
     * 파일 복사하는 함수
     * @param src_path 복사할 대상 파일
     * @param des_path 복사할 곳
     */
    public static boolean copyFile(String src_path, String des_path) {
        File inFile = new File(src_path);

        // A missing source or a directory returns false before any stream opens, so the
        // destination is never created or truncated in that case.
        if (!inFile.exists() || inFile.isDirectory()) {
            return false;
        }

        try {
            FileInputStream inStream = new FileInputStream(src_path);
            FileOutputStream outStream = new FileOutputStream(des_path);

            FileChannel fcin = inStream.getChannel();
            FileChannel fcout = outStream.getChannel();
            long size = fcin.size();
            // The whole source is copied channel to channel with one transferTo call. The
            // destination FileOutputStream has already created the target or cut an existing one
            // to zero length.
            fcin.transferTo(0, size, fcout);
            fcin.close();
            fcout.close();
            inStream.close();
            outStream.close();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(FILE_LOG_TAG, "copyFile - error : " + e.getMessage());
        }

        return false;
    }

    /**
     * 해당경로에 존재하는 아카이브 파일의 개수를 반환하는 함수
     * @param path 해당경로
     * @param count 구해진 개수
     * @return int
     */
    public static int countArchiveFiles(String path, int count) {
        File dir = new File(path);
        File files[];

        // A missing path or a plain file yields 0, which on a recursive call resets the running
        // count that was passed in.
        if (!dir.exists() || !dir.isDirectory()) {
            return 0;
        } else {
            files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.isFile()) {
                        String name = f.getName().toLowerCase();

                        // Matching is case-insensitive because the name was lowercased. For
                        // example, a tree holding a.APK, b.txt and sub/c.zip, called with count 0,
                        // returns 2.
                        if (name.endsWith(".apk") || name.endsWith(".jar") || name.endsWith(".zip")) {
                            count++;
                        }
                    } else {
                        // Subdirectories are searched depth-first, and the running total is passed
                        // down and returned back up.
                        count = countArchiveFiles(f.getAbsolutePath(), count);
                    }
                }
            }
        }

        return count;
    }

    /**
     * 외부저장소 경로를 가져옴
     * @return 외부저장소 경로(찾지못하면 null)
     */
    public static String getExternalStoragePath() {
        Process process = null;
        List<String> systemMountPoints = new ArrayList<>();
        String mountOutput = "";

        try {
            process = new ProcessBuilder()
                    .command("mount")
                    .redirectErrorStream(true)
                    .start();

            InputStream is = process.getInputStream(); //입력 스트림 생성

            byte[] buffer = new byte[1024]; //버퍼 생성
            int read;

            while ((read = is.read(buffer)) != -1) { //스트림에서 읽은 문자를 버퍼에 저장
                // The whole command output is gathered into one string before parsing. If the
                // command fails, the string stays empty, no line matches and the method returns
                // null.
                mountOutput = mountOutput + new String(buffer, 0, read);
            }

            is.close();
            process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String[] lines = mountOutput.split("\n");

        for(String line : lines) {
            // A line qualifies when it mentions vold, one of the listed file systems and "rw", and
            // does not mention asec.
            if(!line.toLowerCase(Locale.KOREA).contains("asec") && line.matches("(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*")) {
                String[] pars = line.split(" ");

                for (String item : pars) {
                    // Only absolute-path tokens are kept, and device nodes containing "vold" are
                    // dropped. For "/dev/block/vold/179:1 /mnt/sdcard vfat rw", only "/mnt/sdcard"
                    // is added.
                    if(!item.startsWith("/") || item.toLowerCase(Locale.KOREA).contains("vold")) {
                        continue;
                    }

                    systemMountPoints.add(item);
                }
            }
        }

        // A path is returned only when exactly one mount point was found. Zero candidates, or
        // several (which would be ambiguous), give null.
        if(systemMountPoints.size() == 1) {
            return systemMountPoints.get(0);
        }

        return null;
    }

    /**
     * 파일의 내용을 텍스트로 읽어들이는 함수
     * @param path 읽어들일 파일의 경로
     * @return String : 읽어들여진 파일 내용
     */
    public static String readFile(String path) {
        String result = "";

        try {
            File file = new File(path);

            if (file.exists()) {
                char[] buffer = new char[4096];
                // InputStreamReader without a charset decodes with the platform default. A missing
                // file or a read error leaves the result as "".
                BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                StringBuffer stringBuilder = new StringBuffer();
                int bufferCount;

                while ((bufferCount = reader.read(buffer)) > 0) {
                    stringBuilder.append(buffer, 0, bufferCount);
                }

                reader.close();

                result = stringBuilder.toString();
            }
        } catch (Exception e) {
            LogUtil.e(FILE_LOG_TAG, "readFile - error : " + e.getMessage());
        }

        return result;
    }

    /**
     * 디렉토리 삭제 함수
     * @param path 삭제할 디렉토리 경로
     */
    public static boolean removeDir(String path) {
        File dir = new File(path);
        File files[];

        if (!dir.exists() || !dir.isDirectory()) {
            return false;
        }

        files = dir.listFiles();
        if (files == null) {
            return false;
        }

        // Children are deleted first because File.delete fails on a non-empty directory. A failed
        // child is only logged, and it then causes the final dir.delete() to return false.
        for (File f : files) {
            boolean result = false;

            if (f.isDirectory()) {
                result = removeDir(f.getAbsolutePath());
            } else {
                result = f.delete();
            }

            LogUtil.d(FILE_LOG_TAG, "removeDir - Delete : " + f.getAbsolutePath() + ", result : " + result);
        }

        return dir.delete();
    }

    /**
     * 파일에 텍스트로 저장하는 함수
     * @param path 저장할 파일의 경로
     * @param contents 저장할 내용
     * @param append 추가append = true, 새로overwrite = false
     * @return boolean : 파일 저장 성공 true, 실패 false
     */
    public static boolean writeFile(String path, String contents, boolean append) {
        File file = new File(path);

        // The file must already exist, so this method never creates one. A null contents or a
        // missing file returns false.
        if (file.exists() && contents != null) {
            try {
                FileOutputStream fos = new FileOutputStream(file, append);
                // getBytes() without a charset encodes with the platform default. The append flag
                // decides whether the bytes go after the existing contents or replace them.
                fos.write(contents.getBytes());
                fos.flush();
                fos.close();

                return true;
            } catch (Exception e) {
                LogUtil.e(FILE_LOG_TAG, "writeFile - error : " + e.getMessage());
            }
        } else {
            LogUtil.e(FILE_LOG_TAG, "writeFile - file not exist");
        }

        return false;
    }
}
