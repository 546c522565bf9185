/*
 * Subclasses the support library FileProvider without adding or changing any behavior.
 */
package com.cyrivel.wallpapers.sad.quote;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
