/*
 * Keeps VPN profiles in insertion order and finds the first one whose name equals the given name
 * exactly, or returns null; a profile with a null name never matches.
 */
package com.dordenor.openvpn.core;

import com.pelvatix.global.VpnProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the VPN profiles known to the app.
 */
public class ProfileManager {
	private List<VpnProfile> profiles = new ArrayList<VpnProfile>();
	
	public void addProfile(VpnProfile profile) {
		profiles.add(profile);
	}
	
	public VpnProfile getProfileByName(String name) {
		for (VpnProfile profile : profiles) {
			if (profile.mName != null && profile.mName.equals(name)) {
				return profile;
			}
		}
		return null;
	}
}
