/*
 * Checks FNToolAdapter's stat setup. Init splits the HumeSDK channel into ChannelEnv ids, copies
 * plugin settings into AbsFNToolConfig and installs TouTiaoStatImpl. The tests also check which
 * channel value init hands to AppLog, and that stat calls appear under the AppLog and FNSDK log
 * tags. Every host setting used here is static, so clearHostSettings resets each one after every
 * test and the tests do not depend on their order.
 */
package com.lanvelor.fnsdk.tool.toutiao_stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bytedance.hume.readapk.HumeSDK;
import com.lanvelor.fnsdk.core.FNInfo;
import com.lanvelor.fnsdk.core.SsjjFNLogManager;
import com.lanvelor.fnsdk.core.log2.ChannelEnv;
import com.lanvelor.fnsdk.platform.FNConfig;
import com.lanvelor.fnsdk.tool.stat.AbsFNToolConfig;
import com.lanvelor.fnsdk.tool.stat.AbsStat;
import com.lanvelor.fnsdk.tool.stat.StatMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TouTiaoStatTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void clearHostSettings() {
        // Each static that a test sets is nulled here; a value left behind would feed into the
        // next test's init.
        HumeSDK.setChannel(null);
        SsjjFNLogManager.getInstance().setSyChannel(null);
        FNInfo.setValue("cid", null);
        FNConfig.fn_platformId = null;
        ChannelEnv.cid = ChannelEnv.aid = ChannelEnv.oid = null;
    }

    @Test
    public void hostLoadCopiesConfigAndTakesChannelIdsOnlyFromThreeParts() {
        // A three-part channel "C12x_A34_O56" yields cid 12, aid 34 and oid 56; the x after 12
        // does not reach cid.
        HumeSDK.setChannel("C12x_A34_O56");
        new FNToolAdapter().init(context);

        assertEquals(Arrays.asList("12", "34", "56"), Arrays.asList(ChannelEnv.cid, ChannelEnv.aid, ChannelEnv.oid));
        assertEquals("84", AbsFNToolConfig.fn_pluginId);
        assertTrue(AbsFNToolConfig.isLogRegAuto);
        assertEquals("tthc", AbsFNToolConfig.YD_VALUE_EVENT_NAME);
        assertEquals("aid:219779|gn:yongzhezhanelong", AbsFNToolConfig.statExtConfig);
        assertTrue(StatMgr.getInstance().getStat() instanceof TouTiaoStatImpl);

        // The ids are reset first so the check can show that the two-part "C12_A34" leaves all
        // three null rather than keeping the earlier values.
        ChannelEnv.cid = ChannelEnv.aid = ChannelEnv.oid = null;
        HumeSDK.setChannel("C12_A34");
        new FNToolAdapter().getStatChannelInfo(context);
        assertEquals(Arrays.asList(null, null, null), Arrays.asList(ChannelEnv.cid, ChannelEnv.aid, ChannelEnv.oid));
    }

    @Test
    public void appLogGetsTheFirstOfSyChannelFnInfoCidAndPlatformId() {
        // Three inits remove one source each time: first the sy channel "sy9" is used; with it set
        // to empty, the cid "77" from FNInfo is used; with that null, the platform id "1240" is
        // used. The channels in the AppLog init lines therefore show the fallback order, with an
        // empty sy channel counting as absent.
        FNConfig.fn_platformId = "1240";
        FNInfo.setValue("cid", "77");
        SsjjFNLogManager.getInstance().setSyChannel("sy9");
        new FNToolAdapter().init(context);
        SsjjFNLogManager.getInstance().setSyChannel("");
        new FNToolAdapter().init(context);
        FNInfo.setValue("cid", null);
        new FNToolAdapter().init(context);

        List<String> channels = new ArrayList<>();
        for (String msg : logged("AppLog", "init ")) {
            // Keeps the text after " channel=" up to the next whitespace; a line without that
            // pattern would stay whole and fail the comparison.
            channels.add(msg.replaceAll(".* channel=(\\S*) .*", "$1"));
        }
        assertEquals(Arrays.asList("sy9", "77", "1240"), channels);
    }

    @Test
    public void statEventsReachAppLogAndTheHostYdLog() {
        new FNToolAdapter().init(context);
        AbsStat stat = StatMgr.getInstance().getStat();
        // Logs in with a null first argument and uid u1, which shows in AppLog as an empty method
        // with success=true.
        stat.postLoginEvent(null, "u1");
        stat.postPayEvent("p1", "Gem", "2", "600");
        stat.onResume();

        List<String> appLog = logged("AppLog", "");
        assertTrue(appLog.contains("event login {method= success=true} user=u1"));
        // The purchase must be the second-to-last AppLog line, just before onResume, with id p1,
        // count 2, currency CNY and amount 600 from the postPayEvent arguments, still under user
        // u1 from the login event.
        assertTrue(appLog.get(appLog.size() - 2).matches("event purchase .*id=p1 count=2 .*currency=CNY .*amount=600} user=u1"));
        assertEquals("onResume", appLog.get(appLog.size() - 1));
        // Exactly one YD init line under FNSDK, built from the event name and ext config checked
        // in the first test.
        assertEquals(1, logged("FNSDK", "YD tthc init ret:succ|aid:219779|gn:yongzhezhanelong|bt:").size());
        assertEquals(Arrays.asList("YD tthc open ret:succ|aid:219779|gn:yongzhezhanelong"), logged("FNSDK", "YD tthc open"));
        assertEquals(1, logged("FNSDK", "toutiao:  event login").size());
    }

    /**
     * Returns the messages under tag that start with prefix, in logged order; an empty prefix
     * keeps them all.
     */
    private static List<String> logged(String tag, String prefix) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                messages.add(item.msg);
            }
        }
        return messages;
    }
}
