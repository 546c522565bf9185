// Stand-in for the ad service's settings, which is not rebuilt here: the ad sizes the screens ask
// for.
package com.cyrivel.wallpapers.sad.quote;

final class AdConfig {
  enum AdSizes {
    CONTENT
  }
}
