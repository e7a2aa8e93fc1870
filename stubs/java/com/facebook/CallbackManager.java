// Stand-in for the Facebook SDK's CallbackManager (the SDK is a sign-in service): it hands the
// stand-in login outcome to the callback that LoginManager registered with it.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new com.facebook.login.LoginManager.Callbacks();
        }
    }
}
