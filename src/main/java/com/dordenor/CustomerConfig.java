/*
 * Holds two shared constants: an integer code and a configuration file name.
 */
package com.dordenor;

public class CustomerConfig {
    public static final int START_VPN_PROFILE = 70;

    public static final String Config_File_Name = "switchvpn.ovpn";

}
