package com.jalvatia.v4.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.jalvatia.v4.account.PhoneBindRequest;
import com.jalvatia.v4.account.PhoneCodeParams;
import com.jalvatia.v4.stream.LoginResult;
import com.jalvatia.v4.weibo.LoginCallback;
import com.jalvatia.v4.weibo.PassportLoginTask;
import com.jalvatia.v4.weibo.WeiboJsonParser;
import com.zalnera.standin.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/**
 * The passport's sign-up paths (phone code, phone and mail registration, third-party account) as the
 * app sends them: their credentials are sealed under keys the first commit hides, so none is sent,
 * and the stand-in passport answers each with its "unreadable" code (5) and a message, which each
 * handler reads for its screen. Nobody is registered or signed in that way.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PassportRefusalTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void signUpsWithoutReadableCredentialsAreRefused() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RegisterParams params = new RegisterParams(context);
        params.account = "13800000009";
        params.code = "123456";
        params.password = "secret9";
        params.email = "new@mail.example";
        params.username = "newcomer";
        params.from = "aph";

        BaseResult code = new PhoneBindRequest(new PhoneCodeParams(context, "13800000009")).execute();
        BaseResult phone = new PhoneRegisterHandler(params).execute();
        BaseResult mail = new EmailRegisterHandler(params).execute();
        RegisterResult third = new RegisterHandler(params).execute();
        for (BaseResult result : new BaseResult[] { code, phone, mail, third }) {
            assertEquals("5", result.errorCode);
            assertEquals("参数无法识别", result.message);
        }
        assertEquals(null, third.token);
    }

    /** The Weibo sign-in's passport step, refused the same way, tells its callback (the login screen's). */
    @Test
    public void refusedWeiboSignInReachesOnError() throws Exception {
        final Throwable[] error = new Throwable[1];
        new PassportLoginTask(RuntimeEnvironment.getApplication()).login(
                WeiboJsonParser.parseUser("{\"id\":7,\"name\":\"wb7\",\"profile_image_url\":\"http://tp.example/7.jpg\"}"),
                new LoginCallback() {
                    public void onLoggedIn(LoginResult result, ProgressDialog progress) {
                    }

                    public void onAuthorized(Bundle bundle) {
                    }

                    public void onError(Throwable ex) {
                        error[0] = ex;
                    }
                }, null);
        assertNotNull(error[0]);
    }
}
