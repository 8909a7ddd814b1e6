/*
 * Holds server entries in a public list that stays null until assigned.
 */
package com.dordenor.net;

import java.util.ArrayList;

public class ServerInfoList{
	public ArrayList<ServerInfoItem> VPN;
	
	public ServerInfoList(){
	}
}
