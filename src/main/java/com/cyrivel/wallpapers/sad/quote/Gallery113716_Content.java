/*
 * Shows a swipeable pager of photos stored as app assets, each with a title and caption, and lets
 * the user share the current photo or set it as wallpaper. The adapter builds one viewer fragment
 * per entry of the photo_files array and keeps weak references to live fragments, so the activity
 * can switch captions on every page. Sharing copies the asset to private storage and hands a
 * provider URI to a chooser. Setting a wallpaper first checks the storage write permission, then
 * saves the asset to Pictures, finds or inserts its media-store row and opens an attach-data
 * chooser, falling back to setting the wallpaper stream directly. The captionsShown flag is shared
 * by the pager callbacks, the menus and the saved instance state.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery113716_Content extends AndromoActivity implements ViewPager.OnPageChangeListener
{
	/**
	 * Page count and page content both come from the photo_files resource array, with titles and
	 * captions read from parallel arrays at the same index.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
	{
		// Weak references to the fragments currently instantiated, keyed by page index
		Map<Integer, WeakReference<Fragment>> pageRefs = new HashMap<>();

		public PhotoPagerAdapter(FragmentManager fragmentManager)
		{
			super(fragmentManager);
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object)
		{
			// Clearing the weak reference after the base class drops the fragment means the
			// caption loop in onOptionsItemSelected gets null for this page and skips it.
			super.destroyItem(container, position, object);
			WeakReference<Fragment> reference = this.pageRefs.get(position);
			if (reference != null)
				reference.clear();
		}

		@Override
		public final int getCount()
		{
			// Re-read on every call; an empty array gives zero pages.
			return Gallery113716_Content.this.getResources().getStringArray(R.array.Gallery113716_photo_files).length;
		}

		@Override
		public final Fragment getItem(int position)
		{
			Resources resources = Gallery113716_Content.this.getResources();
			if (resources != null)
			{
				String[] files = resources.getStringArray(R.array.Gallery113716_photo_files);
				String[] titles = resources.getStringArray(R.array.Gallery113716_photo_titles);
				String[] captions = resources.getStringArray(R.array.Gallery113716_photo_captions);
				// Each asset path is the fixed gallery folder plus the file name, e.g. files[2] =
				// "a.jpg" gives "Gallery113716/gallery_703321_416102_113716/a.jpg"; passing the
				// current captionsShown value makes a newly built page open in the current caption
				// state.
				if ((files != null) && (titles != null) && (captions != null))
					return PhotoViewerFragment.newInstance("Gallery113716/gallery_703321_416102_113716/" + files[position], titles[position], captions[position], Gallery113716_Content.this.captionsShown, Gallery113716_Content.this.imageLoader);
			}
			return null;
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position)
		{
			// The base class returns the fragment already live for this position when there is
			// one, otherwise it builds one through getItem; updateCaptions relies on this to reach
			// a page.
			Object item = super.instantiateItem(container, position);
			if (item != null)
			{
				PhotoViewerFragment fragment = (PhotoViewerFragment)item;
				WeakReference<Fragment> reference = this.pageRefs.get(position);
				if (reference != null)
					reference.clear();
				// Replaces any older reference for the same index, so the map holds at most one
				// entry per page.
				this.pageRefs.put(position, new WeakReference<Fragment>(fragment));
			}
			return item;
		}
	}

	/**
	 * Listens for the system wallpaper-changed broadcast registered in onCreate, but shows the
	 * success toast only when this activity set wallpaperSetPending, then resets it so later
	 * changes made elsewhere stay silent.
	 */
	private final class WallpaperResultReceiver extends BroadcastReceiver
	{
		private WallpaperResultReceiver()
		{
		}

		@Override
		public final void onReceive(Context context, Intent intent)
		{
			if (Gallery113716_Content.this.wallpaperSetPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				Gallery113716_Content.this.wallpaperSetPending = false;
			}
		}
	}


	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager viewPager;
	/**
	 * Shared by all instances; here it only decides whether ads are enabled.
	 */
	private static AndromoActivity.SettingsHelper settingsHelper = new AndromoActivity.SettingsHelper();
	int lastIndex;
	/**
	 * When true, onCreate opens the pager at the index_position extra of the launching intent.
	 */
	private boolean useIntentIndex = true;
	/**
	 * Set to 2 by checkStoragePermission; the rationale dialog requests with it, and
	 * onRequestPermissionsResult matches on 2.
	 */
	private int permissionRequestCode;
	private boolean wallpaperEnabled;
	private boolean shareEnabled;
	private boolean captionsEnabled;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperResultReceiver();
	/**
	 * Set just before a direct setStream call; cleared when that call fails or when the receiver
	 * shows its toast.
	 */
	private boolean wallpaperSetPending = false;
	/**
	 * Caption visibility for all pages; it starts from captionsEnabled, is flipped by the captions
	 * menu item and is saved under "CaptionState".
	 */
	private boolean captionsShown;
	private ImageLoader imageLoader;

	public Gallery113716_Content()
	{
		this.lastIndex = -1;
		// WallpaperHelper can switch off the wallpaper context item, the wallpaper options item
		// and setAsWallpaper itself through this one flag.
		this.wallpaperEnabled = (!WallpaperHelper.isDisabled());
		this.shareEnabled = true;
		this.captionsEnabled = true;
		this.captionsShown = this.captionsEnabled;
		this.imageLoader = null;
	}

	private Uri saveImageToGallery(int position, boolean asWallpaper)
	{
		String assetPath = getPhotoPath(position);
		File targetFile = null;
		if (!assetPath.equals(""))
		{
			Uri assetUri = Uri.parse(assetPath);
			if (assetUri != null)
			{
				String baseName = assetUri.getLastPathSegment();
				String extension = baseName.substring(baseName.lastIndexOf("."));
				if (asWallpaper)
				{
					if ((baseName != null) && (!"".equals(baseName)))
					{
						extension = baseName.substring(baseName.lastIndexOf("."));
						baseName = "wallpaper";
					}
					else
					{
						baseName = "wallpaper";
						extension = ".jpg";
					}
				}
				else if ((baseName == null) || ("".equals(baseName)))
				{
					baseName = "image";
					extension = ".jpg";
				}
				File directory;
				// The public Pictures directory API exists from Froyo on; older platforms build
				// the same path from the external storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
					directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Sad Quote Wallpapers");
				else
					directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Sad Quote Wallpapers");
				// Creates the folder and any missing parents on the first save.
				if (!directory.exists())
					directory.mkdirs();
				String fileUri = directory.getAbsolutePath();
				if (fileUri != null)
					fileUri = uniqueFileUri(fileUri, baseName, extension);
				Uri savedUri;
				if (fileUri != null)
				{
					savedUri = Uri.parse(fileUri);
					if (savedUri != null)
						targetFile = new File(savedUri.getPath());
				}
				else
				{
					savedUri = null;
				}
				if (targetFile != null)
				{
					try
					{
						copyAssetToFile(getResources().getAssets().openFd(assetPath), targetFile);
						// Asks the media scanner to index the new file so that gallery apps list
						// it.
						sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", savedUri));
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
				return savedUri;
			}
		}
		return null;
	}

	// Returns a file:// URI in the directory whose name does not exist yet, appending a counter if needed
	private static String uniqueFileUri(String directory, String baseName, String extension)
	{
		File candidate = new File(directory, baseName + extension);
		int counter = 0;
		while (true)
		{
			if (!candidate.exists())
				break;
			// The counter starts at 1 on the first clash, giving wallpaper.jpg, then
			// wallpaper1.jpg, then wallpaper2.jpg; the loop stops at the first name not found on
			// disk.
			counter++;
			candidate = new File(directory, baseName + counter + extension);
		}
		return "file://" + directory + File.separator + candidate.getName();
	}

	/**
	 * Out-of-range positions are ignored, so onPageScrolled can pass position + 1 on the last
	 * page; valid positions go through instantiateItem to reach or build the page's fragment.
	 */
	private void updateCaptions(int position, boolean visible, boolean animate)
	{
		if ((position >= 0) && (position < this.pagerAdapter.getCount()))
		{
			PhotoViewerFragment fragment = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(this.viewPager, position);
			if (fragment != null)
				fragment.setCaptionVisible(visible, animate);
		}
	}

	/**
	 * Streams the asset in 8 KB chunks until read returns -1; any read, write or close error is
	 * logged and rethrown, and the catch in saveImageToGallery logs it again.
	 */
	private static void copyAssetToFile(AssetFileDescriptor descriptor, File file)
			throws IOException
	{
		InputStream input = null;
		OutputStream output = null;
		try
		{
			byte[] buffer = new byte[8192];
			input = new BufferedInputStream(descriptor.createInputStream());
			output = new BufferedOutputStream(new FileOutputStream(file));
			while (true)
			{
				int read = input.read(buffer);
				if (read == -1)
					break;
				output.write(buffer, 0, read);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			try
			{
				if (input != null)
					input.close();
				if (output != null)
					output.close();
			}
			catch (IOException closeException)
			{
				closeException.printStackTrace();
				throw closeException;
			}
		}
	}

	/**
	 * Copies the asset into the app's private files folder under a name made of the current time
	 * in milliseconds plus the asset's extension, such as 12345.jpg, then attaches a content URI
	 * from the package's ".provider" authority. Returns null when sharing is off, when the
	 * position has no photo, or when any step throws.
	 */
	private Intent createShareIntent(int position)
	{
		if (this.shareEnabled)
		{
			Intent intent = new Intent("android.intent.action.SEND");
			intent.setType("image/*");
			String assetPath = getPhotoPath(position);
			if (!assetPath.equals(""))
			{
				String extension = assetPath.substring(assetPath.lastIndexOf("."));
				String fileName = System.currentTimeMillis() + extension;
				File file = new File(getFilesDir(), fileName);
				try
				{
					InputStream input = getAssets().open(assetPath);
					byte[] buffer = new byte[1024];
					FileOutputStream output = new FileOutputStream(file);
					while (true)
					{
						int read = input.read(buffer, 0, 1024);
						if (read <= 0)
							break;
						output.write(buffer, 0, read);
					}
					output.close();
					input.close();
					// Lets the receiving app open the content URI.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.putExtra("android.intent.extra.STREAM", FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file));
					return intent;
				}
				catch (Exception e)
				{
					return null;
				}
			}
		}
		return null;
	}

	/**
	 * Wraps the share intent in a system chooser titled share_using; a null intent passes through
	 * as null, so callers need only one null check.
	 */
	private Intent createShareChooser(int position)
	{
		if (this.shareEnabled)
		{
			Intent intent = createShareIntent(position);
			if (intent != null)
				return Intent.createChooser(intent, getString(R.string.share_using));
		}
		return null;
	}

	/**
	 * Returns the empty string, not null, for positions outside the array or for blank entries;
	 * callers test for "" to skip work.
	 */
	private String getPhotoPath(int position)
	{
		String[] files = getResources().getStringArray(R.array.Gallery113716_photo_files);
		if ((position >= 0) && (position < files.length) && (!"".equals(files[position])))
			return "Gallery113716/gallery_703321_416102_113716/" + files[position];
		return "";
	}

	/**
	 * On platforms older than Gingerbread without stream wallpaper support, the asset is streamed
	 * straight to WallpaperManager. Otherwise the asset is saved to Pictures, its media-store URI
	 * is found by its _data path or inserted, and an ATTACH_DATA chooser lets the user pick the
	 * app that sets it.
	 */
	private void setAsWallpaper(int position)
	{
		if (this.wallpaperEnabled)
		{
			// Old platforms without chooser support get the wallpaper set directly from the asset
			if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && (!WallpaperHelper.supportsStreamWallpaper()))
			{
				String assetPath = getPhotoPath(position);
				if (assetPath != "")
				{
					try
					{
						// Set before setStream so that the wallpaper-changed broadcast which
						// follows shows the success toast; reset if opening or setting fails.
						this.wallpaperSetPending = true;
						InputStream input = getResources().getAssets().open(assetPath);
						WallpaperManager.getInstance(this).setStream(input);
						input.close();
						return;
					}
					catch (IOException e)
					{
						this.wallpaperSetPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						return;
					}
				}
				return;
			}
			if (this.wallpaperEnabled)
			{
				String assetPath = getPhotoPath(position);
				if (assetPath != "")
				{
					Uri savedUri = saveImageToGallery(position, this.wallpaperEnabled);
					File savedFile = new File(savedUri.getPath());
					String absolutePath = savedFile.getAbsolutePath();
					// Looks up the saved file's media-store row by its absolute path; if the
					// scanner has not added a row yet, the else branch inserts one for the file.
					Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "_id" }, "_data=? ", new String[] { absolutePath }, null);
					Uri mediaUri;
					if ((cursor != null) && (cursor.moveToFirst()))
					{
						int mediaId = cursor.getInt(cursor.getColumnIndex("_id"));
						// An id of 42, for example, gives EXTERNAL_CONTENT_URI followed by "/42".
						mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(mediaId));
					}
					else
					{
						if (savedFile.exists())
						{
							ContentValues values = new ContentValues();
							values.put("_data", absolutePath);
							mediaUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						}
						else
						{
							mediaUri = null;
						}
					}
					if (cursor != null)
						cursor.close();
					if (mediaUri != null)
					{
						Intent attachIntent = new Intent("android.intent.action.ATTACH_DATA");
						attachIntent.setDataAndType(mediaUri, "image/*");
						attachIntent.putExtra("mimeType", "image/*");
						// Read and write grants let the chosen app open the image through the
						// media URI.
						attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						Intent chooser = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
						chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						try
						{
							startActivity(chooser);
						}
						catch (ActivityNotFoundException e)
						{
							// When no app handles ATTACH_DATA, the system wallpaper picker is
							// tried first and the direct setStream route is used as a last resort.
							if (WallpaperHelper.hasWallpaperPicker())
							{
								WallpaperHelper.openWallpaperPicker(this);
								return;
							}
							try
							{
								if (assetPath != "")
								{
									try
									{
										this.wallpaperSetPending = true;
										InputStream input = getResources().getAssets().open(assetPath);
										WallpaperManager.getInstance(this).setStream(input);
										input.close();
									}
									catch (IOException ioException)
									{
										this.wallpaperSetPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							}
							catch (NullPointerException nullPointerException)
							{
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Acts as the gate before any wallpaper setting. If the permission is already granted it sets
	 * the current page at once; otherwise it requests the permission, first showing a rationale
	 * dialog when the platform says one is due. The result arrives in onRequestPermissionsResult
	 * under request code 2.
	 */
	private void checkStoragePermission()
	{
		this.permissionRequestCode = 2;
		if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED)
		{
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE"))
			{
				String message = getString(R.string.file_save_permission_request);
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
				{
					@Override
					public final void onClick(DialogInterface dialog, int which)
					{
						// Any other button leaves the permission unrequested.
						if (which != DialogInterface.BUTTON_POSITIVE)
							return;
						ActivityCompat.requestPermissions(Gallery113716_Content.this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, Gallery113716_Content.this.permissionRequestCode);
					}
				};
				// The dialog returns at once; the request itself happens later, from the listener.
				new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
				return;
			}
			ActivityCompat.requestPermissions(this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 2);
			return;
		}
		setAsWallpaper(this.viewPager.getCurrentItem());
	}

	@Override
	public final void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels)
	{
		// The page leaving view and the page entering it both get the current caption state
		// without animation, so a page that appears mid-swipe already matches.
		updateCaptions(position, this.captionsShown, false);
		updateCaptions(position + 1, this.captionsShown, false);
	}

	@Override
	protected final boolean isTitleVisible()
	{
		return true;
	}

	@Override
	public final void onPageSelected(int position)
	{
		this.viewPager.pendingItem = null;
		updateCaptions(position, this.captionsShown, false);
	}

	@Override
	public final String[] getActivityClasses()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getScreenName()
	{
		return "Photo";
	}

	@Override
	protected final String getScreenTitle()
	{
		return getString(R.string.Gallery113716_activity_title);
	}

	@Override
	protected final boolean isAdEnabled()
	{
		// Ads follow the setting stored under the key "none".
		return settingsHelper.isEnabled(this, "none");
	}

	@Override
	protected final void inflateContentLayout()
	{
		setContentView(R.layout.photo_main);
	}

	@Override
	protected final int getThemeStyleRes()
	{
		// Swaps the unpinned detail styles for their pinned counterparts and keeps any other
		// style.
		int style = super.getThemeStyleRes();
		if (style == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
			return R.style.DetailOverrides_PinnedWithBackgroundImage;
		if (style == R.style.DetailOverrides_UnpinnedNoImage)
			return R.style.DetailOverrides_PinnedNoImage;
		return style;
	}

	@Override
	public final void initAds()
	{
		super.initAds();
		AdLoader.load(this, findViewById(R.id.contentAdLayout), AdConfig.AdSizes.CONTENT);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		// Group IDs match those given in onCreateContextMenu: 1 is wallpaper and 3 is share. Group
		// 2 is consumed with no action, and other groups go to the superclass.
		int current = this.viewPager.getCurrentItem();
		if (current != -1)
		{
			switch (item.getGroupId())
			{
			case 1:
				if (this.wallpaperEnabled)
					checkStoragePermission();
				break;
			case 2:
				break;
			case 3:
				if (this.shareEnabled)
				{
					Intent chooser = createShareChooser(current);
					if (chooser != null)
						startActivity(chooser);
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
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initContentView();
		// A saved bundle without the key defaults to showing captions; a fresh start uses
		// captionsEnabled.
		this.captionsShown = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : this.captionsEnabled;
		this.imageLoader = ImageLoader.create(this);
		IntentFilter filter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerReceiver(this.wallpaperReceiver, filter);
		this.pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		this.viewPager = findViewById(R.id.pager);
		// A 16 dp gap between pages, for example 32 px at density 2.0.
		this.viewPager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, getResources().getDisplayMetrics()));
		this.viewPager.setAdapter(this.pagerAdapter);
		this.viewPager.setOnPageChangeListener(this);
		if (this.useIntentIndex)
		{
			Bundle extras = getIntent().getExtras();
			int index = -1;
			if (extras != null)
				index = extras.getInt("index_position", -1);
			// A missing or -1 extra leaves the pager on page 0; a jump to another page is not
			// animated.
			if (index != -1)
				this.viewPager.setCurrentItem(index, false);
		}
		AdLoader.load(this, findViewById(R.id.contentAdLayout), AdConfig.AdSizes.CONTENT);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, view, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		// Items are added only for enabled features; their group IDs route the choice in
		// onContextItemSelected.
		if (this.wallpaperEnabled)
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		if (this.shareEnabled)
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
		if (menu != null)
		{
			if (!this.captionsEnabled)
				menu.removeItem(R.id.captions);
			if (!this.wallpaperEnabled)
				menu.removeItem(R.id.set_as_wallpaper);
		}
		if (this.shareEnabled)
		{
			// Share is added in code rather than from the menu resource, using the R.id.share id
			// that onOptionsItemSelected handles.
			MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (shareItem != null)
			{
				// Keeps share in the action bar.
				shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				if (shareItem != null)
				{
					shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					shareItem.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(this.wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int itemId = item.getItemId();
		// The captions item skips the switch and reaches the toggle below; share and wallpaper are
		// handled inside the switch.
		if (itemId != R.id.captions)
		{
			switch (itemId)
			{
			case R.id.share:
			{
				Intent chooser = createShareChooser(this.viewPager.getCurrentItem());
				if (chooser != null)
					startActivity(chooser);
				return true;
			}
			case R.id.set_as_wallpaper:
				checkStoragePermission();
				return true;
			default:
				return super.onOptionsItemSelected(item);
			}
		}
		// Flips the flag, animates the current page, then updates every other live page without
		// animation through the adapter's weak references; pages not built yet pick up the flag
		// when getItem creates them.
		this.captionsShown ^= true;
		int current = this.viewPager.getCurrentItem();
		updateCaptions(current, this.captionsShown, true);
		for (int index = 0; index < this.pagerAdapter.getCount(); index++)
		{
			Fragment fragment = null;
			WeakReference<Fragment> reference = this.pagerAdapter.pageRefs.get(index);
			if (reference != null)
				fragment = reference.get();
			PhotoViewerFragment photoFragment = (PhotoViewerFragment)fragment;
			if ((index != current) && (photoFragment != null))
				photoFragment.setCaptionVisible(this.captionsShown, false);
		}
		return true;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		// Only request code 2, the one checkStoragePermission uses, is handled here.
		if (requestCode != 2)
		{
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			return;
		}
		// A denial does nothing.
		if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
			setAsWallpaper(this.viewPager.getCurrentItem());
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		// A bundle without the key defaults to true, as in onCreate.
		if (savedInstanceState != null)
			this.captionsShown = savedInstanceState.getBoolean("CaptionState", true);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Saved under the same "CaptionState" key that onCreate and onRestoreInstanceState read.
		if (outState != null)
			outState.putBoolean("CaptionState", this.captionsShown);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}
}
