/*
 * Downloads offline data archives in resumable byte ranges on one background worker, checks each
 * against its MD5, unzips it and copies the extracted files into the data directory. Callers queue
 * OfflineData through addTask; the DownloadWorker loop moves each task from pendingTasks to
 * activeTasks under listLock, calls processTask, and requeues the task when that returns false.
 * processTask sizes the remote file, appends chunks to the task file through downloadFile and
 * downloadRange, then runs checkFileMd5, unzipFile and moveFiles, reporting status changes and
 * progress to the optional listener. The running and paused flags, shared with the worker, are
 * driven by start, pause and release, and no task is processed until start has run once.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.content.Context;

import com.tencent.tencentmap.mapsdk.maps.model.NetworkUtils;
import com.tencent.tencentmap.mapsdk.maps.offline.OfflineProgressListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipException;

public class OfflineDownloader {
    /**
     * Range span in bytes when NetworkUtils reports Wi-Fi, with chunkSizeSmall used otherwise.
     * Each request covers the span plus one byte because HTTP ranges include both ends.
     */
    private final int chunkSizeLarge = 200*1024;
    private final int chunkSizeSmall = 20*1024;
    private Thread workerThread = null;
    /**
     * Shared with DownloadWorker and read without locks, hence volatile. running false ends the
     * worker loop and downloadFile; paused true makes downloadFile return false and parks the
     * worker on pauseLock.
     */
    volatile boolean running = true;
    volatile boolean paused = false;
    /**
     * Empty arrays used only as monitors: this one wakes a paused worker, and listLock guards the
     * two task lists.
     */
    byte[] pauseLock = new byte[0];
    Context context = null;;
    private OfflineProgressListener progressListener = null;
    /**
     * Tasks waiting for the worker, always taken from index 0; activeTasks holds the task being
     * processed.
     */
    List pendingTasks = new ArrayList<>();
    List activeTasks = new ArrayList<>();
    /**
     * Every change to pendingTasks and activeTasks, here and in DownloadWorker, holds this
     * monitor, so moving a task between lists is atomic.
     */
    byte[] listLock = new byte[0];
    private final String tempZipName = "_temp.zip";

    private Runnable workerRunnable = new DownloadWorker(this);

    public OfflineDownloader(final Context context) {
        this.context = context;
    }

    public void setProgressListener(final OfflineProgressListener listener) {
        progressListener = listener;
    }

    public void start() {
        // The first call creates and starts the worker thread. Later calls only act while paused:
        // they clear the flag, notify pauseLock so the waiting worker leaves its wait loop, and
        // interrupt it.
        if (workerThread == null) {
            workerThread = new Thread(workerRunnable);
            running = true;
            paused = false;
            workerThread.start();
        } else if (paused) {
            paused = false;
            synchronized (pauseLock) {
                pauseLock.notify();
            }
            workerThread.interrupt();
        }
    }

    /**
     * The interrupt alone does not stop a transfer. downloadFile checks paused before each range
     * it asks for and after each chunk is written.
     */
    public void pause() {
        if (workerThread == null || paused) return;
        paused = true;
        workerThread.interrupt();
    }

    public void release() {
        if (workerThread != null) {
            // Clearing running before start() means a paused worker is woken and then leaves its
            // outer loop instead of taking another task; an unpaused worker stops after its
            // current pass, since downloadFile also checks running.
            running = false;
            start();
        }
        if(pendingTasks != null){
            synchronized (listLock) {
                pendingTasks.clear();
            }
            // With context null, processTask returns false for any task the worker still takes.
            context = null;
        }
    }

    /**
     * Returns false for null or for a task already pending or active, compared with contains and
     * so by equals. usePriority puts the task at the head; the worker uses it to requeue a task
     * that failed while paused, so that task resumes first.
     */
    public boolean addTask(OfflineData task, boolean usePriority) {
        boolean ret = false;

        if(task != null){
            // Recreated lazily; the worker skips its queue work while this is null.
            if(pendingTasks == null){
                pendingTasks = new ArrayList();
            }

            synchronized (listLock){
                if(!pendingTasks.contains(task) && !activeTasks.contains(task)){
                if (usePriority) {
                    pendingTasks.add(0, task);
                }else{
                    pendingTasks.add(task);
                }
                ret = true;
                }
            }
        }

        return ret;
    }

    /**
     * Removes from both lists under listLock, and the result reflects the last list that held the
     * task. A task the worker is already processing keeps running, but once it is gone from
     * activeTasks the worker does not requeue it and sets its status to 1 instead.
     */
    public boolean removeTask(UpdateTask task) {
        boolean ret = false;

        if(task != null){
            synchronized (listLock){
                if (activeTasks.contains(task)){
                    ret = activeTasks.remove(task);
                }

                if (pendingTasks.contains(task)){
                   ret = pendingTasks.remove(task);
                }
            }
        }

        return ret;
    }

    /**
     * Returns true only after the archive was downloaded, verified, unzipped and its files copied;
     * on false the worker requeues the task if it is still in activeTasks.
     */
    boolean processTask(OfflineData offlineData, Context context) {
        if(offlineData != null && context != null){
            File file = getTaskFile(offlineData, context);
            if (file == null) return false;
            String url = offlineData.downloadUrl;
            // Zero stands for any failure to read the size, so the task is simply retried later.
            long fileSize = getRemoteFileSize(url);
            if (fileSize == 0) return false;
            UpdateTask task = (UpdateTask) offlineData.content;

            // The listener hears each status change: 3 before the transfer, 4 if it fails, 6 once
            // it completes and 1 after the files are in place.
            task.setStatus(3);
            if (progressListener != null) {
                progressListener.onStatusChanged(task.id, task.name, task.getStatus());
            }
            if (!downloadFile(task, url, fileSize, file, context)) {
                task.setStatus(4);
                if (progressListener != null) {
                    progressListener.onStatusChanged(task.id, task.name, task.getStatus());
                }
                return false;
            }

            task.setStatus(6);
            if (progressListener != null) {
                progressListener.onStatusChanged(task.id, task.name, task.getStatus());
            }


            if (!checkFileMd5(context, offlineData, file)) {
                file.delete();
                return false;
            }
            if (!unzipFile(context, file)) return false;
            try {
                moveFiles(context, getCityDataPath(context));
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
                return false;
            } catch (IOException e1) {
                e1.printStackTrace();
                return false;
            }
            // The archive is deleted after the move succeeds, or when its MD5 check fails so the
            // next attempt downloads it again. On other failures it stays, so the next attempt
            // resumes from its length.
            file.delete();
            task.setStatus(1);
            if (progressListener != null) {
                progressListener.onStatusChanged(task.id, task.name, task.getStatus());
            }
        } else{
            return false;
        }
        return true;
    }

    /**
     * Returns the "v2" folder under the StorageDirs data directory, creating it if needed;
     * moveFiles copies into it and deleteDatFile deletes from it.
     */
    public static File getDataDirectory(Context context) throws FileNotFoundException {
        File file = new File(StorageDirs.getInstance().getDataDir(context).getAbsolutePath() + "/", "v2");
        if (!file.exists()) file.mkdirs();
        return file;
    }

    /**
     * 将city目录下的文件，copy到正常存储目录下
     */
    private boolean moveFiles(Context context, String path) throws FileNotFoundException {
        File dir = new File(path);
        // A missing extraction folder counts as success, so processTask then deletes the archive
        // and reports status 1.
        if(dir.exists() == false || dir.isDirectory() == false) return true;
        File[] files = dir.listFiles();
        String targetDir = getDataDirectory(context).getAbsolutePath();
        for(File file : files){
            if(file.isFile()){
                String source = file.getAbsolutePath();
                String dest = targetDir + File.separator+file.getName();
                // Each destination gets a sibling with a .temp suffix, for example abc.dat and
                // abc.dat.temp, used by replaceFile.
                String cache = dest+".temp";
                replaceFile(source, dest, cache);
            }
        }
        return true;
    }

    /**
     * Copies the current dest to cache, then source over dest, then deletes cache.
     */
    private void replaceFile(String source, String dest, String cache){
        FileUtils.copyFile(dest, cache);
        FileUtils.copyFile(source, dest);
        File file = new File(cache);
        file.delete();
    }

    private boolean unzipFile(Context context, File file) {
        try {
            // An empty archive, such as a freshly created task file, is rejected before the
            // extraction folder is cleared.
            if (file == null || file.length() <= 0) return false;
            String unzipDir = getCityDataPath(context);
            // Clearing the folder first keeps files from an earlier extraction out of what
            // moveFiles copies.
            FileUtils.deleteDirectory(unzipDir);
            ZipUtils.unzip(file, unzipDir);
            return true;
        } catch (ZipException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Used by unzipFile as the extraction target and by processTask as the folder moveFiles reads.
     */
    public String getCityDataPath(Context context) throws FileNotFoundException {
        return StorageDirs.getInstance().getDataDir(context).getAbsolutePath() + File
                .separator + "download/citydata";
    }


    private boolean checkFileMd5(Context context, OfflineData task, File file) {
        // A task without an md5 never verifies, so its archive is deleted after every completed
        // download.
        if (context == null || task == null || file == null || !file.exists() || task.md5 == null || task.md5.trim().length() == 0)
            return false;
        String downloadMd5 = null;
        try {
            downloadMd5 = FileMd5.md5Hex(file);
        } catch (NoSuchAlgorithmException ee) {
            ee.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        // The expected value is compared ignoring case, so an uppercase hex digest still matches.
        if (task.md5.equalsIgnoreCase(downloadMd5))
            return true;
        return false;
    }

    /**
     * Resumes from the current file length: each pass appends one range and reports progress,
     * returning true once the length equals fileSize, false if it exceeds it, and false when
     * stopped or paused.
     */
    private boolean downloadFile(UpdateTask task, String url, long fileSize, File file, Context context) {
        if (fileSize <= 0) return false;
        if (file == null) return false;
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        FileOutputStream fos = null;
        long currPosition = 0;
        while (running && !paused) {
            long fileLen = file.length();
            if (fileLen > fileSize) return false;
            else if (fileLen == fileSize) return true;
            else currPosition = fileLen;
            long chunkSize = (NetworkUtils.isWifiConnected(context) ? chunkSizeLarge : chunkSizeSmall);
            long nextPosition = chunkSize + currPosition;
            // Example on Wi-Fi with fileSize 250000: the first pass asks for 0 to 204800, that is
            // 204801 bytes; the second starts at 204801, finds 45199 left, which is at most
            // 204800, and asks for 204801 to 249999, 45199 bytes.
            if (fileSize - currPosition <= chunkSize) nextPosition = fileSize - 1;
            long readBytes = nextPosition - currPosition + 1;
            long dataLen = 0;
            try {
                dataLen = downloadRange(url, currPosition, nextPosition, fileSize, bytestream);
            } catch (IOException ee) {
            }
            // A failed or short range writes nothing and the same range is asked for again on the
            // next pass, so the file only grows by complete chunks.
            if (dataLen != readBytes) continue;

            try {
                fos = new FileOutputStream(file, true);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (fos == null) continue;

            try {
                // dataLen equals readBytes here, so the whole buffer filled by downloadRange is
                // appended.
                fos.write(bytestream.toByteArray(), 0, (int) dataLen);
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            fos = null;
            if (progressListener != null) {
                // nextPosition is the last byte offset written, so the final report reads fileSize
                // minus one.
                progressListener.onProgress(task.id, task.name, fileSize, nextPosition);
            }
            if (paused) return false;
        }
        return false;
    }

    /**
     * Fills buffer, reset first, with the bytes start through end of path and returns how many
     * were read. An IOException is rethrown without its message and an OutOfMemoryError yields 0;
     * downloadFile treats both as a short read.
     */
    private long downloadRange(String path, long start, long end, long totalSize, ByteArrayOutputStream buffer) throws IOException {
        InputStream is = null;
        HttpURLConnection conn = null;
        long readBytes = 0;
        try {
            conn = NetworkUtils.openConnection(path, BitmapUtil.getUserAgent(), start, end);

            int rc = conn.getResponseCode();
            // 206 is expected for a range request; 200 is accepted too, and downloadFile still
            // compares the byte count with the requested span.
            if (rc != HttpURLConnection.HTTP_OK && rc != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("net error: rc=" + rc);
            }
            // Reconnect once when the content type is not the expected data
            String contentType = conn.getContentType();
            if (NetworkUtils.isWmlResponse(contentType)) {
                conn.disconnect();
                conn = NetworkUtils.openConnection(path, BitmapUtil.getUserAgent(), start, end);
            }
            is = conn.getInputStream();
            if (is == null) throw new IOException("InputStream is null");
            byte[] b = new byte[1024];
            int bytesRead = 0;
            buffer.reset();

            while ((bytesRead = is.read(b)) > 0) {
                readBytes += bytesRead;
                buffer.write(b, 0, bytesRead);
            }
        } catch (IOException ee) {
            throw new IOException();
        } catch (OutOfMemoryError outOfMem) {
            outOfMem.printStackTrace();
            readBytes = 0;
        } finally {
            if (is != null) {
                is.close();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return readBytes;
    }


    private long getRemoteFileSize(String url) {
        HttpURLConnection conn = null;
        long size = 0;
        try {
            // Asks for bytes 1 to 2 only to read the total after the slash in Content-Range, for
            // example "bytes 1-2/250000" gives 250000. A missing header or unparsable value
            // returns 0.
            conn = NetworkUtils.openConnection(url, BitmapUtil.getUserAgent(), 1, 2);
            String ranges = conn.getHeaderField("Content-Range");
            return Long.parseLong(ranges.split("/")[1]);
        } catch (Exception e) {
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return size;
    }

    /**
     * Returns null when the task has no target folder or the file cannot be created; otherwise the
     * file, created empty if absent, whose length downloadFile resumes from.
     */
    private File getTaskFile(OfflineData task, Context context) {
        File taskFile = null;
        try {
            taskFile = createTaskFile(task);
        } catch (FileNotFoundException e) {
            return taskFile;
        }
        if (taskFile == null || taskFile.exists()) return taskFile;
        try {
            taskFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return taskFile;
    }

    private File getTaskDir(OfflineData task) throws FileNotFoundException {
        if (task.targetFileDir == null || task.targetFileDir.equals(""))
            throw new FileNotFoundException();
        File dir = new File(task.targetFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private File createTaskFile(OfflineData task) throws FileNotFoundException {
        // A creation failure here is only printed, leaving getTaskFile to try creating the file
        // again.
        File taskFile = new File(getTaskDir(task), task.targetFileName);
        if (!taskFile.exists()) {
            try {
                taskFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return taskFile;
    }

    /**
     * Refuses while a task with the same targetFileName is active, since the worker may be writing
     * that file; otherwise deletes the archive and the task's .dat file in the data directory.
     */
    public boolean deleteTask(OfflineData task) {
        if(task == null){
            return false;
        }


        synchronized (listLock) {
            if (activeTasks == null) return false;
            for (int i = 0, size = activeTasks.size(); i < size ; ++i) {
                OfflineData d = (OfflineData) activeTasks.get(i);
                if (d != null && d.targetFileName.equals(task.targetFileName)) return false;
            }
        }
        File file = getTaskFile(task, context);
        if(file != null && file.exists()){
            file.delete();
        }

        deleteDatFile(task);

        return true;
    }


    private void deleteDatFile(OfflineData task) {
        // The installed file is named from pinYin, so pinYin "abc" gives abc.dat under
        // getDataDirectory.
        String name = task.pinYin + ".dat";
        File file = null;
        try {
            file = new File(getDataDirectory(context), name);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (file != null && file.exists()) {
            file.delete();
        }
    }
}
