/*
 * Implemented by whatever reacts to a tapped photo, given its position.
 */
package com.cyrivel.wallpapers.sad.quote;

/**
 * Told which photo a tap in the index chose.
 */
public interface PhotoClickListener {
  void openPhoto(int index);
}
