// Stand-in for the AppLovin MAX SDK, which no registry here serves: only what this project calls.
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);
}
