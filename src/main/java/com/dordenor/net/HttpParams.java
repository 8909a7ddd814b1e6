package com.dordenor.net;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Form parameters of a request, in the order they were added.
 */
public class HttpParams {
	private List<NameValuePair> params = new ArrayList<NameValuePair>();
	
	/**
	 * Duplicate names are kept as separate pairs, in the order they were added.
	 */
	public void add(String name, String value) {
		params.add(new BasicNameValuePair(name, value));
	}
	
	/**
	 * Returns the list itself, not a copy, so caller changes alter these params.
	 */
	public List<NameValuePair> getParams() {
		return params;
	}
}
