package net.selmeto.android.ocflalerts;

/**
 * Shows one info item: the same screen as ActivityFAQDetails, titled by its own manifest label.
 */
public class ActivityInfoDetails extends ActivityFAQDetails {
}
