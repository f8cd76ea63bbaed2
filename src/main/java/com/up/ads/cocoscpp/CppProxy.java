/*
 * Bridges a Cocos2d-x C++ game to the ad SDK. Static entry points locate the game Activity, run
 * SDK calls, and send results back through UpltvJavaHelper, keyed by a callback id or placement
 * id. initSdkByZoneWithCall binds the SDK with polyProxyCallback. Most other entry points call
 * tryToGetGameActivity themselves and give up when no Activity is found. Shared state is the
 * hasInited flag plus the Activity held through BaseProxy's getActivity and setActivity. Several
 * replies are posted to the Cocos GL thread when the Activity is a Cocos2dxActivity, and are
 * called directly otherwise.
 */
package com.up.ads.cocoscpp;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.up.ads.UPAdsSdk;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.Helper;
import com.up.ads.unity.BaseProxy;
import com.up.ads.unity.uff3f;
import com.upltv.ads.cpp.UpltvJavaHelper;

import java.lang.reflect.Field;

import org.cocos2dx.lib.Cocos2dxActivity;

public class CppProxy extends BaseProxy {
	/**
	 * Set only after a successful bind in initSdkByZoneWithCall. Later init calls then answer true
	 * at once instead of binding again.
	 */
	private static boolean hasInited = false;

	/**
	 * When true and the Activity is a Cocos2dxActivity, SDK messages are posted with runOnGLThread
	 * instead of being invoked on the calling thread.
	 */
	private static boolean CALLBACK_IN_GL_THREAD; // 回调是否在 OpenGL 线程中执行
	
	private static void notifyCocosCppCallback(String callbackId, boolean rlt) {
		UpltvJavaHelper.callNotifyCocosCppCallback(callbackId, rlt);
	}
	
	private static void invokeCocosCppMethod(String functionName, String id, String arg) {
		UpltvJavaHelper.callInvokeCocosCppMethod(functionName, id, arg);
	}
	
