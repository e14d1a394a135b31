/*
 * Copies the given files and folders into the session's local item folder, under a slash-separated
 * target path that run resolves and creates while ignoring letter case. run stops the session's
 * notifier and sync worker, then copies through copyFiles or copyFilesLowerCase depending on the
 * license's file-name case mode. It hands the collected result pairs to the folder tree builder
 * and starts both again. Each file passes through addFile, which applies the policy's size limit
 * and asks before replacing an existing target, and then through copyFile, which copies the bytes.
 * overwriteAll is shared by all files of one run, so a "replace all" answer silences the prompts
 * for later files.
 */
package com.tf.filemanager.ui;

import com.tf.common.control.MessageBox;
import com.tf.common.debug.DebugFlags;
import com.tf.common.manager.AppManager;
import com.tf.common.oem.OemHooks;
import com.tf.common.util.TFSystemUtil;
import com.tf.filemanager.ui.abs.FileManagerPanel;
import com.tf.io.XFUtil;
import com.tf.io.XFile;
import com.tf.webtop.premium.abs.filemanager.LicenseChecker;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

/**
 * Thread that copies the given files into the local webtop folder.
 */
public class AddFilesThread extends Thread
{
    /**
     * This is the caller's list itself, so the ignored entries the constructor removes also
     * disappear from the caller's list.
     */
    private List files;
    private FileManagerPanel panel;
    /**
     * A "replace all" answer in addFile sets this, and run resets it at its start; while it is
     * true, every existing target is overwritten without asking.
     */
    private boolean overwriteAll = false;
    /**
     * Slash-separated path relative to the session's item folder, e.g. "a/b". run resolves it to a
     * real directory, and copyFiles also checks it for a slash to refuse folders below the root.
     */
    private String targetPath;
    /**
     * Read once when the thread is built and passed to addCopiedFiles after the copy.
     */
    private boolean exportMode;


    public AddFilesThread(FileManagerPanel panel, List files, String targetPath)
    {
        this.files = files;
        this.panel = panel;
        this.targetPath = targetPath;

        // Ignore .DS_Store file
        List delFiles = new ArrayList();
        // Matches are collected first and removed in a second loop, because removing from the list
        // while its iterator walks it would make the iterator fail.
        for (Iterator i = files.iterator(); i.hasNext();)
        {
            XFile file = (XFile) i.next();
            if (isIgnoredName(file.getName()))
            {
                delFiles.add(file);
            }
        }
        for (Iterator i = delFiles.iterator(); i.hasNext();)
        {
            XFile file = (XFile) i.next();
            files.remove(file);
        }

        exportMode = AppManager.getInstance().getOptions().isExportMode();
    }


    /**
     * Only .DS_Store, in any letter case, is ignored; addFile repeats the same test for files
     * found inside folders.
     */
    private boolean isIgnoredName(String fileName)
    {
        if (fileName.equalsIgnoreCase(".ds_store")) return true;

        return false;
    }


