// Stand-in for the Facebook SDK's GraphResponse (the SDK is a sign-in service): an answer without
// an error.
package com.facebook;

public class GraphResponse {

    public FacebookRequestError getError() {
        return null;
    }
}
