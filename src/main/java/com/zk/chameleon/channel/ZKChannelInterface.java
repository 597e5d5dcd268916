/*
 * Fronts a channel SDK for the game: loadChannelImp picks the ChannelAPI implementation and reads
 * the game, channel and package IDs, and init then starts the channel and sets the shared isInit
 * flag. After that, login, buy, logout and exit each call the channel on the UI thread, pass its
 * results through ZKEventAnalysisCenter where a server step is needed, and report to the game
 * through ZKChannelUnionCallBack. The lifecycle and uploadInformation methods forward Activity
 * events and game reports to the loaded channel. All state is static, so only one channel can be
 * active per process.
 */
package com.zk.chameleon.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zk.chameleon.channel.common.bean.DeviceInfo;
import com.zk.chameleon.channel.common.bean.SdkInfo;
import com.zk.chameleon.channel.exception.GalraTroRuntimeException;
import com.zk.chameleon.channel.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/*
 *  渠道sdk接口代理
 */
public class ZKChannelInterface {

	/**
	 * Holds the channel implementation chosen by loadChannelImp and stays null until that runs,
	 * which is why most forwarders below check it first.
	 */
	private static ChannelAPI _channelAPI = null;
	/**
	 * Set to true only in channelInit, when the channel reports status 0, 1 or 2. logout, buy and
	 * onLoginRsp throw GalraTroRuntimeException while it is false; login does not check it.
	 */
	private static boolean isInit = false;
	public static String PAY_CALLBACK = "";
	/**
	 * Filled by loadChannelImp and then sent with every ZKEventAnalysisCenter call; init refuses
	 * to run if any of them is still null.
	 */
	private static String game_id, channel_id, package_id;

	/**
	 * Must run before init: it sets both the channel implementation and the IDs that init checks.
	 */
	static void loadChannelImp(Context context) {
		String channel = ZKChannelSdkInfo.getChannelProject(context);
		_channelAPI = ChannelManager.getInstance().loadChannelAPI(channel);
		game_id = ZKChannelSdkInfo.getAgentGameID(context);
		channel_id = ZKChannelSdkInfo.getAgentChannelID(context);
		package_id = ZKChannelSdkInfo.getAgentPackageID(context);
	}

	/**
	 * The array is ordered game, channel, package. Before init it only logs a warning and still
	 * returns, so its entries may be null.
	 */
	public static String[] getZKChannelInfo() {
		if (!isInit) {
			LogUtil.d("ZKFX", "u should do init frist");
		}
		return new String[] { game_id, channel_id, package_id };
	}

