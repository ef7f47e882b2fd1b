// Stand-in for Firebase messaging: subscribes to nothing.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    /**
     * Gives a new instance on every call, unlike Firebase's shared instance.
     */
    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging();
    }

    public void subscribeToTopic(String topic) {
    }
}
