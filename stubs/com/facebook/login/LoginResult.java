// Stand-in for the Facebook SDK's login result; the SDK is not rebuilt here.
package com.facebook.login;

public class LoginResult {
}
