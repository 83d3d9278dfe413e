/*
 * Packs the files of a log directory, plus a generated readme.txt, into one zip archive, and posts
 * that archive to a URL as a multipart form upload. Both steps return integer status codes. The
 * shared isUserCanceled flag is polled between 64-byte chunks in both copy loops and also ends
 * ProgressBarThread. Any return made after the flag is set reports 3. Given the same logPath and
 * zipFileName, uploadFile reads the archive that zipLogFile wrote into the log directory, so
 * zipping has to run first.
 */
package cn.com.talletia.app.uac.log;

import android.widget.ProgressBar;

import cn.com.talletia.android.common.log.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;

public class LogUploadHelper
{
    public static final String TAG = LogUploadHelper.class.getSimpleName();


    /**
     * Cancel flag read by zipLogFile, uploadFile and ProgressBarThread; once true, each status
     * those methods return is 3, and only setUserCanceled changes it back.
     */
    private boolean isUserCanceled = false;


    public boolean isUserCanceled()
    {
        return isUserCanceled;
    }

    public void setUserCanceled(boolean isUserCanceled)
    {
        this.isUserCanceled = isUserCanceled;
    }


    /**
     * 生成readme.txt,返回生成结果，true成功，false失败
     *
     * @param logPath 日志目录
     * @param description 写入readme.txt的描述
     * @return 是否生成成功
     */
    private boolean createDesFile(String logPath, String description)
    {
        boolean isCreateSuccess = true;
        // logPath must already end with a separator, which zipLogFile ensures before calling; the
        // readme lands inside the log directory so the later listing picks it up.
        File descFile = new File(logPath + "readme.txt");
        FileWriter fw = null;
        try
        {
            // A readme left by an earlier run is replaced, so the archive carries only this call's
            // description.
            if (descFile.exists()){//如果存在则先删除
                descFile.delete();
                descFile.createNewFile();
            }
            fw = new FileWriter(descFile);
            fw.write(description);
        }
        catch (Exception e)
        {
            Log.e(TAG, "Exception: " + e.getMessage());
            // Any exception, including the NullPointerException that FileWriter.write throws for a
            // null description, makes the caller return 4.
            isCreateSuccess = false;
        }
        finally
        {
            if (fw != null)
            {
                try
                {
                    fw.close();
                }
                catch (Exception e)
                {
                    Log.e(TAG, "Exception: " + e.getMessage());
                }
            }
        }
        return isCreateSuccess;
    }

