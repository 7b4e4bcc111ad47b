// Stand-in for Firebase Authentication's GetTokenResult: the result of getIdToken; no caller reads it.
package com.google.firebase.auth;

public class GetTokenResult {

    GetTokenResult() {
    }
}
