/*
 * Shows a grid of wallpaper thumbnails taken from the app's assets, opens a full photo screen on
 * tap, and offers a long-press menu to set an image as wallpaper or share it. onCreate sizes the
 * columns and wires the RecyclerView to ThumbnailAdapter, whose view holders send taps back
 * through PhotoClickListener.openPhoto and build the context menu. Menu choices reach
 * onContextItemSelected, with the group id picking the action and the item id carrying the adapter
 * position. When write-storage permission is missing, selectedPosition is kept and setAsWallpaper
 * runs later from onRequestPermissionsResult. A WALLPAPER_CHANGED receiver, registered in onCreate
 * and unregistered in onDestroy, uses wallpaperPending to show a success toast.
 */
package com.cyrivel.wallpapers.sad.quote;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery113716 extends AndromoActivity implements PhotoClickListener {
    ThumbnailAdapter adapter;
    /**
     * -1 means the theme has not been read yet; onCreate fills it once from MenuActionHandler.
     */
    int themeIndex = -1;
    private int pendingIndex = -1;
    /**
     * Set to true just before a direct WallpaperManager.setStream call and cleared on IOException
     * or by the receiver after its toast, so only that direct path produces the success message.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Both flags are static so the static nested view holder can read them when deciding which
     * menu entries to add; wallpaperEnabled is fixed once when the class loads.
     */
    private static boolean shareEnabled = true;
    private static boolean wallpaperEnabled = !WallpaperHelper.isDisabled();
    private static AndromoActivity.SettingsHelper helper = new AndromoActivity.SettingsHelper();
    /**
     * Both values are computed in onCreate from the display size and then handed to the adapter so
     * every thumbnail is a square of columnWidth pixels.
     */
    private int columnWidth = 0;
    private int columnCount = 0;
    /**
     * 0 selects a vertical list, 1 a grid, and any other value falls back to the list; grid mode
     * also adds the spacing decoration.
     */
    private int layoutMode;
    /**
     * Holds the tapped position across the asynchronous permission request so the callback can act
     * on the same image.
     */
    private int selectedPosition;
    /**
     * Set to 2 before the rationale dialog so its OK button requests with the code that
     * onRequestPermissionsResult handles.
     */
    int permissionRequestCode;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    public Gallery113716() {
        this.layoutMode = 1;
    }

    @Override
    public final void openPhoto(int index) {
        try {
            // The content screen is looked up by name at run time; if the class cannot be loaded,
            // the tap is silently ignored.
            Class contentActivityClass = Class.forName("com.cyrivel.wallpapers.sad.quote.Gallery113716_Content");
            Intent photoIntent = new Intent(this, contentActivityClass);
            // An open content screen above this one is reused rather than stacked again.
            photoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail screen reads this extra to know which image to show; the value is the
            // adapter position, so it indexes the same resource arrays as this grid.
            photoIntent.putExtra("index_position", index);
            Navigation.launch(this, photoIntent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected final boolean isAdEnabled() {
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName() {
        return "Photo Index";
    }

    @Override
    protected final String getScreenTitle() {
        return this.getString(R.string.Gallery113716_activity_title);
    }

    @Override
    protected final boolean shouldShowPrompt() {
        return helper.isEnabled(this, "none");
    }

    @Override
    protected final void inflateContentLayout() {
        this.setContentView(R.layout.photo_index_main);
    }

    @Override
    public final void initAds() {
        super.initAds();
        LinearLayout adLayout = this.findViewById(R.id.contentAdLayout);
        AdLoader.showBanner(this, adLayout);
    }

    private Uri copyToPictures(int index, boolean isWallpaper) {
        String assetPath = this.getAssetPath(index);
        Uri sourceUri = null;
        if (assetPath == "") {
            assetPath = null;
        }

        File targetFile = null;
        Uri targetUri = null;
        if (assetPath != null) {
            sourceUri = Uri.parse(assetPath);
            String targetPath = null;
            if (sourceUri != null) {
                // The last segment of the asset path is the bare file name, e.g. "rain.jpg".
                String fileName = sourceUri.getLastPathSegment();
                String suffix = fileName.substring(fileName.lastIndexOf("."));
                // For wallpapers the original extension is kept but the base name becomes
                // "wallpaper", so "rain.png" is saved as wallpaper.png, or wallpaper1.png if that
                // already exists.
                if (isWallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        suffix = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        suffix = ".jpg";
                        fileName = "wallpaper";
                    }
                } else if (fileName != null && !"".equals(fileName)) {
                    ;
                } else {
                    suffix = ".jpg";
                    fileName = "image";
                }

                File targetRoot;
                // Devices older than Froyo lack the public-directory API, so the same Pictures
                // path is built by hand from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    targetRoot = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Sad Quote Wallpapers");
                } else {
                    targetRoot = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Sad Quote Wallpapers");
                }

                if (!targetRoot.exists()) {
                    targetRoot.mkdirs();
                }

                String targetRootPath = targetRoot.getAbsolutePath();
                if (targetRootPath != null) {
                    targetPath = uniqueFileUri(targetRootPath, fileName, suffix);
                }

                if (targetPath != null) {
                    targetUri = Uri.parse(targetPath);
                    if (targetUri != null) {
                        targetFile = new File(targetUri.getPath());
                    }
                }

                if (targetFile != null) {
                    try {
                        // Assets are opened through a file descriptor here, which copyAsset
                        // streams from.
                        AssetFileDescriptor assetFd = this.getResources().getAssets().openFd(assetPath);
                        copyAsset(assetFd, targetFile);
                        // The scan broadcast makes the new file visible to MediaStore and gallery
                        // apps, which the later MediaStore lookup in setAsWallpaper relies on.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return targetUri;
    }

    // Appends a counter to the base name until no file with that name exists.
    private static String uniqueFileUri(String folder, String baseName, String suffix) {
        String filename = baseName + suffix;
        File file = new File(folder, filename);
        int counter = 0;

        // Example: with wallpaper.jpg and wallpaper1.jpg already present, the loop tries
        // wallpaper1.jpg, then wallpaper2.jpg, and stops there; the counter goes between base name
        // and suffix.
        for (file = new File(folder, filename); file.exists(); file = new File(folder, filename)) {
            filename = baseName + (++counter) + suffix;
        }

        return "file://" + folder + File.separator + filename;
    }

    /**
     * Streams the asset's bytes into the target in 8 KB chunks, replacing any existing content
     * because FileOutputStream truncates. Errors are logged and rethrown so the caller's catch
     * decides the outcome; both streams are closed in finally.
     */
    private static void copyAsset(AssetFileDescriptor source, File target) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {
            byte[] buf = new byte[8192];
            in = new BufferedInputStream(source.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(target));

            int bytesRead;
            // read returns -1 only at end of stream; only bytesRead bytes are written because the
            // last chunk is usually shorter than the buffer.
            while((bytesRead = in.read(buf)) != -1) {
                out.write(buf, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }

                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }

    }

    /**
     * Maps a grid position to its asset path through the full-size file array; an empty entry
     * yields "", which callers treat as nothing to act on. The position must be in range of that
     * array, or indexing throws ArrayIndexOutOfBoundsException.
     */
    private String getAssetPath(int index) {
        String[] photoFileNames = this.getResources().getStringArray(R.array.Gallery113716_photo_files);
        return !"".equals(photoFileNames[index]) ? "Gallery113716/gallery_703321_416102_113716/" + photoFileNames[index] : "";
    }

    /**
     * Takes one of two routes. Old devices without stream support get the asset written straight
     * to WallpaperManager. Otherwise the asset is copied to Pictures, given a MediaStore content
     * Uri, and offered to a "set as" chooser, with a wallpaper picker or the direct stream as
     * fallbacks when no app handles the chooser.
     */
    private void setAsWallpaper(int index) {
        if (wallpaperEnabled) {
            String assetPath;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.supportsStreamWallpaper()) {
                assetPath = this.getAssetPath(index);
                if (assetPath != "") {
                    InputStream in;
                    try {
                        this.wallpaperPending = true;
                        in = this.getResources().getAssets().open(assetPath);
                        WallpaperManager.getInstance(this).setStream(in);
                        in.close();
                    } catch (IOException e) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (wallpaperEnabled) {
                assetPath = this.getAssetPath(index);
                if (assetPath != "") {
                    // wallpaperEnabled is always true at this point, so the copy is named
                    // "wallpaper" plus the original extension.
                    Uri contentUri = this.copyToPictures(index, wallpaperEnabled);
                    File savedFile = new File(contentUri.getPath());
                    String photoPath = savedFile.getAbsolutePath();
                    Uri mediaContentUri = null;
                    Cursor cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{photoPath}, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int idIndex = cursor.getColumnIndex("_id");
                        int id = cursor.getInt(idIndex);
                        mediaContentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (savedFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put("_data", photoPath);
                        mediaContentUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }

                    if (cursor != null) {
                        cursor.close();
                    }

                    if (mediaContentUri != null) {
                        // ATTACH_DATA with an image type lists the apps that can use the image,
                        // such as wallpaper or contact photo setters; the grant flags let the
                        // chosen app open the content Uri. This path does not set
                        // wallpaperPending, so no success toast follows it.
                        Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                        intent.setDataAndType(mediaContentUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooser = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                        // NEW_TASK lets the chooser start as its own task.
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        try {
                            this.startActivity(chooser);
                        } catch (ActivityNotFoundException e) {
                            // When no app accepts the chooser, the system wallpaper picker is
                            // preferred and the method ends there; only without a picker is the
                            // asset streamed in directly.
                            if (WallpaperHelper.hasWallpaperPicker()) {
                                WallpaperHelper.openWallpaperPicker(this);
                                return;
                            }

                            try {
                                if (assetPath != "") {
                                    InputStream in;
                                    try {
                                        this.wallpaperPending = true;
                                        in = this.getResources().getAssets().open(assetPath);
                                        WallpaperManager.getInstance(this).setStream(in);
                                        in.close();
                                    } catch (IOException e2) {
                                        this.wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e2) {
                                ;
                            }
                        }
                    }
                }
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The receiver is registered before the layout is built; the unregister in onDestroy
        // depends on this registration having happened.
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        this.registerReceiver(this.wallpaperReceiver, filter);
        if (this.themeIndex == -1) {
            this.themeIndex = MenuActionHandler.getThemeIndex(this);
        }

        this.initContentView();
        this.recyclerView = this.findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            Display display = ((WindowManager)this.getSystemService("window")).getDefaultDisplay();
            // Example: a 1920x1080 display gives min(640, 360) = 360, then 1920 / 360 = 5 columns;
            // 5 < 5.33, so the count rises to 6 and the width becomes 1920 / 6 = 320. On 1080x1920
            // it stays 3 columns of 360.
            this.columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            this.columnCount = display.getWidth() / this.columnWidth;
            // Rounding the count up ensures the columns cover the full width, and the width is
            // then recomputed so the columns share the display width evenly.
            if (this.columnCount < (double)display.getWidth() / this.columnWidth) {
                ++this.columnCount;
            }

            this.columnWidth = display.getWidth() / this.columnCount;
            this.recyclerView.setHasFixedSize(true);
            switch(this.layoutMode) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, this.columnCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
            }

            this.recyclerView.setLayoutManager(this.layoutManager);
            // The activity passes itself as the click listener, so thumbnail taps end up in
            // openPhoto.
            this.adapter = new ThumbnailAdapter(this, this.columnWidth, this);
            if (this.layoutMode == 1) {
                SpacingDecoration spacing = new SpacingDecoration(this, 4.0F);
                this.recyclerView.addItemDecoration(spacing);
            }

            this.recyclerView.setAdapter(this.adapter);
        }

        LinearLayout adLayout = this.findViewById(R.id.contentAdLayout);
        AdLoader.showBanner(this, adLayout);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id is the adapter position stored by onCreateContextMenu; -1 is the
        // RecyclerView value for no position and goes to the base class.
        int id = item.getItemId();
        if (id != -1) {
            switch(item.getGroupId()) {
                case 1: {
                    if (wallpaperEnabled) {
                        // Code 2 is the only request code onRequestPermissionsResult acts on.
                        this.permissionRequestCode = 2;
                        this.selectedPosition = id;
                        int permCheck = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
                        // Without the permission, the action waits for the permission callback
                        // instead of running now.
                        if (permCheck != PackageManager.PERMISSION_GRANTED) {
                            // When the system says an explanation is due, a dialog explains why
                            // storage access is needed; only its OK button goes on to request the
                            // permission.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                                String message = this.getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        switch(which) {
                                            // Any other button leaves the permission
                                            // unrequested.
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery113716.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Gallery113716.this.permissionRequestCode);
                                            default:
                                        }
                                    }
                                };
                                new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                            } else {
                                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
                            }

                            // The event is consumed even though the wallpaper action is deferred
                            // until the permission result arrives.
                            return true;
                        }

                        // Permission is already granted, so the wallpaper is set right away.
                        this.setAsWallpaper(this.selectedPosition);
                        return true;
                    }
                    break;
                }
                // This group is consumed with no action.
                case 2:
                    break;
                case 3:
                    if (shareEnabled) {
                        Intent intent = null;
                        if (shareEnabled) {
                            Intent sendIntent = new Intent("android.intent.action.SEND");
                            // The MIME type is fixed to JPEG whatever the asset's real extension.
                            sendIntent.setType("image/jpeg");
                            String photoPath = this.getAssetPath(id);
                            if (photoPath == "") {
                                photoPath = null;
                            }

                            if (photoPath != null) {
                                // The stream Uri names the app's file asset provider authority
                                // followed by the asset path, so the receiving app reads the image
                                // through that provider instead of a copied file.
                                sendIntent.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.cyrivel.wallpapers.sad.quote.provider.FileAssetProvider/" + photoPath));
                                intent = Intent.createChooser(sendIntent, this.getString(R.string.share_using));
                            }
                        }

                        // With an empty asset entry no chooser is built, but the menu event is
                        // still reported as handled.
                        if (intent != null) {
                            this.startActivity(intent);
                        }
                        return true;
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.setAsWallpaper(this.selectedPosition);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in onCreate so the receiver does not outlive
        // the activity.
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    /**
     * Runs for every wallpaper change, including ones made by other apps, but only toasts when
     * this screen has just set the wallpaper directly.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Gallery113716.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery113716.this.wallpaperPending = false;
            }

        }
    }

    /**
     * Supplies square thumbnails from the asset folder using the thumbnail name array. Positions
     * here are also used by getAssetPath with the full-size array, so both arrays have to list the
     * images in the same order.
     */
    public static final class ThumbnailAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        /**
         * Created from the context in the constructor and used by onBindViewHolder to fetch
         * thumbnails.
         */
        private ImageLoader imageLoader = null;
        Resources resources;
        String[] photoNames;
        int arrayResId;
        private int columnWidth;
        private PhotoClickListener clickListener;

        public ThumbnailAdapter(Context context, int columnWidth, PhotoClickListener clickListener) {
            this.arrayResId = R.array.Gallery113716_photo_index_files;
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageLoader.create(context);
            this.resources = context.getResources();
            this.photoNames = this.resources.getStringArray(this.arrayResId);
            this.columnWidth = columnWidth;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            return this.photoNames.length;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            // Each holder gets the column width for square sizing and the listener for taps.
            return new ThumbnailViewHolder(view, this.columnWidth, this.clickListener);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailViewHolder thumbHolder = (ThumbnailViewHolder)holder;
            if (thumbHolder != null && thumbHolder.thumbnail != null) {
                // The ImageView is tagged with the path it now shows before loading, since
                // recycled views are rebound to other positions.
                String assetPath = "Gallery113716/gallery_703321_416102_113716/" + this.photoNames[position];
                ImageTarget target = new ImageTarget(thumbHolder.thumbnail, assetPath);
                thumbHolder.thumbnail.setTag(assetPath);
                // A non-null result is a drawable available at once, shown immediately with the
                // tag cleared; otherwise the view keeps its tag and the image is left to the
                // target passed to load.
                BitmapDrawable loadedDrawable = this.imageLoader.load(assetPath, target);
                if (loadedDrawable != null) {
                    thumbHolder.thumbnail.setImageDrawable(loadedDrawable);
                    thumbHolder.thumbnail.setTag(null);
                }
            }

        }

        /**
         * Sizes each thumbnail as a square of columnWidth, forwards taps to the listener, and
         * builds the long-press menu. The menu listener is attached only when wallpaper or share
         * is enabled, so with both off a long press shows nothing.
         */
        public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            private PhotoClickListener clickListener;
            ImageView thumbnail = null;

            public ThumbnailViewHolder(View itemView, int columnWidth, PhotoClickListener clickListener) {
                super(itemView);
                this.clickListener = clickListener;
                itemView.setOnClickListener(this);
                if (Gallery113716.wallpaperEnabled || Gallery113716.shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                this.thumbnail = itemView.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, columnWidth));
                }

            }

            @Override
            public final void onClick(View view) {
                if (this.clickListener != null) {
                    // getAdapterPosition can be -1 while the item is being removed; it is passed
                    // on unchanged.
                    int position = this.getAdapterPosition();
                    this.clickListener.openPhoto(position);
                }

            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // The position is stored as the menu item id, and groups 1 and 3 match the
                // wallpaper and share branches in onContextItemSelected.
                int position = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Gallery113716.wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (Gallery113716.shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }

            }
        }
    }
}
