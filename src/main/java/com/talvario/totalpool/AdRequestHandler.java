package com.talvario.totalpool;

/**
 * 
 * Interface for class calling for ad display to be shown or hidden
 *
 */
public interface AdRequestHandler 
{
	/**
	 * Passing true asks for ads to be displayed and false asks for them to be hidden.
	 */
	public void showAds(boolean show);
}
