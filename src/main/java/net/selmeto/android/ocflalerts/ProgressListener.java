package net.selmeto.android.ocflalerts;

/**
 * Implemented by activities that show a progress bar on behalf of their
 * fragments.
 */
public interface ProgressListener {

    /**
     * Paired with hideProgress. In the tab activity the bar also stays up while a load started
     * through Loadable.loadStarted runs.
     */
    void showProgress();

    void hideProgress();
}