    @Override
    public void run()
    {
        // The OEM hook can stop the whole add. A Boolean false returns before anything is created,
        // while null or true lets the add go on.
        Boolean ret = (Boolean) OemHooks.invoke("manager.beforeAddFiles", this);
        if (ret != null && ret.booleanValue() == false) {
            return;
        }

        String basePath = UiUtils.getItemPath(this.panel.getSession());
        XFile baseDir = new XFile(basePath);
        // The base folder is created if it is missing, before any target segment is resolved under
        // it.
        if (!baseDir.exists())
        {
            baseDir.mkdir();
        }

        // Each segment of targetPath is resolved in turn, and tmpPath grows by one level per step.
        // A missing segment is matched against the existing children while ignoring case. For
        // "docs/Work" with an existing "Docs" folder, tmpPath becomes base/Docs, and only a
        // segment with no match is created.
        StringTokenizer st = new StringTokenizer(this.targetPath, "/");
        String tmpPath = basePath;
        while (st.hasMoreTokens())
        {
            String seg = st.nextToken();
            String segFullPath = tmpPath + File.separator + seg;
            XFile dir = new XFile(segFullPath);
            if (!dir.exists())
            {
                boolean makeDir = true;

                XFile parent = dir.getParentXFile();
                // A null listing skips the case-insensitive match and falls through to creating
                // the segment.
                XFile[] children = parent.listXFiles();
                if (children != null)
                {
                    for (int i = 0; i < children.length; i++)
                    {
                        String childName = children[i].getName();
                        if (seg.equalsIgnoreCase(childName))
                        {
                            // Using the exist path regardless case
                            tmpPath = tmpPath + File.separator + childName;
                            makeDir = false;
                            break;
                        }
                    }
                }

                if (makeDir)
                {
                    dir.mkdir();
                    tmpPath = tmpPath + File.separator + seg;
                }
            }
            else
            {
                tmpPath = tmpPath + File.separator + seg;
            }
        }

        // Reset so that each run starts out asking before it overwrites a file.
        this.overwriteAll = false;

        // Collects the result pairs from the copy methods for addCopiedFiles, both successes and
        // FileExceptionPair failures.
        List list = new ArrayList();

        // The notifier and the sync worker are stopped for the copy and started again afterwards
        // in reverse order.
        this.panel.getSession().stopNotifier();

        this.panel.getSession().stopSyncWorker();

        XFile[] filesArray = new XFile[files.size()];
        filesArray = (XFile[]) files.toArray(filesArray);

        // 0: keep the file names, 1: use lower-case file names
        switch (LicenseChecker.getFileNameCaseMode())
        {
        case 0:
            this.copyFiles(tmpPath, filesArray, list);
            break;

        case 1:
            this.copyFilesLowerCase(tmpPath, filesArray, list);
            break;
        }

        // The list is empty when every item was skipped or refused, or when the case mode matched
        // neither case; the tree builder is then not called.
        if (list.size() > 0)
        {
            this.panel.getFolderTreeBuilder().addCopiedFiles(list, this.exportMode);
        }

        this.panel.getSession().startSyncWorker();

        this.panel.getSession().startNotifier();
    }


    /**
     * Copies each top-level item and keeps its name. Files that fail the format or name check are
     * reported and skipped, and the rest go through addFile. A false from addFile (the user
     * cancelled) ends the loop. A folder is copied one level deep: it is created if needed, its
     * pair is added before its files, and its subfolders are only reported, not copied.
     */
    private void copyFiles(String targetPath, XFile[] files, List list)
    {
        for (int i = 0; i < files.length; i++)
        {
            XFile file = files[i];
            if (file.isFile())
            {
                if (isUnsupportedFormat(file) == true) {
                    String prompt = Messages.getMessage("MSG_FORMAT_ERROR") + "\n"
                            + "\"" + file.getName() + "\"";
                    // The OEM hook may return replacement text for the error message; null keeps
                    // the default message.
                    String customPrompt = (String) OemHooks.invoke(
                        "manager.addFileCopyNosInvalidFileFormat", new Object[] { this, file, prompt });
                    if (customPrompt != null) {
                        prompt = customPrompt;
                    }
                    MessageBox.showError(this.panel, prompt);
                }
                else if (!TFSystemUtil.isValidFileName(file.getName()))
                {
                    String msg = Messages.getMessage("MSG_INVALIDNAME_ERROR") + "\n"
                            + "\"" + file.getName() + "\"";
                    MessageBox.showError(this.panel, msg);
                }
                else
                {
                    XFile newFile = new XFile(targetPath + File.separator + file.getName());
                    boolean succ = this.addFile(file, newFile, list);
                    if (!succ)
                    {
                        break;
                    }
                }
            }
            else if (file.isDirectory())
            {
                // The field is tested here, not the targetPath parameter, which is already a
                // resolved local path. In case mode 0 a folder is refused whenever the target has
                // more than one segment, e.g. "a/b", while "a" allows it.
                if (LicenseChecker.getFileNameCaseMode() == 0 &&
                    this.targetPath.indexOf("/") > -1)
                {
                    // Only add folder to root directory.
                    String message = Messages.getMessage("MSG_COPY_FOLDER_ERROR");
                    JOptionPane.showMessageDialog(this.panel, message);
                }
                else if (!TFSystemUtil.isValidFileName(file.getName()))
                {
                    String msg = Messages.getMessage("MSG_INVALIDNAME_ERROR") + "\n"
                            + "\"" + file.getName() + "\"";
                    MessageBox.showError(this.panel, msg);
                }
                else
                {
                    XFile newFile = new XFile(targetPath + File.separator + file.getName());
                    boolean mkSuccess = true;
                    // An existing folder is reused as it is; only a new folder must be created
                    // successfully before its files are copied.
                    if (!newFile.exists())
                    {
                        mkSuccess = newFile.mkdir();
                    }
                    if (mkSuccess)
                    {
                        list.add(new PlainFilePair(this, file, newFile, false));

                        XFile[] subFiles = file.listXFiles();
                        for (int j = 0; j < subFiles.length; j++)
                        {
                            XFile subFile = subFiles[j];
                            if (subFile.isFile())
                            {
                                XFile newSubFile = new XFile(newFile.getPath() + File.separator + subFile.getName());
                                boolean succ = this.addFile(subFile, newSubFile, list);
                                if (!succ)
                                {
                                    break;
                                }
                            }
                            else if (subFile.isDirectory())
                            {
                                String msg = Messages.getMessage("MSG_COPY_SUBFOLDER");
                                msg = msg.replace("%FOLDERNAME%", subFile.getName());
                                JOptionPane.showMessageDialog(this.panel, msg);
                            }
                        }
                    }
                    else if (DebugFlags.ENABLED)
                    {
                        System.out.println("make folder failed : " + newFile.getAbsolutePath());
                    }
                }
            }
        }
    }


