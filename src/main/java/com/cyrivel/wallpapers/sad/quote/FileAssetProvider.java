/*
 * Content provider that serves the app's asset files for reading only. The URI path without its
 * leading slash is the asset path, e.g. /img/a.jpg opens asset img/a.jpg. Both open methods return
 * an AssetManager descriptor and turn an IOException into a FileNotFoundException with a localized
 * message. query reports name, optional size, MIME type and data in a single row. Every entry is
 * typed image/jpeg, and the insert, update and delete methods change nothing.
 */
package com.cyrivel.wallpapers.sad.quote;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
  /**
   * Set in onCreate and shared by the open and query methods.
   */
  private AssetManager assetManager;

  private static String buildErrorMessage(Uri uri) {
    return AndromoApplication.getAppContext().getString(R.string.unable_to_open_file, uri);
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override public String getType(Uri uri) {
    // Fixed type for every URI, regardless of the file's actual content.
    return "image/jpeg";
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  @Override
  public boolean onCreate() {
    assetManager = getContext().getAssets();
    return true;
  }

  @Override
  public AssetFileDescriptor openAssetFile(Uri uri, String mode)
      throws FileNotFoundException {
    final String assetPath = uri.getPath().substring(1);

    if (assetPath == null) {
      throw new FileNotFoundException(buildErrorMessage(uri));
    }

    try {
      // AssetManager.openFd works only on assets stored uncompressed in the package; other assets
      // fail with an IOException, which is reported as not found.
      return assetManager.openFd(assetPath);
    } catch (IOException e) {
      throw new FileNotFoundException(buildErrorMessage(uri));
    }
  }

  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode) {
    return null;
  }

  @Override
  public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter,
      Bundle opts) throws FileNotFoundException {
    final String assetPath = uri.getPath().substring(1);

    if (assetPath == null) {
      throw new FileNotFoundException(buildErrorMessage(uri));
    }

    try {
      return assetManager.openFd(assetPath);
    } catch (IOException e) {
      throw new FileNotFoundException(buildErrorMessage(uri));
    }
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection,
      String[] selectionArgs, String sortOrder) {
    // Open the asset to find its size; the size column is left out when it is unknown.
    final String assetPath = uri.getPath().substring(1);
    // Stays 0 if the asset cannot be opened or is empty; a 0 selects the cursor layout without a
    // size column.
    long fileLength = 0;

    if (assetPath != null) {
      AssetFileDescriptor fd = null;

      try {
        fd = assetManager.openFd(assetPath);

        if (fd != null) {
          fileLength = fd.getLength();
        }
      } catch (IOException ignored) {
      } finally {
        // Closed here because only the length is needed, not the open descriptor.
        if (fd != null) {
          try {
            fd.close();
          } catch (IOException ignored) {
          }
        }
      }
    }

    final String[] columns = (fileLength == 0)
        ? new String[]{
        OpenableColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.MIME_TYPE,
        MediaStore.Images.ImageColumns.DATA
    }
        : new String[]{
        OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE,
        MediaStore.Images.ImageColumns.MIME_TYPE, MediaStore.Images.ImageColumns.DATA
    };

    final MatrixCursor cursor = new MatrixCursor(columns);

    // Row values follow the column order chosen above; the display name and data columns both hold
    // the last path segment.
    cursor.addRow((fileLength == 0)
        ? new Object[]{
        uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()
    }
        : new Object[]{ uri.getLastPathSegment(), fileLength, "image/jpeg",
            uri.getLastPathSegment()
        });

    return cursor;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }
}
