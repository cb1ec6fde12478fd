/*
 * Plays an answer sound when a SoundPool sample finishes loading: the "right" type plays the
 * sample under soundMap key 1, "wrong" plays key 2, and any other type plays nothing.
 */
package com.dallavia;

import android.media.SoundPool;

class SoundLoadCompleteListener implements SoundPool.OnLoadCompleteListener
{
    private final String answerType;
    final AdsView adsView;
    
    SoundLoadCompleteListener(AdsView adsView, String answerType)
    {
        super();
        this.adsView = adsView;
        this.answerType = answerType;
    }
    
    public void onLoadComplete(SoundPool sp, int sampleId, int status)
    {
        if(this.answerType.equals("right"))
        {
            // Both channels play at adsView.volume, with priority 1, no loop (0) and normal rate
            // 1.0.
            adsView.soundPool.play((Integer)adsView.soundMap.get(1), adsView.volume, adsView.volume, 1, 0, 1.0f);
        }
        else if(this.answerType.equals("wrong"))
        {
            adsView.soundPool.play((Integer)adsView.soundMap.get(2), adsView.volume, adsView.volume, 1, 0, 1.0f);
        }
    }
}
