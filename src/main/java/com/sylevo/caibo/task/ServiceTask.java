/*
 * Builds network transactions for the mobile-user calls of MobileApi and turns their reply strings
 * into events for listeners. Each static create overload picks a transaction type, either fixed or
 * taken from the request, and asks the MobileApi singleton for the HttpRequest; execute then hands
 * that request to deliver. When the reply arrives, onResponse switches on the same type to choose
 * the parser and the event or progress codes, so a type number must match between its factory and
 * its case. A few cases also write shared state into CaiboApp: the session id, the active flag and
 * the unlogin id.
 */
package com.sylevo.caibo.task;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.service.MobileApi;
import com.sylevo.message.type.AlertRequest;
import com.sylevo.message.type.ArticleRequest;
import com.sylevo.message.type.BodyRequest;
import com.sylevo.message.type.CodeRequest;
import com.sylevo.message.type.ContentRequest;
import com.sylevo.message.type.LinkRequest;
import com.sylevo.message.type.ProfileRequest;
import com.sylevo.message.type.SourceRequest;
import com.sylevo.message.type.TitleRequest;
import com.sylevo.message.type.TokenRequest;
import com.sylevo.response2.AccountLoginResponse;
import com.sylevo.response2.AuthStatusResponse;
import com.sylevo.response2.CodeCheckResponse;
import com.sylevo.response2.CodeResponse;
import com.sylevo.response2.IdResponse;
import com.sylevo.response2.MobileCodeResponse;
import com.sylevo.response2.ResultCodeResponse;
import com.sylevo.response2.ResultStringResponse;
import com.sylevo.response2.SessionIdResponse;
import com.sylevo.response2.SessionResponse;
import com.sylevo.response2.SimpleResultResponse;
import com.sylevo.response2.SourceNickMapResponse;
import com.sylevo.response2.UnloginIdResponse;
import com.sylevo.response2.UserContactResponse;
import com.sylevo.response2.UserLoginResponse;
import com.sylevo.response2.UuidResponse;
import com.zentarex.common.http.HttpRequest;
import com.zentarex.transaction.TransactionEngine;
import com.zentarex.util.DeviceInfo;
import com.zentarex.common.util.json.JsonObject;

/**
 * 手机用户相关的网络事务
 */
public final class ServiceTask extends BaseTask {
    String tag = "LoginTask";

    /**
     * Set once by a factory and read only by execute; it stays null if the MobileApi call returned
     * null.
     */
    HttpRequest request = null;

    /**
     * Private, so the factories below are the only way to build a task; the type passed to
     * BaseTask is what getType returns in onResponse.
     */
    private ServiceTask(final TransactionEngine manager, final int type) {
        super(manager, type);
    }

    /**
     * The type comes from request.getType(), so the caller's request decides which onResponse case
     * parses the reply.
     */
    public static ServiceTask create(
            final TransactionEngine manager,
            final ProfileRequest request) {
        ServiceTask newTask = new ServiceTask(manager, request.getType());

        newTask.request = MobileApi.getInstance().loginSave(request);

        return newTask;
    }

    /**
     * Fixed type 2 routes the reply to the AccountLoginResponse case, which sends the account on
     * status 2 and a shifted result code on status 3.
     */
    public static ServiceTask create(
            final TransactionEngine manager,
            final TokenRequest request) {
        ServiceTask newTask = new ServiceTask(manager, 2);

        newTask.request = MobileApi.getInstance().newregister(request);
        return newTask;
    }

    /**
     * As with the ProfileRequest overload, the reply case follows the request's own type rather
     * than a fixed number.
     */
    public static ServiceTask create(
            final TransactionEngine manager,
            final CodeRequest request) {
        ServiceTask newTask = new ServiceTask(manager, request.getType());

        newTask.request = MobileApi.getInstance().newLoginest(request);
        return newTask;
    }

    /**
     * Type again comes from the request, so this overload and the two above can reach any case in
     * onResponse.
     */
    public static ServiceTask create(
            final TransactionEngine manager,
            final ArticleRequest request) {
        ServiceTask newTask = new ServiceTask(manager, request.getType());

        newTask.request = MobileApi.getInstance().initMacCode(request);
        return newTask;
    }

    /**
     * Type 768 pairs with the MobileCodeResponse case, whose success event carries result.mobiles.
     */
    public static ServiceTask create(
            final TransactionEngine manager,
            final TitleRequest request) {
        ServiceTask newTask = new ServiceTask(manager, 768);

        newTask.request = MobileApi.getInstance().getbackPassFindUser(request);
        return newTask;
    }