	/*
	 * 渠道sdk 初始化
	 */
	public static void init(final Activity activity, final ZKChannelUnionCallBack<Integer> channelUnionCallBack) {
		// If any ID is missing, the callback is never called. Instead the user sees a toast and a
		// dialog that cannot be cancelled, and its only button closes the activity.
		if (game_id == null || package_id == null || channel_id == null) {
			Toast.makeText(activity, "初始化失败,渠道信息不能为空", Toast.LENGTH_SHORT).show();
			final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
			dialogBuilder.setCancelable(false);
			dialogBuilder.setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					activity.finish();
				}
			}).setMessage("初始化失败,渠道信息为空").create().show();
		} else {
			// Device and SDK info are set up before the channel starts, so later calls such as
			// SdkInfo.getAgentAppId in login can use them.
			DeviceInfo.getInstance().init(activity);
			SdkInfo.getInstance().init(activity);
			channelInit(activity, channelUnionCallBack);
		}
	}

	/**
	 * Runs the channel's own init and switches its result onto the UI thread before the game's
	 * callback is called.
	 */
	private static void channelInit(final Activity activity, final ZKChannelUnionCallBack<Integer> channelUnionCallBack) {
		_channelAPI.init(activity, new IDispatcherCb() {
			@Override
			public void onFinished(final int status, final JSONObject data) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Runs for every status, even a failed one, so the analysis center always
						// gets the IDs once the channel answers.
						ZKEventAnalysisCenter.Init(game_id, package_id, channel_id);
						switch (status) {
							// Statuses 0, 1 and 2 all count as success, and the game always
							// receives 0. Only 1008 reports a failure. Any other status calls
							// neither callback and leaves isInit false.
							case 0:
							case 2:
							case 1:
								isInit = true;
								channelUnionCallBack.onSuccess(0);
								break;
							case 1008:
								channelUnionCallBack.onFailure(1008, "初始化失败");
								break;
						}
					}
				});
			}
		});
	}

	public static void login(final Activity activity, final ZKChannelUnionCallBack<JSONObject> channelUnionCallBack, final ZKChannelAccountActionListener accountActionListener) {

		try {
			// Sets up the analysis center again, in case init did not get that far. Any exception
			// is printed and login goes on.
			ZKEventAnalysisCenter.Init(game_id, package_id, channel_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The second argument, the listener further down, receives logouts that the
				// channel starts itself. The first argument receives the login result.
				_channelAPI.login(activity, new IDispatcherCb() {
					@Override
					public void onFinished(final int status, final JSONObject obj) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// For status 0, the first match among three cases decides the
								// path. A non-empty session_id returns the channel's object to the
								// game unchanged. A non-empty code is exchanged through
								// ZKEventAnalysisCenter.Login. Anything else is sent as it is to
								// loginWithoutCode.
								if (status == 0) {
									Map<String, Object> respinfo = new HashMap<String, Object>();
									String auth_code = obj.optString("code");
									Log.d("ZKFX", "渠道登录回传的参数：" + obj.toString());
									// In this case there is no server exchange. Only the channel's
									// user_id is stored for analytics, and the game receives
									// exactly what the channel returned.
									if (!TextUtils.isEmpty(obj.optString("session_id"))) {
										Log.d("ZKFX", "特殊渠道 yyb");
										ZKChannelUserInfo userInfo = new ZKChannelUserInfo();
										userInfo.setUserId(obj.optString("user_id"));
										ZKEventAnalysisCenter.setMuserInfo(userInfo);
										channelUnionCallBack.onSuccess(obj);
									} else if (!TextUtils.isEmpty(auth_code)) {
										// For example, a channel result of {"code":"abc"} becomes
										// a request of {"code":"abc","app_id":<agent app id>},
										// with "extra" added only when the channel has set
										// loginExtra.
										respinfo.put("code", auth_code);
										respinfo.put("app_id", SdkInfo.getInstance().getAgentAppId());
										if (null != _channelAPI.loginExtra) {
											respinfo.put("extra", _channelAPI.loginExtra);
										}
										LogUtil.d("ZKFX", "channelLoginInfo:" + new JSONObject(respinfo).toString());
										ZKEventAnalysisCenter.Login(game_id, package_id, channel_id, respinfo, new IDispatcherCb() {
											@Override
											public void onFinished(final int status, final JSONObject data) {
												if (status == 0) {
													ZKChannelUserInfo zkUserInfo = new ZKChannelUserInfo();
													zkUserInfo.setUserId(data.optString("user_id"));
													zkUserInfo.setUserAccount(data.optString("user_name"));
													zkUserInfo.setAccesstoken(data.optString("access_token"));
													zkUserInfo.setVip(false);
													// The server's cp_userID and cp_sessionID are
													// renamed to user_id and session_id, so the game
													// gets the same keys whichever login path is taken.
													// A missing key gives an empty string.
													JSONObject cp_jsonObject = new JSONObject();
													try {
														cp_jsonObject.put("user_id", data.optString("cp_userID"));
														cp_jsonObject.put("session_id", data.optString("cp_sessionID"));
													} catch (Exception e) {
														e.printStackTrace();
													}

													// The channel is told about the server-side user
													// before the game's success callback runs.
													_channelAPI.onLoginRsp(zkUserInfo); // 告知渠道登陆成功
													channelUnionCallBack.onSuccess(cp_jsonObject);
												} else {
													channelUnionCallBack.onFailure(status, data.toString());
												}
											}
										});
									} else {
										Log.d("ZKFX", "channelLoginInfo:" + obj.toString());
										ZKEventAnalysisCenter.loginWithoutCode(game_id, package_id, channel_id, obj, new IDispatcherCb() {
											@Override
											public void onFinished(int status, final JSONObject data) {
												if (status == 0) {
													JSONObject cp_jsonObject = new JSONObject();
													try {
														cp_jsonObject.put("user_id", data.optString("cp_userID"));
														cp_jsonObject.put("session_id", data.optString("cp_sessionID"));
													} catch (Exception e) {
														e.printStackTrace();
													}
													LogUtil.d("ZKFX", "trans2cp:" + cp_jsonObject.toString());
													channelUnionCallBack.onSuccess(cp_jsonObject);
												} else {
													channelUnionCallBack.onFailure(status, data.toString());
												}
											}
										});
									}

								} else if (status == 4) {
									accountActionListener.onAccountLogout();
								} else {
									// Any other status goes to the game as a failure, with the
									// channel's raw object as the message.
									channelUnionCallBack.onFailure(status, obj.toString());
								}
							}

						});
					}
				}, new ZKChannelAccountActionListener() {
					@Override
					public void onAccountLogout() {
						// A logout started by the channel is moved onto the UI thread before the
						// game's listener is called.
						activity.runOnUiThread(new Runnable() {
							public void run() {
								accountActionListener.onAccountLogout();
							}

						});
					}
				});
			}
		});
	}

	public static void logout(final Activity activity) {
		if (!isInit) {
			throw new GalraTroRuntimeException("invoke logout, sdk not init");
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The channel's logout result is ignored. The same message is logged whatever the
				// status.
				_channelAPI.logout(activity, new IDispatcherCb() {
					@Override
					public void onFinished(int status, final JSONObject obj) {
						Log.d("ZKFX", "channel logout success");
					}
				});
			}
		});
	}

	public static void exit(final Activity activity, final ZKChannelUnionCallBack<Integer> zkChannelUnionCallBack) {
		// If no channel has been loaded, nothing happens and the callback is never called.
		if (_channelAPI != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					_channelAPI.exit(activity, new IDispatcherCb() {

						@Override
						public void onFinished(int retCode, JSONObject obj) {
							// The codes map as follows: 1 means the player chose to keep playing,
							// 0 means the channel handled the exit, and -1 asks the game to show
							// its own exit dialog. Any other code calls no callback.
							switch (retCode) {
								case 1:
									Log.d("ZKFX", "channel exit fail");
									zkChannelUnionCallBack.onFailure(1, "继续游戏");
									break;
								case 0:
									Log.d("ZKFX", "channel exit success");
									zkChannelUnionCallBack.onSuccess(0);
									break;
								case -1:
									Log.d("ZKFX", "alert cp exit");
									zkChannelUnionCallBack.onFailure(-1, "游戏退出框");
									break;
								default:
									break;
							}
						}
					});
				}
			});
		}

	}

	@Deprecated
	public static void buy(final Activity activity, final String out_trade_no, final int price, final String product_id, final String product_name, final int product_count, final String product_desc, String roleid, final String role_name, String serverid, String serverName, final String extend, final ZKChannelUnionCallBack<Integer> zkChannelUnionCallBack) {
		if (!isInit) {
			throw new GalraTroRuntimeException("invoke buy, sdk not init");
		}
		buy(activity, out_trade_no, price, product_id, product_name, product_count, product_desc, roleid, role_name, "1", 0, "1", "无帮派", serverid, serverName, extend, zkChannelUnionCallBack);

	}

	/**
	 * Payment runs in two steps. First an order is created on the server through
	 * ZKEventAnalysisCenter.Buy, then the channel's payment starts with the server's order number
	 * in place of the game's out_trade_no.
	 */
	public static void buy(final Activity activity, final String out_trade_no, final int price, final String product_id, final String product_name, final int product_count, final String product_desc, final String roleid, final String role_name, final String role_level, final int role_balance, final String vip_level, final String unionName, String serverid, String serverName, final String extend, final ZKChannelUnionCallBack<Integer> zkChannelUnionCallBack) {

		if (!isInit) {
			throw new GalraTroRuntimeException("invoke buy, sdk not init");
		}
		Log.d("ZKFX", "1cp_extend:" + extend);
		// Only these fields go to the server. Role level, balance, VIP level and union name are
		// used only in the channel payment call.
		ZKAgentPayInfo payinfo = new ZKAgentPayInfo();
		payinfo.setOut_trade_no(out_trade_no);
		payinfo.setRole_name(role_name);
		payinfo.setRole_id(roleid);
		payinfo.setCoin(product_count);
		payinfo.setServer_name(serverName);
		payinfo.setProduct_id(product_id);
		payinfo.setTotal_fee(price);
		payinfo.setServer_id(serverid);
		payinfo.setExtend(extend);

		Log.d("ZKFX", "payinfo2Server:" + payinfo.toString());

		ZKEventAnalysisCenter.Buy(game_id, package_id, channel_id, payinfo, new IDispatcherCb() {
			@Override
			public void onFinished(final int status, final JSONObject obj) {
				// Only -1 means the order failed. Every other status goes on to the channel
				// payment, and order_no and callback_url become empty strings if the response does
				// not have them.
				if (status != -1) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Log.d("ZKFX", "load channel pay");
							String ZKorder_no = obj.optString("order_no");
							String ZKcallback_url = obj.optString("callback_url");
							// The channel call takes serverName before serverid, in a different
							// order from this method's own parameters.
							_channelAPI.buy(activity, ZKorder_no, price, ZKcallback_url, product_id, product_name, product_count, product_desc, roleid, role_name, role_level, role_balance, vip_level, unionName, serverName, serverid, extend, new IDispatcherCb() {
								@Override
								public void onFinished(final int status, JSONObject data) {
									activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											// Any nonzero channel status is reported to the game
											// as the same generic payment failure, with the
											// channel's status code.
											if (status == 0) {
												zkChannelUnionCallBack.onSuccess(0);
											} else {
												zkChannelUnionCallBack.onFailure(status, "支付失败");
											}
										}
									});
								}
							});
						}
					});
				} else {
					Log.d("ZKFX", "get order error");
					zkChannelUnionCallBack.onFailure(status, "获取订单失败");
				}
			}
		});
	}

	/**
	 * Creates the order and starts the channel payment in the same way as the overload above, and
	 * its callback gives the same results.
	 */
	public static void buy(final Activity activity, final String out_trade_no, final int price, final String product_id, final String product_name, final int product_count, final String product_desc, final String roleid, final String role_name, final String role_level, final int role_balance, final String vip_level, final String unionName, String serverid, final String serverName, final String extend, JSONObject expand, final ZKChannelUnionCallBack<Integer> zkChannelUnionCallBack) {

		if (!isInit) {
			throw new GalraTroRuntimeException("invoke buy, sdk not init");
		}
		Log.d("ZKFX", "2cp_extend:" + extend);
		ZKAgentPayInfo payinfo = new ZKAgentPayInfo();
		payinfo.setOut_trade_no(out_trade_no);
		payinfo.setRole_name(role_name);
		payinfo.setRole_id(roleid);
		payinfo.setCoin(product_count);
		payinfo.setServer_name(serverName);
		payinfo.setProduct_id(product_id);
		payinfo.setTotal_fee(price);
		payinfo.setServer_id(serverid);
		payinfo.setExtend(extend);

		Log.d("ZKFX", "payinfo2Server:" + payinfo.toString());

		ZKEventAnalysisCenter.Buy(game_id, package_id, channel_id, payinfo, new IDispatcherCb() {
			@Override
			public void onFinished(final int status, final JSONObject obj) {
				if (status != -1) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Log.d("ZKFX", "load channel pay");
							String ZKorder_no = obj.optString("order_no");
							String ZKcallback_url = obj.optString("callback_url");
							_channelAPI.buy(activity, ZKorder_no, price, ZKcallback_url, product_id, product_name, product_count, product_desc, roleid, role_name, role_level, role_balance, vip_level, unionName, serverName, serverid, extend, new IDispatcherCb() {
								@Override
								public void onFinished(final int status, JSONObject data) {
									activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (status == 0) {
												zkChannelUnionCallBack.onSuccess(0);
											} else {
												zkChannelUnionCallBack.onFailure(status, "支付失败");
											}
										}
									});
								}
							});
						}
					});
				} else {
					Log.d("ZKFX", "get order error");
					zkChannelUnionCallBack.onFailure(status, "获取订单失败");
				}
			}
		});
	}

	/**
	 * Forwards the login response to the channel and returns the channel's answer. It throws
	 * before init has succeeded.
	 */
	public static boolean onLoginRsp(ZKChannelUserInfo zkUserInfo) {
		if (!isInit) {
			throw new GalraTroRuntimeException("invoke onLoginRsp, sdk not init");
		}
		return _channelAPI.onLoginRsp(zkUserInfo);
	}

	/**
	 * Unlike most forwarders here, this one has no null check, so loadChannelImp must have run
	 * before the activity's onCreate.
	 */
	public static void onCreate(final Activity activity, Bundle bundle) {

		_channelAPI.onCreate(activity, bundle);
	}

	public static void onPause(Activity activity) {
		// The lifecycle forwarders from here on do nothing until a channel has been loaded.
		if (null != _channelAPI) {
			_channelAPI.onPause(activity);
		}

	}

	public static void onResume(Activity activity) {
		if (null != _channelAPI) {
			_channelAPI.onResume(activity);
		}
	}

	public static void onStop(Activity activity) {
		if (null != _channelAPI) {
			_channelAPI.onStop(activity);
		}
	}

	public static void onDestroy(Activity activity) {
		if (null != _channelAPI) {
			_channelAPI.onDestroy(activity);
		}
	}

	public static void onRestart(Activity activity) {
		if (null != _channelAPI) {
			_channelAPI.onRestart(activity);
		}
	}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// Also has no null check, so it relies on loadChannelImp having run earlier.
		_channelAPI.onActivityResult(activity, requestCode, resultCode, data);
	}

	public static void onNewIntent(Activity activity, Intent intent) {
		if (null != _channelAPI) {
			_channelAPI.onNewIntent(activity, intent);
		}
	}

	public static void onRequestPermissionsResult(Activity activity,int requestCode, String[] permissions, int[] grantResults) {
		if (null != _channelAPI) {
			Log.d("ZKFX", "onrequestPermission");
			_channelAPI.onRequestPermissionsResult(activity,requestCode,permissions,grantResults);
		}
	}

	/*
	 * 统计数据接口
	 */

	private static void uploadRoleInfo(JSONObject data, String action, String server_id) {
		// Action "0" is sent for a created role and "1" for a level-up, as chosen in
		// uploadInformation.
		ZKEventAnalysisCenter.UploadRoleInfo(game_id, package_id, channel_id, data, action, server_id);
	}

	private static void enterGameInfo(String firstaccess, String hasrole, String server_id) {
		ZKEventAnalysisCenter.EnterGameInfo(game_id, package_id, channel_id, firstaccess, hasrole, server_id);
	}

	private static void enterGameServerInfo(JSONObject data, String severid) {
		// The analysis center takes the server id before the data object.
		ZKEventAnalysisCenter.EnterGameServerInfo(game_id, package_id, channel_id, severid, data);
	}

	/**
	 * data must not be null, because it is logged before anything else runs. The channel always
	 * gets the report first, when one is loaded. After that, only the four types below are also
	 * sent to the analysis center.
	 */
	public static void uploadInformation(Activity activity, InfomationType type, JSONObject data) {
		Log.d("ZKFX", "uploadInfomationFromCP:" + data.toString());
		if (null != _channelAPI) {
			_channelAPI.logReport(activity, type, data);
		}

		switch (type) {
			case ENTER_LOGIN_SERVER:
				try {
					// Missing keys become empty strings through optString, so the report is still
					// sent.
					String first_access = data.optString("is_first_access");
					String has_role = data.optString("has_role");
					String server_id = data.optString("server_id");
					enterGameInfo(first_access, has_role, server_id);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case ENTER_GAME_SERVER:
				try {
					String server_id = data.optString("server_id");
					// For entering a game server, the whole data object is sent, together with its
					// server_id.
					enterGameServerInfo(data, server_id);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case ROLE_CREATE:
				try {
					String server_id = data.optString("server_id");
					uploadRoleInfo(data, "0", server_id);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case ROLE_LEVEL_UP:
				try {
					String server_id = data.optString("server_id");
					uploadRoleInfo(data, "1", server_id);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Any other type goes only to the channel, through logReport above.
			default:
				break;
		}

	}

	public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
		if (null != _channelAPI) {
			_channelAPI.onConfigurationChanged(activity, newConfig);
		}
	}

	public static void onBackPressed(Activity activity) {
		if (null != _channelAPI) {
			_channelAPI.onBackPressed(activity);
		}
	}

	public static void onSaveInstanceState(Activity activity, Bundle outState) {
		if (null != _channelAPI) {
			_channelAPI.onSaveInstanceState(activity, outState);
		}
	}

	public static void onStart(Activity activity) {
		if (null != _channelAPI) {
			_channelAPI.onStart(activity);
		}

	}

}
