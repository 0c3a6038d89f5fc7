/*
 * Sends a GET request to the given URL and returns the whole response body as UTF-8 text, or null
 * when any exception occurs. convertStreamToString drains the buffered stream in chunks of up to
 * 1024 chars into a StringWriter, and the connection is disconnected in every case.
 */
package com.dordatra.meneditor.LogicalWork;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class UrlHttpHandler {
	 private static final String TAG = "HttpHandler";
	 String thisLine = null;
	 public String makeServiceCall(String url)
	 {
		HttpURLConnection httpCon = null;
		
		try 
		  {
			Log.i("iaminht", " link = "+url);
			URL serviceUrl = new URL(url);
			httpCon = (HttpURLConnection)serviceUrl.openConnection();
			httpCon.setRequestMethod("GET");
			// HttpURLConnection throws here for status codes of 400 and above, so error responses
			// end in the catch blocks and give null.
			InputStream inputStream = new BufferedInputStream(httpCon.getInputStream());
			return convertStreamToString(inputStream);
		} 
		catch(MalformedURLException e)
		{
			Log.i("iaminht", "MalformedURLException: "+e.getMessage());
		} 
		catch(ProtocolException e)
		{
			Log.i("iaminht", "ProtocolException: "+e.getMessage());
		}
		catch(IOException e)
		{
			Log.i("iaminht", "IOException: "+e.getMessage());
		}
		catch (Exception e) {
			Log.i("iaminht", "Exception: "+e.getMessage());
		} 
		finally
		{
			// Releases the socket whether the body was read or the request failed.
			if (httpCon != null) httpCon.disconnect();
		}
	  return null;
	}
 private String convertStreamToString(InputStream inputStream)throws IOException 
 {
	if (inputStream != null)
	{
 		Writer writer = new StringWriter();
 		char[] buffer = new char[1024];
 		try
 		{
 			Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
 			int n;
 			while ((n = reader.read(buffer)) != -1) 
 			{
 				// A read may fill fewer than 1024 chars, so only the first n are copied.
 				writer.write(buffer, 0, n);
 			}
 		} 
 		finally 
 		{
 			// Closes the stream even when reading fails; the IOException then reaches the catch in
 			// makeServiceCall.
 			inputStream.close();
 		}
 		return writer.toString();
	} 
	else
	return "";
 }
}