    /**
     * Type 769 pairs with the IdResponse case; success carries result.id, failure carries the
     * server message.
     */
    public static ServiceTask create(
            final TransactionEngine manager,
            final AlertRequest request) {
        ServiceTask newTask = new ServiceTask(manager, 769);

        newTask.request = MobileApi.getInstance().getbackPassGetValidate(request);
        return newTask;
    }

    public static ServiceTask create(
            final TransactionEngine manager,
            final LinkRequest request) {
        // Types 7 and 3 share identical response handling in onResponse, although they use
        // different MobileApi calls. The bind reply is type 3 and the code request's type 7,
        // the types their listeners wait for.
        ServiceTask newTask = new ServiceTask(manager, 3);

        newTask.request = MobileApi.getInstance().keepMobileUser2(request);
        return newTask;
    }

    public static ServiceTask create(
            final TransactionEngine manager,
            final BodyRequest request) {
        ServiceTask newTask = new ServiceTask(manager, 7);

        newTask.request = MobileApi.getInstance().keepMobileUser(request);

        return newTask;
    }

    /**
     * Type 770 pairs with the UuidResponse case, whose success event carries result.uuid.
     */
    public static ServiceTask create(
            final TransactionEngine manager,
            final SourceRequest request) {
        ServiceTask newTask = new ServiceTask(manager, 770);

        newTask.request = MobileApi.getInstance().getbackPassSetValidate(request);

        return newTask;
    }

    /**
     * Type 771 pairs with the CodeCheckResponse case, which sends a null payload both ways, so
     * listeners tell success from failure only by the first argument, 0 or -1.
     */
    public static ServiceTask create(
            final TransactionEngine manager,
            final ContentRequest request) {
        ServiceTask newTask = new ServiceTask(manager, 771);

        newTask.request = MobileApi.getInstance().getbackPassSetPwd(request);

        return newTask;
    }

    /**
     * Type 787 sends the device id; its reply case only stores the unlogin id on CaiboApp and
     * sends no event.
     */
    public static ServiceTask create(final TransactionEngine manager) {
        ServiceTask newTask = new ServiceTask(manager, 787);

        newTask.request = MobileApi.getInstance().unLogin(DeviceInfo.getDeviceId());

        return newTask;
    }

    /**
     * Type 805 is parsed as raw JSON in onResponse, where code "0" means success.
     */
    public static ServiceTask create(final TransactionEngine manager, final String account, String nickname, String header,
            String password) {
        ServiceTask newTask = new ServiceTask(manager, 805);

        newTask.request = MobileApi.getInstance().authentication(account, nickname, header, password);

        return newTask;
    }

    /**
     * Type 806 is parsed like 805, except that code "1" is the success value.
     */
    public static ServiceTask create(final TransactionEngine manager, final String email, String mobile, String trueName,
            String identityCode, String sportsLottery) {
        ServiceTask newTask = new ServiceTask(manager, 806);

        newTask.request = MobileApi.getInstance().sendJuFentoAddUserInfo(email, mobile, trueName, identityCode, sportsLottery);

        return newTask;
    }

    @Override
    public final void execute() {
        // When no request was built, nothing is delivered, so no reply and no event follow for
        // this task.
        if (request != null) {
            this.deliver(request);
        }
    }

    @Override
    public final void onError(Exception ex) {

    }

