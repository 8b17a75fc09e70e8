/*
 * Runs many kinds of server requests from one class, picking the behavior by the transaction type
 * id given at construction. Static factories choose the type and store inputs in fields, and some
 * also build the HttpRequest at once. execute() builds a request from MobileApi for the types it
 * knows and delivers any non-null request. onResponse() parses the reply for the same type and
 * reports it through sendEvent (code 0 on success) or sendProgress (-1 on failure). Fields are
 * shared across these steps, so their meaning depends on the type. Type 97 runs in two steps
 * driven by the step field and an engine retry.
 */
package com.sylevo.caibo.task;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.model.Tweet;
import com.sylevo.caibo.model.UpdateInfo;
import com.sylevo.caibo.service.CheckLatestService;
import com.sylevo.caibo.service.MobileApi;
import com.sylevo.message.type.MediaRequest;
import com.sylevo.message.type.NameRequest;
import com.sylevo.message.type.ResultRequest;
import com.sylevo.message.type.TextRequest;
import com.sylevo.response2.TokenResponse;
import com.sylevo.response2.UserLoginResponse;
import com.zentarex.common.http.HttpRequest;
import com.zentarex.common.util.StringUtil;
import com.zentarex.common.util.json.JsonArray;
import com.zentarex.common.util.json.JsonException;
import com.zentarex.common.util.json.JsonObject;
import com.zentarex.transaction.TransactionEngine;
import com.zentarex.net.http.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 彩博通用请求任务，按任务类型发送请求并解析结果
 */
public final class CaiboTask extends BaseTask {

    /**
     * Holds the login or register password for types 50 and 104, and the pay argument for type
     * 403.
     */
    public String password;

    /**
     * Read only by the type 97 branches of execute and onResponse.
     */
    ResultRequest betInfo;
    /**
     * Passed as-is to setPushStatus for type 363.
     */
    HashMap params;
    /**
     * Some factories fill this before execute. execute overwrites it only for the types it handles
     * and then delivers whatever is non-null.
     */
    HttpRequest netRequest = null;
    /**
     * For type 97, execute builds a request only at 1 or 2; onResponse moves it from 1 to 2.
     */
    int step = 0;

    /**
     * Meaning depends on type: a username for 50 and 104, the flag for 103, and the lotteryId
     * argument for 403.
     */
    String userId;
    public String lotteryId;
    public String issueNo;
    public String message;
    private String remark;
    private String title;

    private CaiboTask(TransactionEngine engine, int transId) {
        super(engine, transId);
    }

    private String ticket;
    private String cardNumber;

    /**
     * Sent as 1 or 0 for types 50 and 104; both factories that use it set it false.
     */
    boolean flagOn;

    public static CaiboTask newUserInfo(TransactionEngine engine) {
        return new CaiboTask(engine, 792);
    }

    /****
     * 用户发抄单
     */
    public static CaiboTask newBetTask(TransactionEngine engine, TextRequest betInfo) {
        // The type comes from betInfo, so execute and onResponse branch on that value. The
        // prebuilt request is delivered unchanged unless that type has its own case in execute.
        CaiboTask task = new CaiboTask(engine, betInfo.getType());
        task.netRequest = MobileApi.getInstance().checkNewMsg(betInfo);
        return task;
    }

    /***
     * 登陆请求
     */
    public static CaiboTask newOrderTask(TransactionEngine engine, MediaRequest info) {
        // execute has no case for 365, so the request built here is the one delivered;
        // onResponse's 365 branch parses the reply.
        CaiboTask task = new CaiboTask(engine, 365);
        task.netRequest = MobileApi.getInstance().setNickNameForUnionUser(info);
        return task;
    }

    /****
     * 检测是否有新版本
     */
    public static CaiboTask newPayTask(TransactionEngine engine, NameRequest info) {
        CaiboTask task = new CaiboTask(engine, 291);
        // execute has no case for 291, so this request is delivered as built, and the reply is
        // parsed into UpdateInfo.
        task.netRequest = MobileApi.getInstance().checkUpdate(info);
        return task;
    }

    /****
     * 查询话题列表
     */
    public static CaiboTask newBlogList(TransactionEngine engine, String flag) {
        CaiboTask task = new CaiboTask(engine, 103);
        task.userId = flag;
        return task;
    }

    /*****
     * 查询状态
     */
    public static CaiboTask newLotteryQuery(TransactionEngine engine, String flag, String issue) {
        CaiboTask task = new CaiboTask(engine, 1795);
        task.lotteryId = flag;
        task.issueNo = issue;
        return task;
    }