    /**
     * 给日志文件生成压缩包
     *
     * @param logPath     日志地址
     * @param zipFileName 压缩包名称
     * @param errorDesc   写入readme.txt的描述
     * @return 999成功,1失败,2压缩包有损坏,3用户取消,4生成readme.txt失败
     */
    public int zipLogFile(String logPath, String zipFileName, String errorDesc)
    {
        // 0.检查下参数的合法性
        if (logPath == null || "".equals(logPath))
        {
            // A cancel takes priority over every failure code, here and at each later return of
            // this method.
            return isUserCanceled ? 3 : 1;
        }
        // File names are joined to logPath by plain string concatenation, so the path is given a
        // trailing separator; either slash style is accepted.
        if (!logPath.endsWith("/") && !logPath.endsWith("\\"))
        {
            logPath = logPath + "/";
        }
        // Without the log directory there is no log to pack.
        if (!new File(logPath).isDirectory())
        {
            return isUserCanceled ? 3 : 1;
        }
        // 1.生成readme.txt
        boolean isCreateDescFileSuccess = createDesFile(logPath, errorDesc);
        // The readme is written before the directory is listed, so it is counted and zipped along
        // with the logs; if writing fails, no archive is created.
        if (!isCreateDescFileSuccess)
        {
            return isUserCanceled ? 3 : 4;
        }
        // 2.统计要参与压缩的文件的总的文件大小
        long tatalSize = 0;
        long currDealedSize = 0;
        int pecent = 0;
        // list() gives null when the directory cannot be read, which is treated like an empty
        // directory.
        String[] logNameArray = new File(logPath).list();
        if (logNameArray == null || logNameArray.length <= 0)
        {
            return isUserCanceled ? 3 : 1;
        }
        List<LogInfo> fileList = new ArrayList<LogInfo>();
        for (int i = 0; i < logNameArray.length; i++)
        {
            // Archives from earlier runs, including an old file named zipFileName, are left out so
            // no archive is nested inside the new one.
            if (logNameArray[i].toLowerCase().endsWith(".zip"))// 忽略掉压缩文件
            {
                continue;
            }
            // The length recorded here caps how many bytes of this file go into the archive, so a
            // log still being appended is cut at its size at scan time.
            long len = new File(logPath + logNameArray[i]).length();
            tatalSize = tatalSize + len;
            LogInfo logInfo = new LogInfo();
            logInfo.setName(logNameArray[i]);
            logInfo.setLen(len);
            fileList.add(logInfo);
        }
        // 3.把所有文件压缩到一个压缩包中
        File desFile = new File(logPath + zipFileName);
        ZipOutputStream zos = null;
        BufferedInputStream bis = null;
        try
        {
            zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(desFile)));
            // The 64-byte buffer means cancellation is noticed within one small chunk of each
            // file.
            byte data[] = new byte[64];
            for (int j = 0; j < fileList.size(); j++)
            {
                FileInputStream fis = new FileInputStream(new File(logPath + fileList.get(j).getName()));
                bis = new BufferedInputStream(fis, 64);
                ZipEntry entry = new ZipEntry(fileList.get(j).getName());
                zos.putNextEntry(entry);
                // 只写入统计时的文件长度
                long fileSize = fileList.get(j).getLen();
                while (true)
                {
                    int count = bis.read(data, 0, 64);
                    if (-1 == count)
                    {
                        break;
                    }
                    if (isUserCanceled)// 用户点击了取消按钮
                    {
                        // Returning here still runs the finally block, which closes zos, so a
                        // partial archive stays on disk under zipFileName.
                        bis.close();
                        return 3;
                    }
                    // The remaining scanned bytes fit in this chunk: only they are written, and
                    // reading stops even if the file has grown; a file scanned at zero length but
                    // grown since gets an empty entry.
                    if (fileSize <= count)
                    {
                        zos.write(data, 0, (int) fileSize);
                        currDealedSize += fileSize;
                        break;
                    }
                    else
                    {
                        fileSize = fileSize - count;
                        zos.write(data, 0, count);
                        currDealedSize += count;
                        if (tatalSize > 0)
                        {
                            int currPecent = (int) (currDealedSize * 100 / tatalSize);
                            if (currPecent == pecent)
                            {
                                continue;
                            }
                            else
                            {
                                pecent = currPecent;
                            }
                        }
                    }
                }
                bis.close();
            }
            // Closing the ZipOutputStream writes the archive's central directory; without it the
            // zip would be unreadable.
            zos.close();

        }
        catch (Exception e)
        {
            Log.e(TAG, "Exception: " + e.getMessage());
            // Any I/O failure while reading logs or writing the archive reports 2, unless the user
            // canceled.
            return (isUserCanceled ? 3 : 2);
        }
        finally
        {
            if (bis != null)
            {
                try
                {
                    bis.close();
                }
                catch (Exception e)
                {
                    Log.e(TAG, "Exception: " + e.getMessage());
                }
            }
            if (zos != null)
            {
                try
                {
                    zos.close();
                }
                catch (Exception e)
                {
                    Log.e(TAG, "Exception: " + e.getMessage());
                }
            }
        }

        return (isUserCanceled ? 3 : 999);
    }

    /**
     * 上传日志文件
     *
     * @param logPath     日志目录
     * @param zipFileName 压缩包名称
     * @param RequestURL  上传地址
     * @return 999成功,1失败,2上传失败,3用户取消
     */
    public int uploadFile(String logPath, String zipFileName, String RequestURL)
    {
        int res;
        int status = 0;
        File file = null;
        long totalSize = 0;
        long currDealedSize = 0;
        int pecent = 0;
        ProgressBarThread progressBarThread = null;
        Log.d(TAG, "Enter into uploadFile(...), progress.getProgress()=, System.currentTimeMillis()=" + System.currentTimeMillis());
        if (logPath == null || "".equals(logPath))
        {
            status = (isUserCanceled ? 3 : 1);
            return status;
        }
        if (!logPath.endsWith("/") && !logPath.endsWith("\\"))
        {
            logPath = logPath + "/";
        }
        // The archive is looked up with the same path rule as zipLogFile, so the two calls must
        // get matching logPath and zipFileName.
        file = new File(logPath + zipFileName);
        if (file == null || !file.exists())
        {
            status = (isUserCanceled ? 3 : 1);
            return status;
        }
        totalSize = file.length();
        // The boundary marks the start and end of the single form part and is also sent in the
        // Content-Type header so the server can split the body.
        String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
        String PREFIX = "--", LINE_END = "\r\n";
        String CONTENT_TYPE = "multipart/form-data"; // 内容类型
        String CHARSET = "utf-8";
        // Connect timeout is 10 s; the 60 s read timeout also bounds the wait for the response
        // code below.
        int CONN_TIME_OUT = 10 * 1000;
        int READ_TIME_OUT = 60 * 1000;
        HttpURLConnection conn = null;
        DataOutputStream dos = null;
        InputStream is = null;
        InputStream input = null;
        try
        {
            URL url = new URL(RequestURL);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(CONN_TIME_OUT);
            conn.setReadTimeout(READ_TIME_OUT);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", CHARSET);
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
            if (file != null)
            {
                dos = new DataOutputStream(conn.getOutputStream());
                // Part header: "--" plus boundary, a Content-Disposition naming form field "img"
                // and the archive's file name, a content type, then a blank line before the raw
                // bytes; getBytes() encodes it in the platform default charset.
                StringBuffer sb = new StringBuffer();
                sb.append(PREFIX);
                sb.append(BOUNDARY);
                sb.append(LINE_END);
                sb.append("Content-Disposition: form-data; name=\"img\"; filename=\"" + file.getName() + "\"" + LINE_END);
                sb.append("Content-Type: application/octet-stream; charset=" + CHARSET + LINE_END);
                sb.append(LINE_END);
                dos.write(sb.toString().getBytes());
                is = new FileInputStream(file);
                byte[] bytes = new byte[64];
                int len = 0;
                int currPecent = 0;
                // The archive is streamed in 64-byte chunks, with the cancel flag checked before
                // each write; on cancel, everything is closed and 3 is returned.
                while ((len = is.read(bytes)) != -1)
                {
                    if (isUserCanceled)// 用户点击了取消按钮
                    {
                        closeUploadStream(conn, dos, is, input);
                        return 3;
                    }
                    dos.write(bytes, 0, len);
                    currDealedSize += len;
                    if (totalSize > 0)
                    {
                        currPecent = (int) (currDealedSize * 80.0 / totalSize);
                        if (currPecent == pecent || currPecent == 100)
                        {
                            continue;
                        }
                        else
                        {
                            pecent = currPecent;
                        }
                    }
                }
                // CRLF ends the part's data, then "--" plus boundary plus "--" closes the
                // multipart body; the server needs this exact ending to find where the file stops.
                dos.write(LINE_END.getBytes());
                byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
                dos.write(end_data);
                dos.flush();
                Log.d(TAG, "beore conn.getResponseCode(), progress.getProgress()=, System.currentTimeMillis()=" + System.currentTimeMillis());
                // Asking for the response code completes the request and blocks until the server
                // answers or the read timeout expires.
                res = conn.getResponseCode();
                Log.d(TAG, "after conn.getResponseCode(), res=" + res + ", progress.getProgress()=, System.currentTimeMillis()=" + System.currentTimeMillis());
                // The body is read and checked only for HTTP 200; any other status fails. The result
                // must be JSON whose "code" object has a "code" string equal to "0000". Parse errors
                // go to the catch and return 2.
                if (res == HttpURLConnection.HTTP_OK)
                {
                    input = conn.getInputStream();
                    StringBuffer sb1 = new StringBuffer();
                    int ss;
                    // Each byte becomes one char, so the body is handled as single-byte text; the
                    // "code" values compared below are plain ASCII.
                    while ((ss = input.read()) != -1)
                    {
                        sb1.append((char) ss);
                    }
                    String result = sb1.toString();
                    Log.d(TAG, "get response content, result=" + result + ", progress.getProgress()=, System.currentTimeMillis()=" + System.currentTimeMillis());
                    JSONObject dataJson = new JSONObject(result);
                    // Expected shape: {"code":{"code":"0000"}}; a missing key or a non-object
                    // "code" throws a JSONException, which the catch turns into 2.
                    JSONObject codeDataJson = dataJson.getJSONObject("code");
                    String resultCode = codeDataJson.getString("code");
                    Log.e(TAG, "upLoad resultCode = " + resultCode);
                    if(!"0000".equals(resultCode)) {// 如果上传失败了
                        closeUploadStream(conn, dos, is, input);
                        return (isUserCanceled ? 3 : 2);
                    }
                }
                else
                {
                    return (isUserCanceled ? 3 : 2);
                }
            }

        }
        catch (Exception e)
        {
            Log.e(TAG, "Exception: " + e.getMessage());
            return (isUserCanceled ? 3 : 2);
        }
        finally
        {
            // Runs on every exit path, including the early returns, so the connection and streams
            // are released even after a failure or cancel.
            closeUploadStream(conn, dos, is, input);
            if (progressBarThread != null)
            {
                progressBarThread.setStopThreadFlag(true);
            }
            Log.d(TAG, "finally{}, progress.getProgress()=, System.currentTimeMillis()=" + System.currentTimeMillis());
        }

        // Reached only after a 200 response whose result code is "0000", unless the user canceled.
        return (isUserCanceled ? 3 : 999);
    }

    /**
     * Closes the response stream, the file stream and the request stream, then disconnects; each
     * step has its own try, so one failing close does not skip the rest.
     */
    private void closeUploadStream(HttpURLConnection conn, DataOutputStream dos, InputStream is, InputStream input)
    {
        if (input != null)
        {
            try
            {
                input.close();
            }
            catch (Exception e)
            {
                Log.d(TAG, "Exception: " + e.getMessage());
            }
        }

        if (is != null)
        {
            try
            {
                is.close();
            }
            catch (Exception e)
            {
                Log.d(TAG, "Exception: " + e.getMessage());
            }
        }

        if (dos != null)
        {
            try
            {
                dos.close();
            }
            catch (Exception e)
            {
                Log.d(TAG, "Exception: " + e.getMessage());
            }
        }

        if (conn != null)
        {
            try
            {
                conn.disconnect();
            }
            catch (Exception e)
            {
                Log.d(TAG, "Exception: " + e.getMessage());
            }
        }
    }


    /**
     * 压缩的时候的日志信息（缓存）
     *
     */
    private class LogInfo
    {
        /**
         * 文件名称
         */
        private String name;

        /**
         * 文件长度
         */
        private long len;

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public long getLen()
        {
            return len;
        }

        public void setLen(long len)
        {
            this.len = len;
        }
    }

    /**
     * Moves a ProgressBar forward by one step about every four seconds until the count passes
     * maxProgress, the helper is canceled, or setStopThreadFlag(true) is called.
     */
    private class ProgressBarThread extends Thread
    {
        private int currProgress;
        private int maxProgress;
        private boolean isStopThread;
        private ProgressBar progressBar;

        HttpURLConnection conn;
        DataOutputStream dos;
        InputStream is;
        InputStream input;

        public ProgressBarThread(ProgressBar progressBar, int currProgress,int maxProgress,HttpURLConnection conn, DataOutputStream dos,
                                 InputStream is, InputStream input)
        {
            super();
            this.progressBar = progressBar;
            this.currProgress = currProgress;
            this.maxProgress = maxProgress;
        }

        public void setStopThreadFlag(boolean isStopThread)
        {
            this.isStopThread = isStopThread;
        }

        @Override
        public void run()
        {
            try
            {
                while (true)
                {
                    // Leaving through this break, on a missing bar, a cancel or the stop flag,
                    // reaches closeUploadStream below; passing maxProgress returns without it.
                    if (progressBar == null || isUserCanceled || isStopThread)
                    {
                        break;
                    }
                    currProgress++;
                    Log.d(TAG, "ProgressBarThread currProgress=" + currProgress);
                    if (currProgress > maxProgress)
                    {
                        return;
                    }
                    // Only moves the bar forward: if the bar is already at 50 and currProgress is
                    // 10, the count climbs to 51 without sleeping, then sets 51 and waits four
                    // seconds.
                    if (currProgress > progressBar.getProgress())
                    {
                        try
                        {
                            progressBar.setProgress(currProgress);
                            Thread.sleep(4000);
                        }
                        catch (Exception e)
                        {
                            // An interrupt or a failing setProgress is only logged, and the loop
                            // goes on to the next step.
                            Log.e(TAG, "Exception: " + e.getMessage());
                        }
                    }
                }
                Log.d(TAG, "ProgressBarThread progressBar=" + progressBar + ", isUserCanceled=" + isUserCanceled + ", isStopThread=" + isStopThread);
                closeUploadStream(conn, dos, is, input);
            }
            catch (Exception e)
            {
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }
    }
}
