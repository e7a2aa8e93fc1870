// Stand-in for the Facebook SDK's FacebookRequestError (the SDK is a sign-in service): the stand-in
// Graph API never fails, so none is made.
package com.facebook;

public class FacebookRequestError {
}
