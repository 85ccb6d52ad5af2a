// Stand-in for Firebase (a cloud token service): a pending token request.
package com.google.firebase.iid;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TokenRequest {
    private final b_2 result;

    TokenRequest(b_2 result) {
        this.result = result;
    }

    /** Hands the result to the listener on the main thread. */
    public TokenRequest a(Activity activity, final b.b.a.a.e.e listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.a(result);
            }
        });
        return this;
    }
}
