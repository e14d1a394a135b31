/*
 * Static helpers for the sync layer. They build a small XML element string, turn a slash-separated
 * target path into directories or into a canonical path under a base directory, split a
 * millisecond span into time units, read the size and modification time of a sync item, and flag
 * names matching backup, .DS_Store or ~$ patterns. createDirectoryTree and resolveCanonicalPath
 * share one segment rule, and both use isWithinBaseDir to refuse any path that resolves outside
 * the base directory. The item helpers read the entry's local path when an entry exists and the
 * item's file path otherwise.
 */
package com.tf.filemanager.sync.util;

import com.tf.filemanager.sync.absclass.SyncEntry;
import com.tf.filemanager.sync.impl.nos.datastruct.NosFolderEntry;
import com.tf.filemanager.sync.result.SyncResultItem;

import java.io.File;
import java.io.IOException;

/**
 * All members are static, and the class keeps no state.
 */
public class SyncFileUtils {

    /**
     * Wraps the content in an xml element, inside a CDATA section
     * when isString is true.
     */
    public static String wrapXmlElement(String string, String content, boolean isString) {

        // Example: tag "n" with content "x" and isString true gives "<n><![CDATA[x]]></n>"; with
        // false the content is appended as is.
        StringBuffer buffer = new StringBuffer(100);
        buffer.append("<");
        buffer.append(string);
        buffer.append(">");

        if (isString) {
            buffer.append("<![CDATA[");
            buffer.append(content);
            buffer.append("]]>");
        }
        else {
            buffer.append(content);
        }

        buffer.append("</");
        buffer.append(string);
        buffer.append(">");
        return buffer.toString();
    }

    /**
     * 필요한 폴더들을 생성. 대상폴더까지 만들고 생성된 폴더의 패스를 리턴.
     */
    public static String createDirectoryTree(File baseDir, String targetPath) {

        String returnPath = null;
        // A null target path returns null and creates nothing.
        if (targetPath == null) {
            return null;
        }
        String[] paths = targetPath.split("/");
        // Fewer than seven segments leaves no directory segment. For "/a/b/c/d/e/f" the split
        // gives seven parts with an empty first one, so index 5 ("e") is the only directory and
        // index 6 ("f") is the last.
        if (paths.length < 7) {
            return null;
        }
        StringBuffer returnPathBuffer = new StringBuffer();
        File targetDir = baseDir;
        // Directories are made one level per pass, in order, so each mkdir finds the parent made
        // on the pass before. For the example, baseDir/e is created and the separator followed by
        // e is returned, relative to baseDir.
        for (int index = 5; index < paths.length; index++) {
            // Reaching the last segment ends the loop without creating it, and the path built so
            // far becomes the result.
            if (index == paths.length - 1) {
                returnPath = returnPathBuffer.toString();
                break;
            }
            returnPathBuffer.append(File.separator);
            returnPathBuffer.append(paths[index]);
            targetDir = new File(targetDir, paths[index]);
            // The containment check runs on every step, so a segment such as .. that resolves
            // outside baseDir stops the walk with null; directories made on earlier passes stay on
            // disk.
            if (!isWithinBaseDir(baseDir, targetDir)) {
                returnPath = null;
                break;
            }
            // An existing entry counts as success, while a failed mkdir returns null and again
            // leaves the earlier levels in place.
            boolean res = false;
            if (targetDir.exists()) {
                res = true;
            }
            else {
                res = targetDir.mkdir();
            }
            if (!res) {
                returnPath = null;
                break;
            }
        }

        return returnPath;
    }