    /*****
     * 提交到消息队列
     */
    public static CaiboTask newSubmitTask(TransactionEngine engine, String ticket, String lotteryId, String issueNo,
            String pay, String remark) {
        // Arguments are stored crosswise: lotteryId goes into userId and issueNo into lotteryId.
        // execute then passes (ticket, userId, password, lotteryId, remark), which restores this
        // factory's argument order.
        CaiboTask task = new CaiboTask(engine, 403);
        task.password = pay;
        task.userId = lotteryId;
        task.ticket = ticket;
        task.lotteryId = issueNo;
        task.remark = remark;
        return task;
    }

    /*****
     * 取推送状态
     */
    public static CaiboTask newSettingsTask(TransactionEngine engine, String ticket) {
        CaiboTask task = new CaiboTask(engine, 364);
        task.ticket = ticket;
        return task;
    }

    public static CaiboTask newLoginTask(TransactionEngine engine, String username, String pwd) {
        CaiboTask task = new CaiboTask(engine, 50);
        task.userId = username;
        task.password = pwd;
        task.flagOn = false;
        return task;
    }

    public static CaiboTask newRegisterTask(TransactionEngine engine, String username, String pwd) {
        CaiboTask task = new CaiboTask(engine, 104);
        task.userId = username;
        task.password = pwd;
        task.flagOn = false;
        return task;
    }

    /*****
     * 执行任务
     **/
    @Override
    public final void execute() {
        // This local is the logged-in account's title, or the unlogin id when no account is set.
        // It shadows the field, so the stored value is read as this.userId.
        String userId = CaiboApp.getInstance().getCurrentAccount() != null ? CaiboApp.getInstance().getCurrentAccount().title : CaiboApp
                .getInstance().getUnloginId();
        switch (this.getType()) {
            // 查询话题列表
            case 103:
                this.netRequest = MobileApi.getInstance().getTopicListById(this.userId);
                break;
            case 50:
                // Sends the current account id and the stored username, with flagOn as 1 or 0;
                // e.g. the login factory's false gives 0.
                this.netRequest = MobileApi.getInstance().saveYtComment(userId, this.userId, password, flagOn ? 1 : 0);
                break;
            case 104:
                this.netRequest = MobileApi.getInstance().sendComment(userId, this.userId, password, flagOn ? 1 : 0);

                break;
            // 抄单任务：第1步上传图片，第2步提交
            case 97:
            	// When betInfo has no result, nothing is built for type 97, and only a prebuilt
            	// request would be delivered.
            	if (betInfo.getResult() != null) {
					if (step == 1) {
						this.netRequest = MobileApi.getInstance().uploadGroupPic(betInfo.getResult().mobile);
					} else if (step == 2){
						// At step 2, mobile holds the step-1 reply, so type 1 marks that an upload
						// result is attached and 0 that none is.
						if (betInfo.getResult().mobile != null) {
							betInfo.getResult().type = 1;
						}else {
							betInfo.getResult().type = 0;
						}
						this.netRequest = MobileApi.getInstance().saveYtTopic(betInfo);
					}
				}
                break;
            // 提交到消息队列
            case 403:
            	 this.netRequest = MobileApi.getInstance().sendTopicMessageToMq(ticket, this.userId, password, lotteryId, remark);
                break;
            case 1795:
            	this.netRequest = MobileApi.getInstance().queryUnionshareBlogStatus(lotteryId, issueNo);
                break;
            // 获取推送状态
            case 364:
            	this.netRequest = MobileApi.getInstance().getPushStatus(ticket);
                break;
            // 设置推送
            case 363: {
            	String ticket = this.ticket;
            	this.netRequest = MobileApi.getInstance().setPushStatus(params);
                 break;
            }
            // 发私信
            case 99:
            	// Only the local account id is tested; when it is null, the return skips delivery
            	// entirely.
            	if (userId != null) {
            		this.netRequest = MobileApi.getInstance().sendMail(userId, message, password, title);
				}else {
					return;
				}
                 break;
            // 取世界杯状态
            case 792:
            	this.netRequest = MobileApi.getInstance().worldCupPlayStatu();
                 break;
            case 788:
            	this.netRequest = MobileApi.getInstance().uploadGroupPic(cardNumber);
            	break;
            default:
                break;
        }
        // Types with no case fall through to here, so a request prebuilt by a factory still goes
        // out.
        if (this.netRequest != null)
            this.deliver(this.netRequest);
    }

    /*****
     * 接受结果，例如进度等
     **/
    @Override
    public final void onResult(int step, Object result) {
        // The step is forwarded as the first argument and the type as the second; the result
        // object is ignored.
        sendProgress(step, this.getType(), -1, null);
    }

