package com.tencent.qcloud.tim.uikit.component;

/**
 * Stand-in for Tencent TUIKit (not served): the voice-message player. The stand-in chat shows voice
 * messages as text and never plays them, so there is never anything to stop.
 */
public class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public void stopPlay() {
    }
}
