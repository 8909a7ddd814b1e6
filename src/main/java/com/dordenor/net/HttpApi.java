/*
 * Sends HTTP POST requests with form-encoded UTF-8 parameters and downloads content by URL. The
 * two POST methods share one static cookie store. sendRequest saves the client's cookies after
 * each 200 response, and both POST methods attach the saved cookies to later requests. clearCookie
 * drops them. Errors are not thrown: sendRequest returns a message string, downloadFileByPost
 * returns either a File or a message string, and downloadHtmlFileByUrl returns null.
 */
package com.dordenor.net;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpApi {
    private static final String LOG = HttpApi.class.getSimpleName();

    // connection timeout, in seconds
    private static final int CONNECTION_TIMEOUT = 20;
    
    /**
     * Null until the first 200 response in sendRequest; a non-null store is attached to every
     * later POST.
     */
    private static CookieStore cookieStore = null;
    
    /**
     * Returns the trimmed body on 200, a fixed message for 400, 401, 403, 404, 405 or 500, null
     * for any other status, and the exception message, or a timeout text when that message is
     * null, if the request throws.
     */
    public static String sendRequest(String httpUrl, HttpParams params){
    	String resultStr = null;
    	
    	HttpPost httpRequest = new HttpPost(httpUrl);
        
        // Turns off the Expect: 100-continue handshake, so the body goes out with the headers.
        httpRequest.getParams().setParameter("http.protocol.expect-continue", false);
        
        // set the connection and socket timeouts for the connection in milliseconds
        httpRequest.getParams().setParameter("http.connection.timeout", CONNECTION_TIMEOUT * 1000);
        // The 20-second timeout becomes 20 * 1000 = 20000 ms for both the connection and the
        // socket.
        httpRequest.getParams().setParameter("http.socket.timeout", CONNECTION_TIMEOUT * 1000);
        
        try {
            if (params !=null) {
            	// A null params object sends a POST with no body.
            	httpRequest.setEntity(new UrlEncodedFormEntity(params.getParams(), HTTP.UTF_8));
            }                      
            
            // A new client is made per call; only the cookie store carries session state from one
            // call to the next.
            DefaultHttpClient httpClient = new DefaultHttpClient();	        
            if (cookieStore != null) {
            	httpClient.setCookieStore(cookieStore);
            }
            
            HttpResponse httpresponse = httpClient.execute(httpRequest);
            
            int statusCode = httpresponse.getStatusLine().getStatusCode();
            // The body is read before the status switch, so it is consumed even when only a fixed
            // error text is returned.
            String response = EntityUtils.toString(httpresponse.getEntity(), HTTP.UTF_8);
            
            Log.v(LOG, ""+statusCode);
            switch(statusCode) {
	            case 200:
	                Log.v(LOG, response);
	                // Only a successful response replaces the shared cookies.
	                cookieStore = httpClient.getCookieStore();   
	                resultStr = response.trim();
	                break;
	            case 404:
	                // Url not found
	                resultStr = "Url not found.";
	                break;
	            case 403:
	                // Request is forbidden
	                resultStr = "Request is forbidden.";
	                break;
	            case 405:
	                // Method Not Allowed
	                resultStr = "Method Not Allowed.";
	                break;
	            case 400:
	                // Bad Request
	                resultStr = "Bad Request.";
	                break;
	            case 500:
	                // Internal Server Error
	                resultStr = "Internal Server Error.";
	                break;
	            case 401:
	                // Access denied
	                resultStr = "Access denied.";
	                break;
	            default:
            }  
        }catch (Exception e) {
        	resultStr = e.getMessage();
            if(resultStr==null && e instanceof SocketTimeoutException){
                resultStr = "It has occured SoketTimeoutException.";
            }
            Log.v(LOG, "send request error");
        }
        
        return resultStr;    	
    }
    
    
    
    
    /**
     * Reads the whole response as UTF-8 text one character at a time. Only spaces in the URL are
     * replaced with %20. Any failure is logged and returns null.
     */
    public static String downloadHtmlFileByUrl(Context context, String url) {
    	StringBuffer buf = new StringBuffer();
    	
        InputStream input = null;
         
        try {
            // Only spaces are escaped; other characters in the URL are used unchanged.
            URL downloadUrl = new URL(url.replace(" ","%20"));
            input = downloadUrl.openStream();
            Reader reader = new InputStreamReader(input, HTTP.UTF_8);
            
            int ch = 0;
            for (;;) {
            	ch = reader.read();
            	if (ch == -1) {
            		break;
            	}                	
            	buf.append((char)ch);
            }
            
        } catch (Exception e) {
            Log.e("DownloadPdf->write", e.getMessage(), e);
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ie) {
                }
            }
        }
        
        return buf.toString();
    }
    
    
    /**
     * Posts like sendRequest, but on 200 streams the body to filePath and returns that File. In
     * every other case it returns a String: the status message for 400, 403, 404, 405 or 500, an
     * empty string for any other status, or the exception message.
     */
    public static Object downloadFileByPost(String httpUrl, HttpParams params, String filePath){    	
        InputStream input = null;
        FileOutputStream output = null;
         
        Object result = null;     
    	String resultStr = "";
    	HttpPost httpRequest = new HttpPost(httpUrl);
        
        httpRequest.getParams().setParameter("http.protocol.expect-continue", false);
        
        // set the connection and socket timeouts for the connection in milliseconds
        httpRequest.getParams().setParameter("http.connection.timeout", CONNECTION_TIMEOUT * 1000);
        httpRequest.getParams().setParameter("http.socket.timeout", CONNECTION_TIMEOUT * 1000);
        
        try {
            if (params != null){
            	httpRequest.setEntity(new UrlEncodedFormEntity(params.getParams(), HTTP.UTF_8));
            } 
            
            DefaultHttpClient httpClient = new DefaultHttpClient();
            if (cookieStore != null){
            	httpClient.setCookieStore(cookieStore);
            }
            
            HttpResponse httpresponse = httpClient.execute(httpRequest);
            int statusCode = httpresponse.getStatusLine().getStatusCode();
            
            Log.v(LOG, "" + statusCode);
            switch (statusCode) {
                case 200:
                	{
                		input = httpresponse.getEntity().getContent();
                		
                		// Creates the parent folders first. A path with no '/' makes lastIndexOf
                		// return -1, so substring throws and the exception message is returned.
                		File dirFiles = new File(filePath.substring(0, filePath.lastIndexOf("/")));
    		        	if(!dirFiles.exists()){
    		        		dirFiles.mkdirs();
    		        	}
                		output = new FileOutputStream(filePath);
                		
                		byte[] buffer = new byte[1024];
                		// Copies in 1024-byte chunks until read returns -1 at end of stream,
                		// writing only the l bytes actually read.
                		while(true){
                			int l = input.read(buffer, 0, buffer.length);
                            if(l < 0){
                            	break;
                            }
                            output.write(buffer, 0, l);
                		}
                		
                		output.flush();
                		result = new File(filePath);
                	}
                    break;
                    
                case 404:
                    // Url not found
                    resultStr = "Url not found.";
                    break;
                    
                case 403:
                    // Request is forbidden
                    resultStr = "Request is forbidden.";
                    break;
                    
                case 405:
                    // Method Not Allowed
                    resultStr = "Method Not Allowed.";
                    break;
                    
                case 400:
                    // Bad Request
                    resultStr = "Bad Request.";
                    break;
                    
                case 500:
                    // Internal Server Error
                    resultStr = "Internal Server Error.";
                    break;
                    
                default: break;
            }
        }catch (Exception e) {
        	resultStr = e.getMessage();
            
            if (resultStr == null && e instanceof SocketTimeoutException) {
            	resultStr = "It has occured SoketTimeoutException.";
            }
        }finally {
        	// Both streams are closed on every path, with close errors ignored.
        	if (output != null) {
        		try {
        			output.close();
        		} catch (IOException ie) {}
        	}
        	if (input != null) {
        		try {
        			input.close();
        		} catch (IOException ie) {}
        	}
        }
        
        // result is still null unless the file was written, so then the status or error text is
        // returned in its place.
        if (result == null) {
        	result = resultStr;
        }
        
        return result;
    }
    
    
    /**
     * Empties the shared store and drops it, so the next POST starts a fresh session with no
     * cookies.
     */
    public static void clearCookie() {
    	if (cookieStore != null) {
    		cookieStore.clear();
    	}
    	
    	cookieStore = null;
    }
}
