package com.dorlavia.night.vision.camera;

/**
 * Font paths relative to assets. ROBOTO_LIGHT holds the AGENCYR file.
 */
public class TypefaceUtil {

    /*
     * Location of the fonts in the assets directory
     */
	public static final String ROBOTO_LIGHT = "fonts/AGENCYR.TTF";

	public static final String AGENCY_BOLD = "fonts/AGENCYB.TTF";
}
