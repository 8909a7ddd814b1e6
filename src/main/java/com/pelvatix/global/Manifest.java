/*
 * Exposes one permission name as a constant nested under a permission class.
 */
package com.pelvatix.global;

public final class Manifest
{
	public static final class permission
	{
		public static final String REMOTE_API = "com.dordenor.openvpn.REMOTE_API";
	}
}
