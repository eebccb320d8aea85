package com.ixtano.xipu.ttad.callback;

/**
 * Ad error report, passed to BSDK.onAdShow. This channel shows no ads.
 */
public interface TTAdErrorCallback {
}
