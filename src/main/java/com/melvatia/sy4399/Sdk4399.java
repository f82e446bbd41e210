/*
 * Wraps the Ssjjsy SDK for Unity. Each public method posts its work to
 * UnityPlayer.currentActivity's UI thread and reports outcomes by UnitySendMessage to "driver", so
 * results arrive later as Unity callbacks, not return values. InitSDK calls Ssjjsy.init with
 * Config's id and key; the other methods work on Ssjjsy.getInstance(). Login and switchUser share
 * loginListener, while AutoUpdate builds a VersionUpdateListener that turns each update outcome
 * into a Toast plus a Unity message. The pay calls, LoginServerLog and ShowAssistant set the
 * server id on the SDK before acting.
 */
package com.melvatia.sy4399;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.ssjjsy.net.DialogError;
import com.ssjjsy.net.Plugin;
import com.ssjjsy.net.Ssjjsy;
import com.ssjjsy.net.SsjjsyDialogListener;
import com.ssjjsy.net.SsjjsyException;
import com.ssjjsy.net.SsjjsyPluginListener;
import com.ssjjsy.net.SsjjsyVersionUpdateListener;
import com.unity3d.player.UnityPlayer;

public class Sdk4399 extends Sdk {

	public Sdk4399(Context context) {
		super(context);
		// TAG is static, so creating an Sdk4399 changes the log tag of every Sdk instance to
		// "4399SDK".
		TAG = "4399SDK";
		this.context = context;
	}

	/**
	 * Shared by Login and switchUser, so both report through the same four Unity methods.
	 */
	private SsjjsyDialogListener loginListener = new SsjjsyDialogListener() {
		@Override
		public void onComplete(Bundle values) {
			// login success
			String username = values.getString("username");
			String timestamp = values.getString("timestamp"); // log time
			String signStr = values.getString("signStr"); // encrypt String
			String suid = values.getString("suid"); // account ID
			String targetServerId = values.getString("targetServerId");
			String verifyToken = values.getString("verifyToken");

			// Fields are joined by "$" in fixed order: username, timestamp, signStr, suid,
			// targetServerId, verifyToken, e.g. "a$b$c$d$e$f"; a missing key gives null from
			// getString, which concatenation turns into the text "null".
			String msg = username + "$" + timestamp + "$" + signStr + "$"
					+ suid + "$" + targetServerId + "$" + verifyToken;
			UnityPlayer.UnitySendMessage("driver", "LoginComplete", msg);
			log("登录成功serverId:" + targetServerId);
		}

		@Override
		public void onError(DialogError e) {
			// failure log in
			log("登录失败");
			UnityPlayer.UnitySendMessage("driver", "LoginError", e.getMessage());
		}

		@Override
		public void onCancel() {
			// cancel log in
			log("取消登录");
			// Cancel is the only login outcome that also shows a Toast.
			showMsg("Auth cancel", Toast.LENGTH_LONG);
			UnityPlayer.UnitySendMessage("driver", "LoginCancel", "");
		}

		@Override
		public void onSsjjsyException(SsjjsyException e) {
			// exception
			log("登录异常:+" + e.getMessage());
			UnityPlayer.UnitySendMessage("driver", "LoginException", e.getMessage());

		}
	};

