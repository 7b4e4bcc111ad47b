// Stand-in for Firebase Authentication's AuthResult: the result of a sign-in; no caller reads it.
package com.google.firebase.auth;

public interface AuthResult {
}
