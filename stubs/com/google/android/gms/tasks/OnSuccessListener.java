// Stand-in for Google Play services' task API (a host program on the device): a success listener.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
