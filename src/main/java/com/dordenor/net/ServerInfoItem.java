/*
 * A server record with six string fields, set and read by integer key through BaseItem and written
 * to a Parcel. Keys follow TAG_NAMES order: for example getKey("ip") gives 1, and add(1, data)
 * sets ip.
 */
package com.dordenor.net;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

public class ServerInfoItem extends BaseItem implements Parcelable{
	public String id;
	public String ip;
	public String title;
	public String username;
	public String password;
	public String config;
	
	
	/**
	 * The order matters: a name's index here is the key that the add and getValue switches use.
	 */
	private static final String[] TAG_NAMES = 
		{"id", "ip", "title", 
			"username", "password", "config"};
			
	/**
	 * Returns a fresh empty record of this type.
	 */
	public BaseItem item()
	{
		return new ServerInfoItem();
	}
	public ServerInfoItem()
	{
		super(TAG_NAMES);
		
		// Fields start empty rather than null.
		id = "";
		ip = "";
		title = "";
		username = "";
		password = "";
		config = "";
	}
	
	public ServerInfoItem(String id, String ip, String title, 
			String username, String password, String config)
	{
		super(TAG_NAMES);
		
		this.id = id;
		this.ip = ip;
		this.title = title;
		this.username = username;
		this.password = password;
		this.config = config;
	}
	
	@Override
	public void add(int key, String data)
	{
		// Keys outside 0–5, including the -1 that getKey returns for an unknown tag, are ignored.
		switch (key) {
		case 0:
			id = data;
			break;
		case 1:
			ip = data;
			break;
		case 2:
			title = data;
			break;
		case 3:
			username = data;
			break;
		case 4:
			password = data;
			break;
		case 5:
			config = data;
			break;
		default:
			break;
		}
	}
	
	public String getValue(int key)
	{
		// Returns null for any key outside 0–5.
		String strValue = null;
		
		switch (key) {
		case 0:
			strValue = id;
			break;
		case 1:
			strValue = ip;
			break;
		case 2:
			strValue = title;
			break;
		case 3:
			strValue = username;
			break;
		case 4:
			strValue = password;
			break;
		case 5:
			strValue = config;
			break;
		default:
			break;
		}
		
		return strValue;
	}
	
	@Override
	 public String getId(){
		 return id;
	 }
	
	@Override
	 public String[] getTagTexts(Context context){
		 return null;
	 }
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Fields are written in key order, id through config.
		out.writeString(id);
		out.writeString(ip);
		out.writeString(title);
		out.writeString(username);
		out.writeString(password);
		out.writeString(config);
	}
}
