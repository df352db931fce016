// Stand-in for the instance-id result (Firebase): holds the device's token.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
