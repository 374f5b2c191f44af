/*
 * Downloads one URL to a file on a background thread. run picks a file name, recreates the target
 * through FileUtil.createFile, sends a GET through an HttpClient built by AsyncHttpClient, and on
 * status 200 copies the body to the file in 10240-byte chunks. Any exception ends the run without
 * any report, and the finally block closes whichever streams were opened.
 */
package com.telratix.mobilebank.prefs;

import com.brinevik.http.AsyncHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;

import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

final class DownloadThread extends Thread {
    private final String fileName;
    private final String url;
    private final String savePath;

    DownloadThread(String fileName, String url, String path) {
        this.fileName = fileName;
        this.url = url;
        savePath = path;
    }

    @Override
    public final void run() {
        InputStream input = null;
        FileOutputStream output = null;

        String name = fileName;
        // With no name given, the last URL path segment is URL-decoded and reduced by
        // File.getName. So "/files/a%20b.pdf" gives "a b.pdf", and "x%2Fy.pdf" decodes to
        // "x/y.pdf" and becomes "y.pdf".
        if (StringUtils.isEmpty(name)) {
            name = url.substring(url.lastIndexOf("/") + 1);
            name = URLDecoder.decode(name);
            name = new File(name).getName();
        }
        try {
            // The file is created before the request, so a non-200 response or a failed request
            // leaves an empty file, and a failure during the copy leaves a partial one.
            File file = FileUtil.createFile(savePath, name);
            HttpClient client = new AsyncHttpClient(20000, 30000, 3, true).getHttpClient();
            HttpGet get = new HttpGet(this.url);
            HttpResponse response = client.execute(get);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                input = response.getEntity().getContent();
                // false opens the stream in overwrite mode, replacing the content instead of
                // appending to it.
                output = new FileOutputStream(file, false);

                byte[] buffer = new byte[10240];
                int size;
                do {
                    size = input.read(buffer);
                    // read returns -1 only at end of stream; a short read writes just the size
                    // bytes it filled.
                    if (size == -1) {
                        break;
                    }
                    output.write(buffer, 0, size);
                } while (true);
            }
        } catch (Exception e) {
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (Exception e) {
            }
        }
    }
}