	/**
	 * Init runs on the UI thread; SdkInitComplete is sent as soon as Ssjjsy.init returns.
	 */
	public void InitSDK() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				log("Init SDK Start");
				Ssjjsy.init(UnityPlayer.currentActivity, Config.CLIENT_ID,
						Config.CLIENT_KEY);
				log("Init SDK end");
				
				
				String pid = "0";
				String tag = "4399";
				String gameId = Config.CLIENT_ID; 
				// Four "$"-separated parts: pid "0", tag "4399", the client id and the int 1, e.g.
				// "0$4399$<client id>$1".
				UnityPlayer.UnitySendMessage("driver", "SdkInitComplete", pid+"$"+tag+"$"+gameId+"$"+1);
			}
		});

	}

	public void Login() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// When already logged in, only a Toast appears and no message reaches Unity.
				if (!Ssjjsy.getInstance().isLogin()) {
					log("Start Login");
					Ssjjsy.getInstance().authorize(
							UnityPlayer.currentActivity, loginListener);
					log("Login end");
				} else {
					showMsg("你已登录！");
				}
			}
		});
	}

	/**
	 * Unlike Login, this does not check login state before calling the SDK.
	 */
	public void switchUser() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				log("Active switchUser");
				Ssjjsy.getInstance().switchUser(
						UnityPlayer.currentActivity, loginListener);
				log("Active switchUser success!");
			}
		});
	}

	public void ExitApp() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// exitApp is called only when logged in, but SdkExitComplete is sent in both
				// cases, straight after, without waiting on the SDK.
				if (Ssjjsy.getInstance().isLogin()) {
					Ssjjsy.getInstance().exitApp(
							UnityPlayer.currentActivity);
				}
				UnityPlayer.UnitySendMessage("driver", "SdkExitComplete", "");
			}
		});
	}

	/**
	 * PayOld uses the SDK's excharge call, while PayNew uses pay; both need a login.
	 */
	public void PayOld(final String serverId, final int money,
			final String callbackInfo) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (!Ssjjsy.getInstance().isLogin()) {
					// No reply is sent to Unity in this case.
					showMsg("请先登录！", Toast.LENGTH_SHORT);
				} else {
					Ssjjsy.getInstance().setServerId(serverId);
					
					Ssjjsy.getInstance().excharge(
							UnityPlayer.currentActivity, money, callbackInfo);
					log("Pay Old called");
				}
			}
		});
	}

	public void PayNew(final String serverId, final int money,
			final String callbackInfo) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// As in PayOld, a missing login only shows a Toast and Unity gets no reply.
				if (!Ssjjsy.getInstance().isLogin()) {
					showMsg("请先登录！", Toast.LENGTH_SHORT);
				} else {
					log("PayNew called start");
					// The server id is set on the SDK instance before the pay call.
					Ssjjsy.getInstance().setServerId(serverId);
		
					Ssjjsy.getInstance().pay(UnityPlayer.currentActivity, money, callbackInfo);
					log("PayNew called  end");
				}

			}
		});
	}

	/**
	 * Every callback sends a Unity message named after itself; all but onNotNewVersion also show a
	 * long Toast. A new instance is created for each AutoUpdate call.
	 */
	class VersionUpdateListener implements SsjjsyVersionUpdateListener {
		@Override
		public void onNotNewVersion() {
			UnityPlayer.UnitySendMessage("driver", "NotNewVersion", "");
		}

		@Override
		public void onNotSDCard() {
			showMsg("没有检查到SD卡", Toast.LENGTH_LONG);
			UnityPlayer.UnitySendMessage("driver", "NotSDCard", "");
		}

		@Override
		public void onCancelForceUpdate() {
			showMsg("取消强制更新", Toast.LENGTH_LONG);
			UnityPlayer.UnitySendMessage("driver", "CancelForceUpdate", "");
		}

		@Override
		public void onCancelNormalUpdate() {
			showMsg("取消一般更新", Toast.LENGTH_LONG);
			UnityPlayer.UnitySendMessage("driver", "CancelNormalUpdate", "");
		}

		@Override
		public void onCheckVersionFailure() {
			showMsg("版本检查失败", Toast.LENGTH_LONG);
			UnityPlayer.UnitySendMessage("driver", "CheckVersionFailure", "");
		}

		@Override
		public void onForceUpdateLoading() {
			showMsg("强制更新中", Toast.LENGTH_LONG);
			UnityPlayer.UnitySendMessage("driver", "ForceUpdateLoading", "");
		}

		@Override
		public void onNormalUpdateLoading() {
			showMsg("一般更新中", Toast.LENGTH_LONG);
			UnityPlayer.UnitySendMessage("driver", "NormalUpdateLoading", "");
		}

		@Override
		public void onNetWorkError() {
			showMsg("网络异常", Toast.LENGTH_LONG);
			UnityPlayer.UnitySendMessage("driver", "NetWorkError", "");
		}

		@Override
		public void onSsjjsyException(SsjjsyException e) {
			showMsg("异常", Toast.LENGTH_LONG);
			// The exception message is forwarded as the argument, as in loginListener.
			UnityPlayer.UnitySendMessage("driver", "SsjjsyException", e.getMessage());
		}

	}

	public void AutoUpdate() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Ssjjsy.getInstance().versionUpdate(
						UnityPlayer.currentActivity,
						new VersionUpdateListener());
				log("Auto Update");
			}
		});
	}

	public void LoginServerLog(final String serverId) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				log("Active LoginServerLog set server:" + serverId);
				// The server id is set first so the following loginServerLog call runs with it
				// already on the SDK.
				Ssjjsy.getInstance().setServerId(serverId);
				Ssjjsy.getInstance().loginServerLog(
						UnityPlayer.currentActivity);
				log("Active LoginServerLog end ");
			}
		});
	}

	public void CleanLoginData() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Ssjjsy.getInstance().cleanLocalData(UnityPlayer.currentActivity);
				log("Clean Log in Data");
			}
		});
	}

	public void ActivityOpenLog() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Ssjjsy.getInstance().activityOpenLog(UnityPlayer.currentActivity);
				log("Active Open Log");
			}
		});
	}

	public void ActivityBeforeLoginLog() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Ssjjsy.getInstance().activityBeforeLoginLog(
						UnityPlayer.currentActivity);
				log("Active before log in Log");
			}
		});
	}

	/**
	 * Nothing is shown here: the server id is set and a plugin listener registered, and
	 * Plugin.show runs only when the SDK later calls onSuccess.
	 */
	public void ShowAssistant(final String serverID) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				log("Show assitant called");
				Ssjjsy.getInstance().setServerId(serverID);

				SsjjsyPluginListener listener = new SsjjsyPluginListener() {
					@Override
					public void onSuccess() {
						// success
						Plugin.getInstance().show(UnityPlayer.currentActivity);
					}
				};

				Ssjjsy.getInstance().setPluginListener(listener);
				log("Show assitant end");
			}
		});
	}
}
