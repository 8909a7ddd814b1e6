/*
 * Downloads a URL's content to a fixed file in the public Downloads folder and returns that file,
 * or null on any failure.
 */
package com.dordenor.net;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class Server {

	public static File downloadFileByUrl(Context context, String url) {
        InputStream input = null;
        OutputStream output = null;
        // The name is fixed, so each download overwrites the previous file.
        String downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/";
        String downloadName = "myip.html";
         
        try {
            // Only spaces are escaped before the URL is parsed.
            URL downloadUrl = new URL(url.replace(" ","%20"));
            input = downloadUrl.openStream();
            
            File dirFiles = new File(downloadPath);
	        // Creates the Downloads folder if it is missing before the output file is opened.
	        if(!dirFiles.exists()){
	        	dirFiles.mkdirs();
	        }
            
            output = new FileOutputStream(downloadPath + downloadName);
	         
            byte[] buffer = new byte[1024];
            // Copies in 1024-byte chunks until read returns -1, writing only the bytes read.
            while (true) {
                int l = input.read(buffer, 0, buffer.length);
                if (l < 0){
                	break;
                }
                output.write(buffer, 0, l);
            }
            
            output.flush();
        } catch (Exception e) {
            Log.e("DownloadPdf->write", e.getMessage(), e);
            // The finally block still closes both streams before null is returned.
            return null;
        } finally {
            if (output != null) {
                try {
                	output.close();
                } catch (IOException e) {
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ie) {
                }
            }
        }
        
        return new File(downloadPath + downloadName);
      }
}