	/**
	 * Handed to the SDK at bind time and forwards each SDK message to the named C++ function. A
	 * null cpadsid or message is sent as "", so the native side never receives null. A null
	 * function or a missing Activity drops the message. Throwables are caught and printed so they
	 * never propagate back into the SDK.
	 */
	private static uff3f polyProxyCallback = new uff3f() {

		@Override
		public void invokeUnitySendMessage(final String function, final String cpadsid, final String message) {
			try {
				Activity activity = getActivity();
				if (activity == null || function == null) {
					return;
				}
				if (CALLBACK_IN_GL_THREAD && activity instanceof Cocos2dxActivity) {
					((Cocos2dxActivity) activity).runOnGLThread(new Runnable() {
						@Override
						public void run() {
							try {
								if (isReportOnlineEnable()) {
									String info = "Function:" + function + ",cpadsid :" + cpadsid;
									reportIvokePluginMethodSend("CocosCpp Send Message :" + info);
								}
								invokeCocosCppMethod(function, cpadsid == null ? "" : cpadsid, message == null ? "" : message);
							} catch (Throwable t) {
								t.printStackTrace();
							}
						}
					});
				} else {
					if (isReportOnlineEnable()) {
						String info = "Function:" + function + ",cpadsid :" + cpadsid;
						reportIvokePluginMethodSend("CocosCpp Send Message :" + info);
					}
					invokeCocosCppMethod(function, cpadsid == null ? "" : cpadsid, message == null ? "" : message);
				}
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	};

	public static void setNativeClass(Class type) {
		
	}

	/**
	 * If already initialized and an Activity is known, this answers true immediately and returns.
	 * If hasInited is true but no Activity is known, it runs the full initialization again. The
	 * long callback handle becomes the callback key through String.valueOf, so call 12345 is
	 * reported under "12345".
	 */
	public static void initSdkByZoneWithCall(final int zone, final long call) {
		if (hasInited && getActivity() != null) {
			unityLogi("PolyProxy ===>", "initSDKByZone has be called, need not to be called again!");
			if (getActivity() instanceof Cocos2dxActivity) {
				((Cocos2dxActivity) getActivity()).runOnGLThread(new Runnable() {
					@Override
					public void run() {
						try {
							notifyCocosCppCallback(String.valueOf(call), true);
						} catch (Throwable t) {
							t.printStackTrace();
						}
					}
				});
			} else {
				try {
					notifyCocosCppCallback(String.valueOf(call), true);
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
			return;
		}
		// Binding runs on the worker pool, so the C++ side learns the outcome only through the
		// callback. That outcome is true after the bind, or false when no Activity could be found.
		Helper.runInWorkThreadPool(new Runnable() {
			
			@Override
			public void run() {
				unityLogi("PolyProxy ===>", "iniSDK, zone :" + zone + "，callback: " + call);
				tryToGetGameActivity();
				if (getActivity() != null) {
					bindSDKWithPolyProxyCallback(getActivity(), zone, polyProxyCallback);
					setGameEngineType(21);
					setApplicationDefaultFoucus(true);
					notifyCocosCppCallback(String.valueOf(call), true);
					// Set only after the true notification, and only on the success branch. A
					// failed attempt can therefore be retried.
					hasInited = true;
				} else {
					notifyCocosCppCallback(String.valueOf(call), false);
				}
			}
		});
	}

	/**
	 * Finds the Activity in this order: one already set, then reflection on Cocos2dxActivity, then
	 * getCurrentActivity. Lifecycle callbacks are registered only when the Activity was unset on
	 * entry, because the early return skips registration on later calls.
	 */
	private static void tryToGetGameActivity() {
		Activity activity = null;
		if (getActivity() != null) {
			return;
		}
		ivokeCocosActivity();
		activity = getActivity();
		if (activity == null) {
			activity = getCurrentActivity();
			if(activity != null) {
				setActivity(activity);
			}
		}
		if (activity != null) {
			// Activity lifecycle callbacks exist from API 14.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
					
					@Override
					public void onActivityStopped(Activity activity) {
						
					}
					
					@Override
					public void onActivityStarted(Activity activity) {
						
					}
					
					@Override
					public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
						
					}
					
					@Override
					public void onActivityResumed(Activity activity) {
						// Compares against getActivity() when the event fires, so focus reports
						// follow whichever Activity is tracked at that moment.
						if (activity == getActivity()) {
							onApplicationFocus(true);
						}
					}
					
					@Override
					public void onActivityPaused(Activity activity) {
						if (activity == getActivity()) {
							onApplicationFocus(false);
						}
					}
					
					@Override
					public void onActivityDestroyed(Activity activity) {
						
					}
					
					@Override
					public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
						
					}
				});
			}
		}
	}
	
	/**
	 * Tries the static field sContext first. If that is not a Cocos2dxActivity, it scans the
	 * declared fields. Any failure, such as a missing class or field, is caught and printed, and
	 * the Activity stays unset.
	 */
	private static void ivokeCocosActivity() {
		try {
			unityLogi("PolyProxy ===>", "try to load Cocos2dxActivity class");
			Class clazz = Class.forName("org.cocos2dx.lib.Cocos2dxActivity");
			if (clazz != null) {
				unityLogi("PolyProxy ===>", "try to get cocos2dxActivity's sContext field");
				Field f = clazz.getDeclaredField("sContext");
				f.setAccessible(true);
				Object sContext = f.get(null);
				if (sContext != null && sContext instanceof Cocos2dxActivity) {
					unityLogi("PolyProxy ===>", "find the currentActivity is org.cocos2dx.lib.Cocos2dxActivity");
					setActivity((Cocos2dxActivity)sContext);
				} else {
					unityLogi("PolyProxy ===>", "will find the currentActivity in all fields.");
					Field[] fs = clazz.getDeclaredFields();
					if (fs != null) {
						for (Field field : fs) {
							String typeName = field.getType().getName();
							unityLogi("PolyProxy ===>", typeName);
							if (typeName.equals("android.app.Activity") || typeName.equals("org.cocos2dx.lib.Cocos2dxActivity")) {
								field.setAccessible(true);
								// get(null) on a non-static field throws NullPointerException,
								// which the outer catch handles, ending the scan.
								Object obj = field.get(null);
								if (obj != null && obj instanceof Cocos2dxActivity) {
									unityLogi("PolyProxy ===>", "find the currentActivity");
									setActivity((Cocos2dxActivity) obj);
								}
								unityLogi("PolyProxy ===>", "has found the currentActivity");
								// The loop stops at the first field whose type matches, even if
								// its value was null or the wrong type. Later fields are never
								// examined.
								break;
							}
						}
					}
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * Runs on a work thread. The log labels gameAccountId as "zone".
	 */
	protected static void initAbtConfigJsonForCpp(final String gameAccountId, final boolean completeTask,
			final int isPaid, final String promotionChannelName, final String gender, final int age,
			final String tags) {
		Helper.runOnWorkThread(new Runnable() {

			@Override
			public void run() {
				unityLogi("PolyProxy ===>", "java call initAbtConfigJson zone: "
						+ gameAccountId + ", tags: " + tags);
				initAbtConfigJson(gameAccountId, completeTask, isPaid,
						promotionChannelName, gender, age, tags);
			}
		});
	}

	/**
	 * Runs synchronously on the caller's thread. It returns "" without asking the SDK when no
	 * Activity is known.
	 */
	protected static String getAbtConfigForCpp(String oneZone) {
		if (getActivity() == null) {
			return "";
		}
		return getAbtConfig(oneZone);
	}

	protected static void showRewardDebugActivityForCpp() {
		Helper.runInWorkThreadPool(new Runnable() {

			@Override
			public void run() {
				unityLogi("PolyProxy ===>", "java call showRewardDebugActivityForCpp()");
				showVideoDebugActivity();
			}
		});
	}

	protected static void setRewardVideoLoadCallbackForCpp() {
		Helper.runInWorkThreadPool(new Runnable() {
			@Override
			public void run() {
				unityLogi("PolyProxy ===>", "java call setRewardVideoLoadCallbackForCpp()");
				setRewardVideoLoadCallback();
			}
		});
	}


	protected static void showInterstitialDebugActivityForCpp() {
		Helper.runInWorkThreadPool(new Runnable() {
			@Override
			public void run() {
				unityLogi("PolyProxy ===>", "java call showInterstitialDebugActivity()");
				showInterstitialDebugActivity();
			}
		});
	}

	/**
	 * The result arrives asynchronously, keyed by cpPlaceId rather than a separate callback id.
	 * The C++ side must therefore match replies by placement id, and two pending queries for the
	 * same id cannot be told apart.
	 */
	protected static void isInterstitialReadyForCpp(final String cpPlaceId) {
		Helper.runInWorkThreadPool(new Runnable() {
			@Override
			public void run() {
				unityLogi("PolyProxy ===>", "call isInterstitialReadyForCpp(" + cpPlaceId + ")");
				final boolean ready = isInterstitialReady(cpPlaceId); 
				if (getActivity() instanceof Cocos2dxActivity) {
					((Cocos2dxActivity) getActivity()).runOnGLThread(new Runnable() {
						@Override
						public void run() {
							try {
								notifyCocosCppCallback(cpPlaceId, ready);
								unityLogi("PolyProxy ===>", "call isInterstitialReadyForCpp: " + ready);
							} catch (Throwable t) {
								t.printStackTrace();
							}
						}
					});
				} else {
					try {
						notifyCocosCppCallback(cpPlaceId, ready);
						unityLogi("PolyProxy ===>", "call isInterstitialReadyForCpp: " + ready);
					} catch (Throwable t) {
						t.printStackTrace();
					}
				}
			}
		});
	}

	protected static void showInterstitialForCpp(final String cpPlaceId) {
		Helper.runInWorkThreadPool(new Runnable() {
			@Override
			public void run() {
				unityLogi("PolyProxy ===>", "call showInterstitialForCpp()");
				showInterstitial(cpPlaceId);
			}
		});
	}

	/**
	 * Runs synchronously and only logs when no Activity is found, so the customer id is never set
	 * in that case.
	 */
	protected static void setCustomerIdForCpp(String customerId) {
		tryToGetGameActivity();
		if (getActivity() == null) {
			unityLogi("PolyProxy ===>", "Fail to Call setCustomerIdForCpp, because of the activity object is not got.");
			return;
		}
		UPAdsSdk.setCustomerId(customerId);
	}

	public static void updateAccessPrivacyInfoStatus(int status) {
		tryToGetGameActivity();
		Activity activity = getActivity();
		if (activity == null) {
			unityLogi("PolyProxy ===>", "Fail to Call updateAccessPrivacyInfoStatus, because of the activity object is not got.");
			return;
		}
		// Maps the integer status: 1 means accepted, 2 means Defined, and any other value, such as
		// 0 or 5, means Unkown.
		if(status == 1)
		{
			UPAdsSdk.updateAccessPrivacyInfoStatus(activity.getApplicationContext(),
					AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusAccepted);
		}else if (status == 2)
		{
			UPAdsSdk.updateAccessPrivacyInfoStatus(activity.getApplicationContext(),
					AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusDefined);
		}else
		{
			UPAdsSdk.updateAccessPrivacyInfoStatus(activity.getApplicationContext(),
					AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusUnkown);
		}
	}

	/**
	 * Uses the inverse of the mapping in updateAccessPrivacyInfoStatus. An unknown status and a
	 * missing Activity both return 0, so the caller cannot tell them apart.
	 */
	public static int getAccessPrivacyInfoStatus() {
		tryToGetGameActivity();
		Activity activity = getActivity();
		if (activity == null) {
			unityLogi("PolyProxy ===>", "Fail to Call getAccessPrivacyInfoStatus, because of the activity object is not got.");
			return 0;
		}
		AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum status =
				UPAdsSdk.getAccessPrivacyInfoStatus(activity);
		if(status == AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusAccepted)
		{
			return 1;
		}else if(status == AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusDefined)
		{
			return 2;
		}
		return 0;
	}

	public static void notifyAccessPrivacyInfoStatus(final String keyi) {
		tryToGetGameActivity();
		Activity activity = getActivity();
		if (activity == null) {
			Log.i("PolyProxy ===>", "Fail to Call notifyAccessPrivacyInfoStatus, because of the activity object is not got.");
			// Failure is reported with code 0 under the same key. The SDK callbacks below use 2
			// for refusal and 1 for consent.
			UpltvJavaHelper.callNotifyCocosCppCallback2(keyi, 0, "Failed, the activity object is not got.");
			return ;
		}
		// These callbacks call UpltvJavaHelper on whatever thread the SDK invokes them, with no
		// GL-thread posting.
		UPAdsSdk.UPAccessPrivacyInfoStatusCallBack callBack = new UPAdsSdk.UPAccessPrivacyInfoStatusCallBack() {

			@Override
			public void onAccessPrivacyInfoDefined() {
				UpltvJavaHelper.callNotifyCocosCppCallback2(keyi, 2, "User refusal to authorize.");
			}

			@Override
			public void onAccessPrivacyInfoAccepted() {
				UpltvJavaHelper.callNotifyCocosCppCallback2(keyi, 1, "User consent.");
			}
		};
		UPAdsSdk.notifyAccessPrivacyInfoStatus(activity.getApplicationContext(), callBack);
	}

	public static void isEuropeanUnionUser(final String key) {
		tryToGetGameActivity();
		Activity activity = getActivity();
		// Unlike notifyAccessPrivacyInfoStatus, this path returns without any callback when no
		// Activity is found, so nothing is reported under key.
		if (activity == null) {
			unityLogi("PolyProxy ===>", "Fail to Call isEuropeanUnionUser, because of the activity object is not got.");
			return;
		}
		UPAdsSdk.UPEuropeanUnionUserCheckCallBack callBack = new UPAdsSdk.UPEuropeanUnionUserCheckCallBack() {
			@Override
			public void isEuropeanUnionUser(boolean isEuropeanUnionUser) {
				// The answer is reported under the caller's key on the SDK callback's thread, with
				// no GL-thread posting.
				notifyCocosCppCallback(key, isEuropeanUnionUser);
			}
		};
		UPAdsSdk.isEuropeanUnionUser(activity.getApplicationContext(), callBack);
	}
}
