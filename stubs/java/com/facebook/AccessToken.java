// Stand-in for the Facebook SDK's AccessToken (the SDK is a sign-in service): the token of the
// stand-in account that LoginManager signs in.
package com.facebook;

public class AccessToken {
    private final String userId;

    public AccessToken(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
