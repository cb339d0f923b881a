package com.quavirex;

/**
 * Wrapper class for resources of the current Android application.
 * <p>
 * The actual content of this class is automatically filled in during the build process according to
 * resources included with the application.
 */
public final class R
{
	/**
	 * Constructor for the R class.
	 * <p>
	 * Ensures the R class is never instantiated.
	 */
	private R()
	{
	}
}
