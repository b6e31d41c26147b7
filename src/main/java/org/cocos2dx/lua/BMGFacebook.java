/*
 * Wraps Facebook login for a Cocos2d-x Lua game. Constructing an instance initialises the Facebook
 * SDK, creates the CallbackManager, registers a login callback and publishes the instance in
 * sInstance. Every static method reads sInstance, so construction must come first. login stores a
 * Lua function handle and starts the login on the UI thread; on success the profile name and id
 * are saved and the handle is called on the GL thread. The activity must pass onActivityResult
 * through, or the CallbackManager never delivers the login result.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.widget.GameRequestDialog;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class BMGFacebook {
   
	private static final String PERMISSION = "publish_actions";
	/**
	 * Facebook
	 */
	private static CallbackManager callbackManager;
	private static GameRequestDialog requestDialog;
	private static BMGFacebook sInstance;
	private String facebookId;
	private String name;
    public static BMGFacebook sharedInstance;
	private static String TAG = "FacebookUtils";
	/**
	 * Lua function handle from the latest login call, read when a login succeeds.
	 */
	private static int  mLoginSuccessCallback;
	
	private Activity mActivity;
	
	public BMGFacebook(final Activity activity) {
    	mActivity = activity;
        sInstance = this;
        
        DebugUtil.LogDebug(TAG, "--------init face book ---");
        FacebookSdk.sdkInitialize(mActivity.getApplicationContext());
        // Stored statically, so each new instance replaces the manager that onActivityResult
        // forwards to.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
            	DebugUtil.LogDebug(TAG, "--------login success ---");
                // With no cached profile yet, the name and id are not available. A tracker
                // therefore waits for the profile to arrive and finishes the login from its change
                // callback.
                if (Profile.getCurrentProfile() == null) {
                	
                    ProfileTracker  mProfileTracker = new ProfileTracker() {
                        @Override
                        protected void onCurrentProfileChanged(Profile oldProfile, Profile newProfile) {
                            DebugUtil.LogDebug("facebook - profile2", newProfile.getFirstName());
                            BMGFacebook.sInstance.setName(newProfile.getName());
                            BMGFacebook.sInstance.setFacebookId(newProfile.getId());
                            
                            // Tracking stops after the first change, so the Lua callback fires
                            // once per login and not on later profile changes.
                            this.stopTracking();
                            onFBLoginSucess();
                        }
                    };
                    // no need to call startTracking() on mProfileTracker
                    // because it is called by its constructor, internally.
                } else {
                    Profile profile = Profile.getCurrentProfile();
                    
                    BMGFacebook.sInstance.setName(profile.getName());
                    BMGFacebook.sInstance.setFacebookId(profile.getId());
                    DebugUtil.LogDebug("facebook - profile", profile.getFirstName());
                    onFBLoginSucess();
                }
            }

            // Cancel and error only log; the Lua callback is not called, so the game gets no
            // signal in these cases.
            @Override
            public void onCancel() {
            	 DebugUtil.LogDebug(TAG, "--------login cancel ---");
            }

            @Override
            public void onError(FacebookException e) {
            	 DebugUtil.LogDebug(TAG, "--------login error ---");
            }
        });
       

        
    }

	/**
	 * Returns null until a successful login stores a name. Throws NullPointerException if no
	 * instance has been constructed, as getPlayerId does.
	 */
	public static String getNickname() {
		String name= sInstance.getName();
		DebugUtil.LogDebug(TAG, "facebook user name "+ name);
		return name;
	}
	
	public static String getPlayerId() {
		String  id= sInstance.getFacebookId();
		DebugUtil.LogDebug(TAG, "facebook user id "+ id);
		return id;
	}
	
	public static void login(final int loginSuccessCallback) {
	   	 mLoginSuccessCallback = loginSuccessCallback;
        DebugUtil.LogDebug(TAG, "--------login start ----");
    	// The request is posted to the activity's UI thread, so login returns at once and FBLogin
    	// runs later.
    	sInstance.mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sInstance.FBLogin();
			}
		});
   }

	private static native void nativeFBLoginSucess();
	
	public void FBLogin() {
		DebugUtil.LogDebug(TAG, "--------FBlogin start ----");
    	DebugUtil.LogDebug(TAG, "FaceBookLogin----");

    	// Only read permissions are requested. The result arrives through the callback registered
    	// in the constructor once onActivityResult has fed the CallbackManager.
    	LoginManager.getInstance().logInWithReadPermissions(mActivity,
        		Arrays.asList("public_profile", "user_friends"));
		DebugUtil.LogDebug(TAG, "FaceBookLogin---------");
    }
	
	protected void GetFriends() {
	}
	
	public void onFBLoginSucess() {
		// Queued onto the GL thread, where the Lua bridge is called. The handle receives an empty
		// string, so the game must fetch the name and id through getNickname and getPlayerId.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable(){
			@Override
			public void run() {
				DebugUtil.LogDebug(TAG, "Facebook login onSuccess--");
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mLoginSuccessCallback, "");
			}
		});
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		callbackManager.onActivityResult(requestCode,resultCode,data);
    }
	
	

	

	
	
	public String getFacebookId() {
		return facebookId;
	}

	public String getName() {
		return name;
	}

	public void setFacebookId(String facebookId) {
		this.facebookId = facebookId;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	

}
