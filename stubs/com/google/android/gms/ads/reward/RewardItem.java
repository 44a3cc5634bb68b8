// Stand-in for Google Mobile Ads (com.google.android.gms.ads, not served here): the reward a watched
// video gives; the stand-in's rewarded video never loads, so none is ever made.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
