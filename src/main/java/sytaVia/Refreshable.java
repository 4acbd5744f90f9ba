package sytaVia;

/**
 * Allows a component to refresh itself.
 */
public interface Refreshable {

	/**
	 * Refreshes the component.
	 */
	void refresh();
}
