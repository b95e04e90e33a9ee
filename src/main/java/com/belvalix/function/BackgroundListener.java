/*
 * Callbacks that AppActivity registers with Background for background and foreground transitions.
 */
package com.belvalix.function;

public interface BackgroundListener {
	void enterBackground();

	void enterForeground();
}
