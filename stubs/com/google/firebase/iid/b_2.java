// Stand-in for Firebase (a cloud token service): a token result.
package com.google.firebase.iid;

public class b_2 {
    private final String token;

    b_2(String token) {
        this.token = token;
    }

    public String a() {
        return token;
    }
}
