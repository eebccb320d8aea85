package com.ixtano.xipu.ttad.callback;

/**
 * Rewarded ad result, passed to BSDK.onAdShow. This channel shows no ads.
 */
public interface TTAdRewardedAdCallback {
}
