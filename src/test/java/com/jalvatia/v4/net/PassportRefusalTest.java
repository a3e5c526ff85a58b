package com.jalvatia.v4.net;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.jalvatia.v4.account.PhoneBindRequest;
import com.jalvatia.v4.account.PhoneCodeParams;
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
}
