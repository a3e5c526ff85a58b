/*
 * Checks the VAST parser, the ad strategy resolver and the per-ad progress tracker against fixed
 * inputs. The VAST text holds one inline ad with a nested backup ad, plus one wrapper ad. The
 * strategy text has a start rule, a conditional mid-roll rule and an empty stop rule.
 */
package com.jalvatia.v4.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalvatia.v4.model.AdInfo;
import com.jalvatia.v4.model.AdResponseType;
import com.jalvatia.v4.vast.AdCreative;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The VAST answer and ad strategy the ad player works from, and the progress points it reports. */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {
    /**
     * The second Impression is blank and the media file URL is padded with spaces. The backup ad
     * sits in the inline ad's Extensions, and the wrapper has only an ad tag URI and an
     * impression, with no creative.
     */
    private static final String VAST = "<VAST version=\"2.0\">"
            + "<Ad id=\"a1\"><InLine><AdSystem>sys</AdSystem><AdTitle>t</AdTitle>"
            + "<Impression> http://ad/imp </Impression><Impression> </Impression>"
            + "<Creatives><Creative sequence=\"1\"><Linear><Duration>15</Duration>"
            + "<TrackingEvents><Tracking event=\"start\">http://ad/start</Tracking></TrackingEvents>"
            + "<VideoClicks><ClickThrough>http://ad/go</ClickThrough><ClickTracking>http://ad/click</ClickTracking></VideoClicks>"
            + "<MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\">"
            + " http://ad/a.mp4 </MediaFile></MediaFiles></Linear></Creative></Creatives>"
            + "<Extensions><Extension><BackupAdList><Ad id=\"b1\"><InLine><Impression>http://ad/b</Impression></InLine></Ad>"
            + "</BackupAdList></Extension></Extensions></InLine></Ad>"
            + "<Ad id=\"w1\"><Wrapper><AdSystem>sys</AdSystem><VASTAdTagURI>http://ad/next</VASTAdTagURI>"
            + "<Impression>http://ad/w</Impression></Wrapper></Ad></VAST>";

    @Test
    public void vastInLineAndWrapperAdsAreRead() {
        ArrayList<AdInfo> ads = new VastParser(VAST).parseAds();
        assertEquals(2, ads.size());
        AdInfo inline = ads.get(0);
        assertEquals("a1", inline.getId());
        assertEquals(AdResponseType.INLINE, inline.getResponseType());
        // Only one monitor URL is kept: the blank impression is dropped and the other one is
        // trimmed.
        assertEquals(1, inline.getInline().getMonitorUrls().size());
        assertEquals("http://ad/imp", inline.getInline().getMonitorUrls().get(0));
        AdCreative creative = inline.getCreative();
        assertEquals("15", creative.getDurationText());
        assertEquals("http://ad/a.mp4", creative.getMediaFiles().get(0).getUrl());
        assertEquals(640, creative.getMediaFiles().get(0).width);
        assertEquals("start", creative.getTrackingEvents().get(0).getEvent());
        // ClickThrough is read into the view URLs and ClickTracking into the click URLs.
        assertEquals("http://ad/go", creative.getViewUrls().get(0));
        assertEquals("http://ad/click", creative.getClickUrls().get(0));
        // The backup ad is reached through the ad block's first pod; it is not counted as a third
        // top-level ad.
        assertEquals("b1", inline.getAdBlock().getPods().get(0).getAds().get(0).getId());

        AdInfo wrapper = ads.get(1);
        assertEquals(AdResponseType.WRAPPER, wrapper.getResponseType());
        assertEquals("http://ad/w", wrapper.getWrapper().getMonitorUrls().get(0));
        assertNull(wrapper.getCreative());
    }

    @Test
    public void vastWithoutAdsOrBrokenGivesNull() {
        // Both a VAST with no Ad and malformed text give null rather than an empty list, so
        // callers must check for null.
        assertNull(new VastParser("<VAST version=\"2.0\"/>").parseAds());
        assertNull(new VastParser("<VAST><Ad>").parseAds());
    }

    /**
     * The &amp; entities come out as plain ampersands in the resolved rule.
     */
    private static final String STRATEGY = "<Strategy>"
            + "<NoAdConditions><RegistTimeLength><LessThanOrEqualTo>7</LessThanOrEqualTo></RegistTimeLength></NoAdConditions>"
            + "<LinearRules><OnStart><Ad>maxl=90&amp;maxc=3</Ad></OnStart>"
            + "<OnMidRollPoint><If><And><ProgramVideoLength><GreaterThan>600</GreaterThan></ProgramVideoLength>"
            + "<WatchTimeSinceLastAd><GreaterThanOrEqualTo>300</GreaterThanOrEqualTo></WatchTimeSinceLastAd></And></If>"
            + "<Then><Ad>maxl=30&amp;maxc=1</Ad></Then><Else><Ad>none</Ad></Else></OnMidRollPoint>"
            + "<OnStop/></LinearRules></Strategy>";

    private static StrategyResult strategy(long length, long watched, String trigger, String xml) {
        return new AdStrategyParser(length, watched, trigger, xml).resolveStrategy();
    }

    @Test
    public void strategyPicksTheRuleOfTheTriggerPoint() {
        StrategyResult start = strategy(100, 100, "300001", STRATEGY);
        assertEquals("maxl=90&maxc=3", start.url);
        // The timeout of 7 matches the bound in the no-ad conditions; a malformed strategy gives 0
        // instead.
        assertEquals(7, start.timeout);
        // Trigger 500052 selects the mid-roll rule. A length of 601 > 600 with 300 watched ≥ 300
        // takes the Then branch. With 299 watched, or a length of exactly 600, one test fails and
        // the Else branch applies.
        assertEquals("maxl=30&maxc=1", strategy(601, 300, "500052", STRATEGY).url);
        assertEquals("none", strategy(601, 299, "500052", STRATEGY).url);
        assertEquals("none", strategy(600, 300, "500052", STRATEGY).url);
        // Values of -1 take the Then branch, so unknown length and watch time do not block the
        // mid-roll ad.
        assertEquals("maxl=30&maxc=1", strategy(-1, -1, "500052", STRATEGY).url);
        // An empty trigger gives the parser's default strategy. An unmatched trigger such as 999
        // gives a rule that appears nowhere in the XML.
        assertEquals(AdStrategyParser.defaultStrategy, strategy(100, 100, "", STRATEGY).url);
        assertEquals("maxl=60&maxc=1", strategy(100, 100, "999", STRATEGY).url);
        StrategyResult broken = strategy(100, 100, "300001", "<Strategy>");
        assertEquals(AdStrategyParser.defaultStrategy, broken.url);
        assertEquals(0, broken.timeout);
    }

    @Test
    public void progressPointsFireOnceAtTheirSecond() {
        AdEventTracker tracker = new AdInfo().progress;
        // Each point returns true at most once; calling again for a point already passed returns
        // false.
        assertTrue(tracker.trackStart(30, 30));
        assertFalse(tracker.trackStart(30, 30));
        // With a 30-second total, the first quartile fires at 22 but not at 23, the midpoint at 15
        // and the third quartile at 7. Completion fires at 1, not at 0.
        assertFalse(tracker.trackFirstQuartile(30, 23));
        assertTrue(tracker.trackFirstQuartile(30, 22));
        assertTrue(tracker.trackMidpoint(30, 15));
        assertTrue(tracker.trackThirdQuartile(30, 7));
        assertFalse(tracker.trackComplete(30, 0));
        assertTrue(tracker.trackComplete(30, 1));
        assertFalse(tracker.trackComplete(30, 1));
    }
}
