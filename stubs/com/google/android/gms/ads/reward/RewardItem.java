// Stand-in for the Google Mobile Ads service (no ad network here): the reward a video gives.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
