package com.dravino.findbus.view.crouton;

/**
 * This class defines a series of methods that can be overridden in order to
 * receive notifications when a Crouton's lifecycle changes.
 */
public interface LifecycleCallback {

	/**
	 * Called when a {@link Crouton} is fully displayed
	 */
	void onDisplayed();

	/**
	 * Called when a {@link Crouton} is completely removed
	 */
	void onRemoved();

}
