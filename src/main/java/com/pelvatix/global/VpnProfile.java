/*
 * Plain holder for a VPN profile's name, which callers read and write directly.
 */
package com.pelvatix.global;

public class VpnProfile {
	public String mName;
}
