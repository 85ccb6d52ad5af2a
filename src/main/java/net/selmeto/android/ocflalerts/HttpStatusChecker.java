package net.selmeto.android.ocflalerts;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Class to poll a given URL and return the status
 */
public class HttpStatusChecker {
	
	private String url = "";
	/**
	 * Stays -1 until a check finds 200 or 404 in the body. Each call to checkUrl overwrites it.
	 */
	private int statusCode = -1;
	
	/**
	 * Set the URL to be checked
	 * 
	 * @param url String containing the URL to check
	 */
	public void setUrl(final String url) {
		this.url = url;
	}
	
	/**
	 * Query the selected URL, and process the result
	 * 
	 * @return True if the response mentions 200 or 404, false otherwise
	 */
	public boolean checkUrl() {
		// Stays empty when the response is not HTTP 200, so any other response returns false.
		String result = "";
		
		InputStreamReader inputStream = null;
		BufferedReader bufferedReader = null;
		
		// Query URL and return result
		try {
			// Query web address
			final URL queryUrl = new URL(url);
			HttpURLConnection httpUrlConnection = (HttpURLConnection) queryUrl.openConnection();
			// Reads time out after 10 s and connecting after 15 s. Either timeout lands in the
			// catch below.
			httpUrlConnection.setReadTimeout(10000);
			httpUrlConnection.setConnectTimeout(15000);
			httpUrlConnection.setRequestMethod("GET");
			httpUrlConnection.connect();
			int responseCode = httpUrlConnection.getResponseCode();
			
			// If connection response is okay continue reading HTTP response
			if (responseCode == HttpURLConnection.HTTP_OK) {
				inputStream = new InputStreamReader(httpUrlConnection.getInputStream());
				bufferedReader = new BufferedReader(inputStream);
				String tempResult;
				// Lines are joined with no separator, so line breaks are dropped before the
				// search.
				while ((tempResult = bufferedReader.readLine()) != null) {
					result = result + tempResult;
				}
			}
			
			// The body text decides the result, not the HTTP status. "200" is checked before
			// "404", so a body containing both counts as 200.
			if (result.contains("200")) {
				statusCode = 200;
				return true;
			}
			if (result.contains("404")) {
				statusCode = 404;
				return true;
			}
			statusCode = -1;
			return false;
		} catch (Exception ex) {
			
			// Any failure, including a malformed URL, gives false and -1.
			statusCode = -1;
			return false;
			
		} finally {
			try {
				if (bufferedReader != null) {
					bufferedReader.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Return the status code of the check, if checked successfully
	 * 
	 * @return Code integer
	 *         <p>
	 *         -1 not determined<br>
	 *         200 success<br>
	 *         404 not a valid file<br>
	 *         </p>
	 */
	public int getStatusCode() {
		return statusCode;
	}
	
}
