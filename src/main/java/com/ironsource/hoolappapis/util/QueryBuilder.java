/*
 * Turns a parameter map into URL query text or into HTTP name-value pairs; both skip null values
 * and empty arrays, URL-encode every value and join array elements with a plain comma.
 */
package com.ironsource.hoolappapis.util;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class QueryBuilder {
	
	public static String toQueryString(HashMap<String, Object> params){
		if(params == null){
			return "";
		}
		Set<String> keys = params.keySet();
		StringBuilder sb = new StringBuilder();
		
		Object o;
		// Keys come out in HashMap iteration order, not insertion order, and each pair starts with
		// '&'; e.g. {query: "a b"} gives "&query=a+b".
		for (String key : keys) {
			o = params.get(key);
			
			if(o == null) continue;
			
			// Elements are encoded one by one and the comma is left unencoded, so {app_id:
			// ["x","y"]} gives "&app_id=x,y"; java.lang.reflect.Array also covers primitive arrays
			// such as int[].
			if (o.getClass().isArray()) {
				int len = Array.getLength(o);
				if(len > 0){
					String str = urlEncode(Array.get(o, 0).toString());
					sb.append("&").append(key).append("=").append(str);
					for(int i = 1; i < len; i++){
						str = urlEncode(Array.get(o, i).toString());
						sb.append(",").append(str);
					}
				}
			}else{
				String str = urlEncode(o.toString());
				sb.append("&").append(key).append("=").append(str);
			}
		}
		return sb.toString();
	}
	
	public static List<NameValuePair> toNameValuePairs(HashMap<String, Object> params){
		Set<String> keys = params.keySet();
		List<NameValuePair> result = new ArrayList<NameValuePair>();
		
		Object o;
		for (String key : keys) {
			o = params.get(key);
			
			if(o == null) continue;
			
			if (o.getClass().isArray()) {
				int len = Array.getLength(o);
				if(len > 0){
					StringBuilder sb = new StringBuilder();
					String str = urlEncode(Array.get(o, 0).toString());
					sb.append(str);
					for(int i = 1; i < len; i++){
						str = urlEncode(Array.get(o, i).toString());
						sb.append(",").append(str);
					}
					result.add(new BasicNameValuePair(key, sb.toString()));
				}
			}else{
				String str = urlEncode(o.toString());
				result.add(new BasicNameValuePair(key, str));
			}
		}
		return result;
	}
	
	public static String urlEncode(String value){
		String ret = value;
		try {
			// UTF-8 is a charset every Java platform must support, so the catch is never reached
			// and the value is never returned unencoded.
			ret = URLEncoder.encode(value, "utf-8");
		} catch (UnsupportedEncodingException e) {}
		return ret;
	}
}
