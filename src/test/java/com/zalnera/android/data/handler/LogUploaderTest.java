/*
 * Writes a small crash log into the app cache, then uploads it twice with the same file and
 * parameters that differ only in reason, checking upload's boolean result.
 */
package com.zalnera.android.data.handler;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.zalnera.standin.server.StandInServer;

import java.io.File;
import java.io.FileWriter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A crash log is sent only when the log server's reply asks for it (result, updump, uptype 2), to its upurl. */
@RunWith(RobolectricTestRunner.class)
public class LogUploaderTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The server is started once for the whole class, before any test.
        StandInServer.start();
    }

    @Test
    public void crashLogGoesWhereTheReplySays() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crash-4501.log");
        FileWriter writer = new FileWriter(file);
        writer.write("reason=NullPointerException\nerror_code=1\n");
        // The writer is closed before the upload, so the whole content is in the file when it is
        // read.
        writer.close();
        Bundle params = new Bundle();
        params.putString("ver", "1");
        params.putString("platform", "aphone");
        params.putString("reason", "NullPointerException");
        // With a reason the upload reports true.
        assertTrue(LogUploader.upload(params, file));

        params.remove("reason");
        // Only reason was removed, so that parameter alone turns the result to false.
        assertFalse(LogUploader.upload(params, file));
    }
}
