package com.dle.psdk.a;

/**
 * The SDK's constants.
 */
public class j {
	// Name of the channel config file in aw.a.
	public static final String b = "chcfg.dat";
}