    @Override
    public final void onResponse(String response) {
        // In most cases a statusCode that no inner case lists sends nothing at all; only 793 and
        // 800 have a default branch that reports -1.
        switch (getType()) {
            case 768: {
                MobileCodeResponse result = MobileCodeResponse.parse(response);
                switch (result.statusCode) {
                    case 2: {
                        this.sendEvent(0, this.getType(), -1, result.mobiles);
                        break;
                    }
                    case 3: {
                        this.sendEvent(-1, this.getType(), -1, result.message);
                        break;
                    }
                }
                break;
            }

            case 769: {
                IdResponse result = IdResponse.parse(response);
                switch (result.statusCode) {
                    case 2: {
                        this.sendEvent(0, this.getType(), -1, result.id);
                        break;
                    }
                    case 3: {
                        this.sendEvent(-1, this.getType(), -1, result.message);
                        break;
                    }
                }
                break;
            }

            // Success sends an event with no payload; failure goes out as progress rather than as
            // an event, carrying the server message.
            case 7: {
                SimpleResultResponse result = SimpleResultResponse.parse(response);
                switch (result.statusCode) {
                    case 2: {
                        this.sendEvent(0, this.getType(), -1, null);
                        break;
                    }
                    case 3: {
                        this.sendProgress(-1, this.getType(), -1, result.message);
                        break;
                    }
                }
                break;
            }

            case 3: {
                SimpleResultResponse result = SimpleResultResponse.parse(response);
                switch (result.statusCode) {
                    case 2: {
                        this.sendEvent(0, this.getType(), -1, null);
                        break;
                    }
                    case 3: {
                        this.sendProgress(-1, this.getType(), -1, result.message);
                        break;
                    }
                }
                break;
            }

            case 771: {
                CodeCheckResponse result = CodeCheckResponse.parse(response);
                switch (result.statusCode) {
                    case 2: {
                        this.sendEvent(0, this.getType(), -1, null);
                        break;
                    }
                    case 3: {
                        this.sendEvent(-1, this.getType(), -1, null);
                        break;
                    }
                }
                break;
            }

            case 770: {
                UuidResponse result = UuidResponse.parse(response);
                switch (result.statusCode) {
                    case 2: {
                        this.sendEvent(0, this.getType(), -1, result.uuid);
                        break;
                    }
                    case 3: {
                        this.sendEvent(-1, this.getType(), -1, result.message);
                        break;
                    }
                }
                break;
            }

            // Status 2 here sends no event: it only stores the session id, even when null or
            // empty, and clears the active flag.
            case 0: {

                SessionResponse result = SessionResponse.parse(response);
                switch (result.statusCode) {
                    case 3: {
                        this.sendProgress(257, this.getType(), -1, null);

                        break;
                    }
                    case 1: {
                        this.sendEvent(605, this.getType(), -1, null);
                        break;
                    }
                    case 2: {
                        CaiboApp.setSessionId(result.sessionId);
                        CaiboApp.setActive(false);
                        break;

                    }
                }

                break;
            }

            // Unlike the session case, status 2 here passes the whole parsed UserLoginResponse to
            // listeners.
            case 1: {
                UserLoginResponse result = UserLoginResponse.parse(response);

                switch (result.statusCode) {
                    case 3: {

                        this.sendProgress(257, this.getType(), -1, null);
                        break;
                    }
                    case 1: {
                        this.sendEvent(605, this.getType(), -1, null);
                        break;
                    }
                    case 2: {
                        this.sendEvent(0, this.getType(), -1, result);
                        break;

                    }
                }

                break;
            }

            case 2: {
                AccountLoginResponse result = AccountLoginResponse.parse(response);

                switch (result.statusCode) {
                    case 2: {
                        this.sendEvent(0, this.getType(), -1, result.account);
                        break;
                    }
                    case 3: {
                        // 事务类型放在高位，结果码放在低八位
                        this.sendProgress(getType() << 8 | result.result, this.getType(), -1, null);
                        break;
                    }
                }

                break;
            }

            // Only status 1 does anything, and then it stores the id on the CaiboApp instance
            // instead of sending an event, so callers must read it from there.
            case 787: {
                UnloginIdResponse result = UnloginIdResponse.parse(response);

                switch (result.statusCode) {

                    case 1: {
                        CaiboApp caiboApp = CaiboApp.getInstance();
                        caiboApp.setUnloginId(result.unloginId);
                        break;
                    }
                }

                break;
            }

            // Same flow as case 0, but status 2 keeps the current session id when the reply's id
            // is null or empty, and in that case leaves the active flag unchanged too.
            case 16: {
                SessionIdResponse result = SessionIdResponse.parse(response);
                switch (result.statusCode) {
                    case 3: {

                        this.sendProgress(257, this.getType(), -1, null);
                        break;
                    }
                    case 1: {
                        this.sendEvent(605, this.getType(), -1, null);
                        break;
                    }
                    case 2: {
                        if (result.sessionId != null && !result.sessionId.equals("")) {
                            CaiboApp.setSessionId(result.sessionId);
                            CaiboApp.setActive(false);
                        }
                        break;

                    }
                }

                break;
            }

            // Only status 2 is handled; any other status leaves listeners without an event.
            case 406: {
                AuthStatusResponse result = AuthStatusResponse.parse(response);
                switch (result.statusCode) {
                    case 2: {
                        this.sendEvent(0, this.getType(), -1, result);
                        break;
                    }
                }
                break;
            }

            // Any status other than 2, including unknown ones, becomes a -1 event with no payload.
            case 793:
                CodeResponse response2 = CodeResponse.parse(response);
                switch (response2.statusCode) {

                    case 2: {
                        sendEvent(0, getType(), -1, response2);
                        break;
                    }
                    default:
                        sendEvent(-1, getType(), -1, null);
                        break;
                }
                break;

            // A missing "msg" leaves msg as "", so listeners always get a non-null string on the
            // normal path.
            case 805: {
                try {
                    JsonObject jsonObject = new JsonObject(response);
                    String code = jsonObject.getString("code");
                    String msg = "";
                    if (jsonObject.has("msg")) {
                        msg = jsonObject.getString("msg");
                    }
                    // If "code" comes back null, equals throws a NullPointerException that the
                    // catch below turns into progress -1.
                    if (code.equals("0")) {
                        this.sendEvent(0, this.getType(), 0, msg);
                    } else {
                        // Any code other than "0" is reported as progress with 1 in the third
                        // argument, against 0 on the success event.
                        this.sendProgress(0, this.getType(), 1, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Malformed JSON or a failed read ends here, so a bad reply still yields
                    // exactly one progress call.
                    this.sendProgress(-1, this.getType(), -1, null);
                }
                break;
            }

            case 806: {
                try {
                    JsonObject jsonObject = new JsonObject(response);
                    String code = jsonObject.getString("code");
                    String msg = "";
                    if (jsonObject.has("msg")) {
                        msg = jsonObject.getString("msg");
                    }
                    // Success is code "1" here, not "0" as in case 805; a reply of "0" is reported
                    // as the failure progress.
                    if (code.equals("1")) {
                        this.sendEvent(0, this.getType(), 0, msg);
                    } else {
                        this.sendProgress(0, this.getType(), 1, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    this.sendProgress(-1, this.getType(), -1, null);
                }
                break;
            }

            // Here statusCode 1 means success and 2 means failure, the reverse of most cases
            // above.
            case 5: {
                ResultCodeResponse response1 = ResultCodeResponse.parse(response);
                if (response1.statusCode == 1) {
                    this.sendEvent(0, getType(), -1, null);
                } else if (response1.statusCode == 2) {
                    // The combined code is written back into the response object before it is
                    // sent; for type 5 and result 3 it is 1280 | 3 = 1283.
                    response1.errorCode = this.getType() << 8 | response1.result;
                    this.sendProgress(response1.errorCode, this.getType(), -1, null);
                }
                break;
            }

            case 6: {
                ResultCodeResponse response1 = ResultCodeResponse.parse(response);
                if (response1.statusCode == 1) {
                    this.sendEvent(0, getType(), -1, null);
                } else if (response1.statusCode == 2) {
                    // Same encoding as case 5 with type 6: result 4 gives 1536 | 4 = 1540.
                    response1.errorCode = this.getType() << 8 | response1.result;
                    this.sendProgress(response1.errorCode, this.getType(), -1, null);
                }
                break;
            }

            case 8: {
                UserContactResponse response1 = UserContactResponse.parse(response);
                switch (response1.statusCode) {
                    case 1: {
                        // The checks compare content with "", so any empty string counts as
                        // empty. Both fields set
                        // gives 2051, address only gives 2050, mail only gives 2049, and neither
                        // gives event 8 with no payload.
                        if (!"".equals(response1.contact.value) && !"".equals(response1.contact.key))
                            this.sendEvent(2051, this.getType(), -1, response1.contact);
                        else if (!"".equals(response1.contact.value))
                            this.sendEvent(2050, this.getType(), -1, response1.contact);
                        else if (!"".equals(response1.contact.key))
                            this.sendEvent(2049, this.getType(), -1, response1.contact);
                        else
                            this.sendEvent(8, getType(), -1, null);
                        break;
                    }
                    // Status 3 reports the server message as progress -1, while status 2 reports
                    // the fixed code 2052 with no payload.
                    case 3: {
                        this.sendProgress(-1, this.getType(), -1, response1.message);
                        break;
                    }
                    case 2: {
                        this.sendProgress(2052, this.getType(), -1, null);
                        break;
                    }

                }
                break;
            }
            // Status 1 is success and sends result1.result as the payload; status 2 is a bare
            // progress -1.
            case 294: {
                ResultStringResponse response1 = ResultStringResponse.parse(response);
                switch (response1.statusCode) {
                    case 2: {
                        this.sendProgress(-1, this.getType(), -1, null);
                        break;
                    }
                    case 1: {
                        this.sendEvent(0, getType(), -1, response1.result);
                        break;
                    }

                }
                break;
            }

            // Success passes the whole parsed response; every other status becomes a -1 event with
            // no payload.
            case 800: {
                SourceNickMapResponse response1 = SourceNickMapResponse.parse(response);
                switch (response1.statusCode) {
                    case 2: {
                        this.sendEvent(0, this.getType(), -1, response1);
                        break;
                    }
                    default:
                        this.sendEvent(-1, this.getType(), -1, null);
                        break;
                }
                break;
            }

            // A type with no case here parses nothing and sends nothing.
            default:
                break;
        }

    }

    @Override
    public final void onResult(final int resultCode, final Object resultObj) {
        // The result code passes through unchanged as the first argument of a progress call tagged
        // with this task's type and a third argument of -1.
        sendProgress(resultCode, this.getType(), -1, null);
    }

}
