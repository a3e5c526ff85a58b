package com.zalnera.androidphone.layout;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import com.jalvatia.v4.ad.AdSourceType;
import com.jalvatia.v4.model.AdInfo;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.videoplayer.VastPlayerAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The player's ad view (vast_player_ad_view, as AdPresenter.createPlayerView inflates it) with a
 * video ad bound as AdPresenter.showAd binds it: its sound button mutes the music stream and a
 * second tap gives the sound back.
 */
@RunWith(RobolectricTestRunner.class)
public class VastAdViewTest {

    @Test
    public void soundButtonMutesAndUnmutesAVideoAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VastPlayerAdView adView = (VastPlayerAdView) View.inflate(activity, R.layout.vast_player_ad_view, null);
        AdInfo ad = new AdInfo();
        ad.sourceType = AdSourceType.VIDEO;
        adView.bindAd(ad, null, null);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        View sound = adView.findViewById(R.id.soundButton);

        sound.performClick();
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        sound.performClick();
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
    }
}
