// Stand-in for the Facebook SDK's game request dialog; the SDK is not rebuilt here. Only its type
// is used.
package com.facebook.share.widget;

public class GameRequestDialog {
}
