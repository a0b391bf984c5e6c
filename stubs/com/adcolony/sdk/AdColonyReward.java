// Stand-in for the AdColony reward handed to onReward.
package com.adcolony.sdk;

public class AdColonyReward {
}
