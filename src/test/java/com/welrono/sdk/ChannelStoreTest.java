/*
 * Checks the two values ChannelStore keeps. getChannel returns the first non-blank id saved, 1001,
 * while the raw key in the channel prefs file holds the latest, 2002. The empty string and "NULL"
 * saved in between change neither value.
 */
package com.welrono.sdk;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelStoreTest {

    @Test
    public void firstChannelIdStaysWhileRawTakesTheLatestAndBlanksAreIgnored() {
        Context context = RuntimeEnvironment.getApplication();
        ChannelStore.saveChannel(context, "1001");
        ChannelStore.saveChannel(context, "");
        ChannelStore.saveChannel(context, "NULL");
        ChannelStore.saveChannel(context, "2002");

        assertEquals("1001", ChannelStore.getChannel(context));
        String raw = context.getSharedPreferences(SdkConfig.channelPrefsFile, Context.MODE_PRIVATE)
                .getString(SdkConfig.channelIdRawKey, "");
        assertEquals("2002", raw);
    }
}