    /** Copy files with lower case for file names */
    private void copyFilesLowerCase(String targetPath, XFile[] files, List list)
    {
        // Every name is lower-cased, so "Report.DOC" becomes "report.doc", and folders are copied
        // at any depth through recursion. Folders get no format or name check. A folder's pair is
        // added after its contents, with existed true when the lower-case folder was already
        // there. A folder whose mkdir fails is skipped together with everything in it.
        for (int i = 0; i < files.length; i++)
        {
            XFile file = files[i];
            if (file.isFile())
            {
                if (isUnsupportedFormat(file) == true) {
                    String msg = Messages.getMessage("MSG_FORMAT_ERROR") + "\n"
                            + "\"" + file.getName() + "\"";
                    MessageBox.showError(this.panel, msg);
                }
                else if (!TFSystemUtil.isValidFileName(file.getName()))
                {
                    String msg = Messages.getMessage("MSG_INVALIDNAME_ERROR") + "\n"
                            + "\"" + file.getName() + "\"";
                    MessageBox.showError(this.panel, msg);
                }
                else
                {
                    String newFileName = file.getName().toLowerCase();

                    XFile newFile = new XFile(targetPath + File.separator + newFileName);
                    boolean succ = this.addFile(file, newFile, list);
                    if (!succ)
                    {
                        break;
                    }
                }
            }
            else
            {
                String newFileName = file.getName().toLowerCase();
                XFile newFile = new XFile(targetPath + File.separator + newFileName);

                if (!newFile.exists())
                {
                    if (newFile.mkdir())
                    {
                        XFile[] subFiles = file.listXFiles();
                        this.copyFilesLowerCase(newFile.getPath(), subFiles, list);

                        list.add(new PlainFilePair(this, file, newFile, false));
                    }
                }
                else
                {
                    XFile[] subFiles = file.listXFiles();
                    this.copyFilesLowerCase(newFile.getPath(), subFiles, list);

                    list.add(new PlainFilePair(this, file, newFile, true));
                }
            }
        }
    }

    /**
     * Checks whether the file has an unsupported format.
     */
    private final boolean isUnsupportedFormat(XFile file) {
        return panel.getSession().getFilePolicy().isUnsupportedFormat(file);
    }

