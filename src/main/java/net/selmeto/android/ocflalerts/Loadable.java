package net.selmeto.android.ocflalerts;

/**
 * Told when a fragment's load starts and when it has finished.
 */
public interface Loadable {
	void loadStarted();
	void loadFinished();
}
