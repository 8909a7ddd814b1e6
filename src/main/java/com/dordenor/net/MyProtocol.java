/*
 * String constants for request addresses and an XML tag name.
 */
package com.dordenor.net;

public class MyProtocol {

	//base
	public static final String Request_ServerInfo_Url = "aHR0cDovL3ZwbjEub2xjZG4ubmV0L2FwaS92MS1qaWl6dXlzOGRpc3NhMGNrczAucGhw";
	public static final String Request_WhatIsMyIpAddr_Url = "http://whatismyipaddress.com/";

	//tag
	public static final String XmlTag_ServerInfo = "ServerInfo";
}
