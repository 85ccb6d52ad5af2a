package net.selmeto.android.ocflalerts;

/**
 * Both methods return void, so isLoaded gives the caller no result.
 */
public interface Loadable {
	void open();
	void isLoaded();
}