    /*****
     * 接受错误信息
     **/
    @Override
    public final void onError(Exception e) {
        e.printStackTrace();
    }

    /*****
     * 获取反回的信息
     **/
    @Override
    public final void onResponse(String response) {
        switch (this.getType()) {
        // 查询话题列表
            case 103:
                LogUtil.debug("BlogTask", response);
                try {
                    // An empty JSON array short-circuits to event 26369 without parsing.
                    if (response.equals("[]")) {
                        sendEvent(26369, this.getType(), -1, null);
                        break;
                    }
                    JsonArray array = new JsonArray(response);
                    Tweet[] result = new Tweet[array.length()];
                    ArrayList<Tweet> valuelist = new ArrayList<Tweet>();
                    // result[i] is set only when an element parses to exactly one Tweet, and
                    // valuelist ends up holding the last element's list.
                    for (int i = 0; i < result.length; i++) {
                        valuelist = Tweet.parseAll((JsonObject) array.get(i));
                        if (valuelist.size() == 1) {
                            result[i] = valuelist.get(0);
                        }
                    }
                    // Only the first element decides the payload. For example, with two elements
                    // where the first yields 3 Tweets and the second yields 1, result[0] stays
                    // null and the event carries the second element's one-item list.
                    if (result[0] == null) {
                        sendEvent(0, this.getType(), -1, valuelist);
                        break;
                    }
                    sendEvent(0, this.getType(), -1, result[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 50:
            	case 104:
            		try {
						// A result of "succ" sends event 0 and any other value sends progress -1.
						// A parse exception is only printed, so the caller gets neither signal.
						if (new JsonObject(response).getString("result").equals("succ")) {
                            sendEvent(0, this.getType(), -1, null);
                        } else {
                            sendProgress(-1, this.getType(), -1, null);
                        }
					} catch (Exception e) {
						e.printStackTrace();
					}
				break;
            // 抄单任务
            case 97:
            	if (betInfo.getResult() != null) {
					if (step == 1) {
						// The upload reply text is kept in mobile for the step-2 submit, then the
						// engine is asked to retry this task by its id.
						betInfo.getResult().mobile = response;
						step = 2;
						this.getEngine().retry(getId());
					} else if (step == 2) {
						try {
							if (new JsonObject(response).getString("result").equals("succ")) {
								sendEvent(0, this.getType(), -1, null);
							} else {
								sendProgress(-1, this.getType(), -1, null);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
                break;
            // 提交到消息队列
            case 403:
            	try {
        			JsonObject jo = new JsonObject(response);
        			// Any non-null code counts as success and becomes the event payload; failure
        			// progress here passes -1 for the type as well.
        			String code = jo.optString("code", null);
        			if (code != null) {
        				sendEvent(0, this.getType(), -1, code);
        			} else {
        				sendProgress(-1, -1, -1, null);;
        			}
        		} catch (JsonException e1) {
        			e1.printStackTrace();
        		}
                break;
            case 1795:
            	try {
            		JsonObject jo = new JsonObject(response);
            		String code = jo.optString("code", null);
            		if (code != null) {
            			sendEvent(0, this.getType(), -1, code);
            		} else {
            			sendProgress(-1, -1, -1, null);;
            		}
            	} catch (JsonException e1) {
            		e1.printStackTrace();
            	}
                break;
            // 设置推送状态
            case 363:
            	try {
					// The constant is compared first, so a missing or non-string result gives the
					// failure path rather than an exception.
					if ("succ".equals(new JsonObject(response).get("result"))) {
						sendEvent(0, this.getType(), -1, null);
					}else {
						sendProgress(-1, this.getType(), -1, null);
					}
				} catch (JsonException e1) {
					e1.printStackTrace();
				}
            	 break;
            // 取推送状态
            case 364:
				try {
					JsonObject jo = new JsonObject(response);
					LogUtil.debug("tuisong", "推送设置：" + response);
					Map map = new HashMap();
					// Each of the four flags becomes true only for the exact string "1".
					map.put("zj", "1".equals(jo.getString("zj")));
					map.put("ssqkj", "1".equals(jo.getString("ssqkj")));
					map.put("sdkj", "1".equals(jo.getString("sdkj")));
					map.put("dltkj", "1".equals(jo.getString("dltkj")));
                    sendEvent(0, this.getType(), -1, map);
                } catch (JsonException e) {
                    e.printStackTrace();
                }
                break;
            // 发私信
            case 99:
            	try {
					if (new JsonObject(response).getString("result").equals("succ")) {
						sendEvent(0, this.getType(), -1, null);
					} else {
						sendProgress(-1, this.getType(), -1, null);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
            	break;
            case 257:
            	try {
            		Map map = new HashMap();
            		// Only the first slot of each two-slot array is filled from the reply; the
            		// second keeps 0 and null.
            		int[] states = new int[2];
            		String[] infos = new String[2];
            		JsonObject jo = new JsonObject(response);
            		LogUtil.debug("BlogTask", response);
            		states[0] = jo.getInt("sjb_xtxx");
            		infos[0] = jo.getString("sjb_xtxxinfo");
            		map.put(CheckLatestService.KEY_STATUS, states);
            		map.put(CheckLatestService.KEY_INFO, infos);
            		sendEvent(0, this.getType(), -1, map);
            	} catch (Exception e) {
            		e.printStackTrace();
            	}
            	break;
            // 检测有没有新版本
            case 291:
            	try {
                    UpdateInfo info = UpdateInfo.parse(new JsonObject(response));
                    LogUtil.debug("TSK_CHECK_UPDATE", "jsonStr:" + response);
                    sendEvent(0, this.getType(), -1, info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            	break;
            // 取世界杯状态
            case 792:
            	sendEvent(0, this.getType(), -1, response);
                 break;
            // 登陆接口
            case 365: {
                // statusCode 1 parses user details, 2 forwards the server message, and any other
                // value sends nothing.
                TokenResponse tsRsp = TokenResponse.parse(response);
                // 登陆结果为1表示成功，解析用户信息
                if (tsRsp.statusCode ==1 ) {
                    try {
                        JsonObject jo = tsRsp.json;
                        UserLoginResponse response2 = new UserLoginResponse();
                        // Several fields have fallback keys: userId or id, mid_image or image,
                        // newTopic or newtopic, and isAtt or is_relation; big_image is optional.
                        if (jo.optString("userId", null) != null) {
                            response2.userId = jo.getString("userId");
                        }else {
                            response2.userId = jo.getString("id");
                        }
                        if (jo.optString("mid_image", null) != null) {
                            response2.midImage = jo.getString("mid_image");
                        }else {
                            response2.midImage = jo.getString("image");
                        }
                        if (jo.optString("big_image", null) != null) {
                            response2.bigImage = jo.getString("big_image");
                        }
                        response2.nickName = jo.getString("nick_name");
                        response2.userType = jo.getInt("usertype");
                        // The integer sex value is narrowed to a byte.
                        response2.sex = (byte) jo.getInt("sex");
                        String topic = jo.optString("newTopic", null);
                        if (topic == null) {
                            topic = jo.optString("newtopic", null);
                        }
                        if (topic != null) {
                            response2.newTopic = StringUtil.formatText(topic);
                        }
                        response2.vip = jo.getString("vip");
                        // 身份认证
                        response2.authentication = jo.getInt("authentication");
                        // 是否绑定手机号
                        response2.isBindMobile = jo.getInt("isbindmobile");
                        // 登陆态
                        response2.sessionId = jo.getString("session_id");
                        if (jo.getString("user_name") != null) {
                            response2.userName = jo.getString("user_name");
                        }
                        // 是否关注
                        response2.isAttention = jo.optString("isAtt", null);
                        
                        if (response2.isAttention== null) {
                            response2.isAttention = jo.getString("is_relation");
                        }
                        tsRsp.userLogin = response2;
                        // tsRsp.code is passed as the third event argument alongside the user
                        // details.
                        sendEvent(0, this.getType(), tsRsp.code, tsRsp.userLogin);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any field that fails to read turns the whole login into failure
                        // progress.
                        sendProgress(-1, this.getType(), -1, null);
                    }
                } else if (tsRsp.statusCode ==2 ) {
                    // 登陆结果为2时取服务器提示
                    JsonObject jo = tsRsp.json;
                    String errorMsg = jo.getString("msg");
                    tsRsp.message = errorMsg;
                    sendEvent(0, this.getType(), tsRsp.code, tsRsp.message);
                }
                 break;
            }
            case 788:
            	sendEvent(0, this.getType(), -1, response);
               break;
            default:
                break;
        }

    }

    /**
     * 抄单上传图片时直接处理返回的字节
     **/
    @Override
    protected final void finishWithBytes(byte[] abyte0) {
        // For type 97 at step 1, the bytes go straight to processBytes, which runs the security
        // check, onResponse and the error-frame check; every other case uses the parent's
        // handling.
        if (this.getType() == 97 && this.step == 1) {
            this.processBytes(abyte0);
        } else {
            super.finishWithBytes(abyte0);
        }
    }
}