    /**
     * 대상 폴더의 baseDir 기준 canonical 패스를 리턴.
     */
    public static String resolveCanonicalPath(File baseDir, String targetPath) {

        String returnPath = null;
        if (targetPath == null) {
            return null;
        }
        String[] paths = targetPath.split("/");
        // Uses the same segment rule as createDirectoryTree: segments 5 to the second-to-last form
        // a path under baseDir and the last is dropped. Nothing is created on disk.
        if (paths.length < 7) {
            return null;
        }
        StringBuffer returnPathBuffer = new StringBuffer();

        for (int index = 5; index < paths.length; index++) {
            if (index == paths.length - 1) {
                returnPath = returnPathBuffer.toString();
                // The path is resolved against baseDir. If canonicalisation throws, the absolute
                // path is kept, but it is returned only when the containment check below passes.
                File file = new File(baseDir, returnPath);
                returnPath = file.getAbsolutePath();
                try {
                    returnPath = file.getCanonicalPath();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
                // A path leaving baseDir, or one whose canonical form can't be read in that check,
                // yields null.
                if (!isWithinBaseDir(baseDir, file)) {
                    returnPath = null;
                }
                break;
            }
            returnPathBuffer.append(File.separator);
            returnPathBuffer.append(paths[index]);
        }

        return returnPath;
    }

    /**
     * target 이 baseDir 안에 있는지 canonical 패스로 확인.
     */
    private static boolean isWithinBaseDir(File baseDir, File target) {

        try {
            // A null baseDir stands for the current working directory, since an empty File
            // canonicalises to it.
            String basePath = (baseDir == null ? new File("") : baseDir).getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            // The trailing separator stops sibling prefixes from matching: with base /data,
            // /data2/x fails while /data/x passes, and the base itself also passes.
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.equals(basePath) || targetPath.startsWith(prefix);
        }
        catch (IOException e) {
            // Any canonicalisation error counts as outside.
            return false;
        }
    }

    /**
     * Splits a millisecond span into whole days, then hours, then minutes, then the rest, each
     * taken from what the larger units leave. For 90061000, DAY gives 1, HOUR gives 1 and MIN
     * gives 1. A field matching none of the four checks gives 0, and the long result is cast to
     * int.
     */
    public static int getTimeComponent(long milisec, TimeField field) {

        long retValue = 0;
        int milMin = 1000 * 60;
        int milHour = milMin * 60;
        int milDay = milHour * 24;

        long day = milisec / milDay;
        long hour = (milisec - milDay * day) / milHour;
        long min = (milisec - milDay * day - hour * milHour) / milMin;
        long sec = milisec - milDay * day - hour * milHour - min * milMin;

        if (field.equals(TimeField.DAY)) {
            retValue = day;
        }
        else if (field.equals(TimeField.HOUR)) {
            retValue = hour;
        }
        else if (field.equals(TimeField.MIN)) {
            retValue = min;
        }
        else if (field.equals(TimeField.SEC)) {
            retValue = sec;
        }

        return (int) retValue;
    }

    /**
     * 로컬 파일의 size.
     */
    public static long getFileSize(SyncResultItem item) {

        // Stays 0 when the file is missing, so an absent file and an empty one return the same
        // value.
        long size = 0;

        SyncEntry remoteEntry = item.getEntry();
        if (remoteEntry == null) {
            File file = new File(item.getFilePath());
            if (file.exists()) {
                size = file.length();
            }
        }
        else {
            // With an entry, the size comes from the entry's local path; an entry without one gives 0.
            String localFilePath = remoteEntry.getLocalPath();
            if (localFilePath != null) {
                File file = new File(localFilePath);
                if (file.exists()) {
                    size = file.length();
                }
            }
        }

        return size;
    }

    /**
     * lm 얻기.
     */
    public static long getLastModified(SyncResultItem item) {

        // Stays 0 when no branch below finds a time.
        long lastModified = 0;

        SyncEntry remoteEntry = item.getEntry();
        if (remoteEntry == null) {
            File file = new File(item.getFilePath());
            if (file.exists()) {
                lastModified = file.lastModified();
            }
        }
        else {
            String timestamp = remoteEntry.getTimestamp();
            // A NosFolderEntry without a timestamp is treated as time 0 instead of parsing its
            // value.
            if (remoteEntry instanceof NosFolderEntry) {
                NosFolderEntry nosEntry = (NosFolderEntry) remoteEntry;
                if (nosEntry.hasNoTimestamp()) {
                    timestamp = "0";
                }
            }

            // timestamp가 null이면 exception 발생.
            lastModified = Long.parseLong(timestamp);
            // When the entry's local file exists, its modification time replaces the parsed
            // timestamp, so the entry timestamp counts only without a local copy. The parse above
            // still runs first and can throw even then.
            String localFilePath = remoteEntry.getLocalPath();
            if (localFilePath != null) {
                File file = new File(localFilePath);
                if (file.exists()) {
                    lastModified = file.lastModified();
                }
            }
        }

        return lastModified;
    }

    /**
     * 무시대상 파일인가?
     */
    public static boolean isIgnoredFile(String itemName) {

        // Example: "Report.BAK" and "~$memo.docx" are ignored, as is ".DS_Store" in any case. A
        // null name throws NullPointerException on toLowerCase.
        boolean isBackupFile = itemName.toLowerCase().endsWith(".bak");
        boolean isMacDSStoreFile = itemName.toLowerCase().equalsIgnoreCase(".ds_store");
        boolean isOfficeTempFile = itemName.toLowerCase().startsWith("~$");

        if (isBackupFile || isMacDSStoreFile || isOfficeTempFile) {
            return true;
        }

        return false;
    }
}