    /**
     * Copies one file to dest and appends its result pair to list. It returns false only when the
     * user picks cancel in the replace dialog. Ignored, too large or skipped files, and failed
     * copies, all return true so that the caller goes on.
     */
    public boolean addFile(XFile file, XFile dest, List list)
    {
        if (file.getName().equalsIgnoreCase(".ds_store")) return true;

        // The limit is formatted for the message with integer division. Above 1048576 bytes it is
        // shown in MB, e.g. 10485760 gives "10MB". Exactly 1048576 falls to the KB branch as
        // "1024KB", 2048 gives "2KB", and 1024 or less is shown in Bytes.
        int size = this.panel.getSession().getFilePolicy().getMaxFileSize();
        String sizeStr = "MB";
        int s = 0;

        if (size > (1024 * 1024))
        {
            sizeStr = "MB";
            s = (size / 1024 / 1024);
        }
        else if (size > 1024)
        {
            sizeStr = "KB";
            s = (size / 1024);
        }
        else
        {
            sizeStr = "Bytes";
            s = size;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("" + s + sizeStr);

        // A file over the limit is only reported and then skipped with true, so the rest of the
        // batch is still copied.
        if (file.length() > size)
        {
            String message = Messages.getMessage("MSG_FILESIZE_OVER")
                .replaceAll("%", sb.toString());
            String title = Messages.getMessage("SID_ISSUE_FILE_TOO_LARGE");
            JOptionPane.showMessageDialog(this.panel, message, title, JOptionPane.INFORMATION_MESSAGE);
            return true;
        }


        AbstractFilePair fileObj = null;

        if (!dest.exists())
        {
            fileObj = this.copyFile(file, dest, false);
        }
        else if (this.overwriteAll)
        {
            fileObj = this.copyFile(file, dest, true);
        }
        else
        {
            String oldName = file.getName();
            long oldSize = file.length();
            long oldLastModified = file.lastModified();
            long newSize = dest.length();
            long newLastModified = dest.lastModified();

            // The dialog compares the source's name, size and date with the existing target's size
            // and date.
            int result = ConfirmDialog.showReplaceDialog(this.panel.getController(), oldName,
                oldSize, oldLastModified, newSize, newLastModified);

            // 0: replace, 1: replace all, 2: skip, 3: cancel
            if (result == 1)
            {
                this.overwriteAll = true;

                fileObj = this.copyFile(file, dest, true);
            }
            else if (result == 0)
            {
                fileObj = this.copyFile(file, dest, true);
            }
            else if (result == 2)
            {
                return true;
            }
            else if (result == 3)
            {
                return false;
            }
        }

        // A dialog result other than 0 to 3 leaves fileObj null, so nothing is copied or listed
        // and true is returned.
        if (fileObj != null)
        {
            list.add(fileObj);
        }
        return true;

    }


    /**
     * Copies in 8192-byte blocks. Any exception while opening or copying is returned as a
     * FileExceptionPair instead of being thrown, and a partly written dest may remain; so is a
     * failing close of dest after the copy. Errors of the closes in finally are only printed.
     */
    public AbstractFilePair copyFile(XFile file, XFile dest, boolean existed)
    {
        InputStream in = null;
        OutputStream out = null;
        try
        {
            in = XFUtil.getInputStream(file);
            out = XFUtil.getOutputStream(dest);
            byte[] _buf = new byte[8192];
            int realReadBytes = 0;
            // read returns -1 at the end of the input, which ends the loop. The buffer is never
            // empty, so read does not return 0 before the end.
            while ((realReadBytes = in.read(_buf)) > 0)
            {
                out.write(_buf, 0, realReadBytes);
            }
            // A failing close (the last flush) is a failed copy.
            out.close();
        }
        catch (Exception e)
        {
            // The failure pair is not null, so addFile lists it and addCopiedFiles receives it
            // along with the successes.
            return new FileExceptionPair(this, file, dest, existed, e);
        }
        finally
        {
            try
            {
                if (in != null)
                {
                    in.close();
                }
                if (out != null)
                {
                    out.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return new PlainFilePair(this, file, dest, existed);
    }
}
