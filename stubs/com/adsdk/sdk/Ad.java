// Stand-in for the MobFox SDK (an ad service, not to be had here): a loaded ad.
package com.adsdk.sdk;

public class Ad {
}
