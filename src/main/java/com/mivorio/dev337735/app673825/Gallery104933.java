/*
 * Shows a grid of photo thumbnails loaded from the app's assets and lets the user open, share, or
 * set a photo as wallpaper. File names come from string-array resources, and the grid's adapter
 * position is used as the index for every later action. A tap starts the content activity with
 * that position. A long-press builds a context menu whose item id carries the position and whose
 * group id picks the action. The wallpaper route may pause for a storage permission request, so
 * the position is saved in selectedItemId and picked up again in onRequestPermissionsResult.
 * wallpaperPending links the direct WallpaperManager path to the broadcast receiver, which is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.mivorio.dev337735.app673825;

import android.Manifest;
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

public class Gallery104933 extends MivorioActivity {

	/**
	 * Holds -1 until onCreate fills it from ActionItemHandler.getId, and onCreate only does that
	 * while the value is still -1.
	 */
	int galleryId = -1;

	/**
	 * Static, so every instance of this activity shares one checker; isLicensed passes this
	 * activity and the literal "none" to it.
	 */
	private static MivorioActivity.LicenseChecker accessHelper = new MivorioActivity.LicenseChecker();
	private int pendingIndex = -1;
	/**
	 * Worked out once, when the activity is constructed, and never changed afterwards; it gates
	 * the wallpaper menu item, its handler and setWallpaper.
	 */
	private boolean wallpaperEnabled = !DeviceCheck.isRestricted();
	/**
	 * Registered for ACTION_WALLPAPER_CHANGED in onCreate and unregistered in onDestroy, so the
	 * two calls must stay paired.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	/**
	 * Together with wallpaperEnabled, decides whether thumbnails get a context-menu listener at
	 * all.
	 */
	private boolean shareEnabled = true;
	/**
	 * Set to true just before WallpaperManager.setStream and cleared on failure or by the
	 * receiver, so only wallpaper changes this activity started show the success toast.
	 */
	private boolean wallpaperPending = false;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	GalleryAdapter adapter;
	/**
	 * Set to 2 before the rationale dialog asks for permission; onRequestPermissionsResult only
	 * handles code 2, so the value must match that case.
	 */
	int permissionRequestCode;
	/**
	 * Keeps the chosen position while the permission request is in progress, so
	 * onRequestPermissionsResult can call setWallpaper once permission is granted.
	 */
	private int selectedItemId;
	/**
	 * Stays 0 until onCreate computes it, and that must happen before the adapter creates holders,
	 * which size their ImageView from this value.
	 */
	private int thumbnailSize = 0;
	private int columnCount = 0;
	/**
	 * 1 selects a grid with spacing decoration; 0 or any other value selects a vertical linear
	 * list.
	 */
	private int layoutMode = 1;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected final boolean isAdsEnabled() {
		return false;
	}

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final boolean isLicensed() {
		return accessHelper.check(this, "none");
	}

	@Override
	protected final void setupContentView() {
		setContentView(R.layout.photo_index_main);
	}

	/**
	 * Binds each entry of the photo_index_files array to a thumbnail, so the item count equals
	 * that array's length.
	 */
	public final class GalleryAdapter extends RecyclerView.Adapter {

		public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			public ThumbnailHolder(View v) {
				super(v);
				v.setOnClickListener(this);
				// When neither action is enabled, no listener is registered and a long-press shows
				// no menu.
				if (wallpaperEnabled || shareEnabled)
					v.setOnCreateContextMenuListener(this);

				thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
				if(null != thumbnail)
				{

				    // Square cells of thumbnailSize by thumbnailSize, which onCreate stretched so
				    // that the columns fill the screen width.
				    LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
				    thumbnail.setLayoutParams(linearLayoutParam);
				}
			}

			@Override
			public final void onClick(View view) {
				// Read at click time rather than at bind time, so the position passed as
				// "index_position" reflects the item's current place in the adapter.
				final int position = getAdapterPosition();
				try {
					// The target class is looked up by name at runtime; if it cannot be found, the
					// exception is swallowed and the tap does nothing.
					Class<?> galleryContent = Class.forName("com.mivorio.dev337735.app673825.Gallery104933_Content");
					Intent contentIntent = new Intent(Gallery104933.this, galleryContent);
					// With CLEAR_TOP, an instance of the content activity already in the task is
					// brought forward and the activities above it are finished.
					contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					contentIntent.putExtra("index_position", position);
					ActivityLauncher.launch(Gallery104933.this, contentIntent);
				} catch (ClassNotFoundException e) {
				}
			}

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The menu encodes its data in the item: group 1 means wallpaper, group 3 means
                // share, and the item id is the position. For example, long-pressing the fourth
                // thumbnail adds (group 1, id 3), which onContextItemSelected decodes.
                final int position = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled)
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                if (shareEnabled)
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
            }
		}

		private Context context;
        private final LayoutInflater inflater;
        private AdManager imageLoader = null;
		/**
		 * These initializers run when the adapter is constructed and read this activity's
		 * resources, so the file list is fixed for the adapter's lifetime.
		 */
		int arrayResId = R.array.Gallery104933_photo_index_files;
		Resources resources = getResources();
		String[] photoFiles = resources.getStringArray(arrayResId);

		public GalleryAdapter(Context context) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.imageLoader = AdManager.getInstance(context);
		}

		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holderObj, int position) {
			ThumbnailHolder holder = (ThumbnailHolder) holderObj;
			if (null != holder && null != holder.thumbnail) {
				// A path relative to the assets folder, with the same prefix getPhotoPath uses for
				// the other array.
				String imagePath = "Gallery104933/gallery_673825_337735_104933/" + photoFiles[position];
				ThumbnailTarget imageTag = new ThumbnailTarget(holder.thumbnail, imagePath);
				// The tag marks the view with the path being requested. If loadDrawable returns a
				// drawable right away, it is shown and the tag is cleared; a null return leaves
				// the tag set and hands the ThumbnailTarget for this view and path to the loader.
				holder.thumbnail.setTag(imagePath);
				BitmapDrawable thumb = imageLoader.loadDrawable(
						imagePath, imageTag);
				if (null != thumb) {
					holder.thumbnail.setImageDrawable(thumb);
					holder.thumbnail.setTag(null);
				}
			}
		}

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches holder views itself.
            return new ThumbnailHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false));
        }

	}

	private final class WallpaperReceiver extends BroadcastReceiver {
		private WallpaperReceiver() {
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			// Wallpaper changes this activity did not start through setStream leave the flag false
			// and produce no toast.
			if (wallpaperPending) {
				Toast.makeText(context,
						R.string.wallpaper_set_successfully,
						Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The item id is the adapter position stored by onCreateContextMenu; -1 is what
		// getAdapterPosition returns for an unbound holder, and that case goes to the superclass.
		final int position = item.getItemId();
		boolean success = true;
		if(position == -1)
			success = super.onContextItemSelected(item);
		else {
			switch (item.getGroupId()) {
			case 1:
				if (wallpaperEnabled) {
                    // The position and request code are stored before the permission check,
                    // because a grant arrives later in onRequestPermissionsResult.
                    permissionRequestCode = 2;
                    selectedItemId = position;
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // The rationale dialog only appears when the system says an explanation is
                        // due; OK requests the permission and Cancel leaves the request unsent.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        {
                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                public final void onClick(DialogInterface dialog, int which) {
                                    switch (which){
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(Gallery104933.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                            break;

                                        case DialogInterface.BUTTON_NEGATIVE:
                                        //Do Nothing
                                        break;
                                    }


                                }
                            };
                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Gallery104933.this);
                            builder.setMessage(message).setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener).create().show();
                        } else {
                            // The literal 2 must match the case handled in
                            // onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);
                        }
                    } else {
						// When permission is already held, the wallpaper is set right away with no
						// callback.
						setWallpaper(position);
                    }

				}
				break;

			// Group 2 is accepted and does nothing, and the method still returns true.
			case 2:
				break;

			case 3:
				Intent shareIntent = null;
				if (shareEnabled) {
					shareIntent = new Intent(
							android.content.Intent.ACTION_SEND);
					shareIntent.setType("image/jpeg");
					// The file comes from the same photo_files entry the wallpaper path uses, not
					// from the thumbnail index array.
					String assetPath = this.getPhotoPath(position);
					if (assetPath != "") {
						// The receiving app gets a content URI made of the provider authority
						// followed by the asset-relative path, so it reads the image through that
						// provider.
						shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(
								"content://com.mivorio.dev337735.app673825.provider.FileAssetProvider/" + assetPath));
						shareIntent = Intent.createChooser(shareIntent,
								getString(R.string.share_using));
					} else {
						shareIntent = null;
					}
				}

				// The chooser starts only when an intent was built, that is, when sharing is
				// enabled and the path is non-empty.
				if (null != shareIntent) {
					startActivity(shareIntent);
				}
				break;

			default:
				success = super.onContextItemSelected(item);
				break;
			}
		}

		return success;
	}

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[],
                                           int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // grantResults can be empty when the request is interrupted, so the length check
                // comes before reading index 0.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setWallpaper(selectedItemId);
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final IntentFilter intentFilter = new IntentFilter(
				Intent.ACTION_WALLPAPER_CHANGED);
		// Registered before any wallpaper action can run, so a change started from the menu is
		// always seen.
		this.registerReceiver(wallpaperReceiver, intentFilter);

		if (galleryId == -1)
			galleryId = ActionItemHandler.getId(this);

		setupActivity();

        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        if(null != recyclerView)
        {
            Display display = ((WindowManager)this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // Start from a third of the shorter side, then stretch the cells to fill the width exactly
            // This must be set before the adapter creates holders, because each ThumbnailHolder
            // sizes its ImageView from thumbnailSize.
            this.thumbnailSize = Math.min(display.getWidth() / 3,
                    display.getHeight() / 3);
            // Example at 1080x1920: min(360, 640) gives 360, 1080/360 gives 3 columns, the count
            // is exact, and the size stays 360. At 1000x1920: 333 gives 3 columns, but 3 is less
            // than 3.003, so the count becomes 4 and the size becomes 250, which shrinks the cells
            // to fit the width.
            this.columnCount = display.getWidth() / thumbnailSize;
            if (columnCount < ((double) display.getWidth()) / thumbnailSize) {
                columnCount++;
            }
            thumbnailSize = display.getWidth()
                    / columnCount;

            recyclerView.setHasFixedSize(true);
            switch(layoutMode)
            {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);
            adapter =
                    new GalleryAdapter(this);

            // The spacing decoration is only added in grid mode, matching the GridLayoutManager
            // choice above.
            if(layoutMode == 1) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this));
            }
            recyclerView.setAdapter(adapter);
        }

		LinearLayout layout = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdLoader.load(this, layout);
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
	public void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate; without it the receiver would outlive the
		// activity.
		this.unregisterReceiver(wallpaperReceiver);
	}

	private Uri copyAssetToStorage(int i, boolean forWallpaper) {
		Uri result = null;
		String assetPath = getPhotoPath(i);
		if (assetPath != "") {
			Uri uri = Uri.parse(assetPath);
			if (uri != null) {
				AssetFileDescriptor fInput = null;
				String fullName = uri.getLastPathSegment();
				String filename = fullName;
				// The extension starts at the last dot and includes it, for example ".png".
				String extn = fullName.substring(fullName.lastIndexOf("."));
				if (forWallpaper) {
					if (fullName != null && !"".equals(fullName)) {
						extn = fullName.substring(fullName.lastIndexOf("."));
						filename = "wallpaper";
					} else {
						filename = "wallpaper";
						extn = ".jpg";
					}
				} else {
					if (fullName == null || "".equals(fullName)) {
						filename = "image";
						extn = ".jpg";
					}
				}
				File extDir;
				// From Froyo on, the public Pictures directory comes from the API; older builds
				// put the same folder together by hand under the external storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					extDir = new File(
							Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							File.separator + "Lock Screen Wallpaper");
				} else {
					extDir = new File(
							Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Lock Screen Wallpaper");
				}

				if (!extDir.exists())
					extDir.mkdirs();

				String path = extDir.getAbsolutePath();
				if (path != null) {
					path = uniqueFilePath(path, filename, extn);
				}

				File copy = null;
				if (path != null) {
					uri = Uri.parse(path);
					// The result is set before the copy is attempted and cleared if the copy
					// fails.
					result = uri;
					if (uri != null) {
						copy = new File(uri.getPath());
					}
				}

				if (copy != null) {
					try {
						// openFd needs the asset stored uncompressed; any IOException here, or
						// from the copy, makes the method return null.
						fInput = getResources().getAssets().openFd(assetPath);
						copyStream(fInput, copy);

						// Send the media scanner broadcast
						Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
						Gallery104933.this.sendBroadcast(scanIntent);
					} catch (IOException e) {
						e.printStackTrace();
						result = null;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Returns the asset-relative path of entry i in photo_files, or "" when that entry is empty.
	 */
	private String getPhotoPath(int i) {
		String result = "";
		String[] photoFiles = getResources().getStringArray(R.array.Gallery104933_photo_files);
		if (photoFiles[i] != "") {
			result = "Gallery104933/gallery_673825_337735_104933/" + photoFiles[i];
		}
		return result;
	}

	private static String uniqueFilePath(String path, String filename,
			String extn) {
		String fullName = filename + extn;
		File file = new File(path, fullName);
		for (int i = 1; file.exists(); i++) {
			fullName = filename + i + extn;
			file = new File(path, fullName);
		}

		return "file://" + path + File.separator + fullName;
	}

	/**
	 * Copies in 8 KB chunks until read returns -1; both streams are closed in finally, and any
	 * IOException is printed and rethrown to the caller.
	 */
	private static void copyStream(AssetFileDescriptor input, File output)
			throws IOException {
		BufferedInputStream inBuf = null;
		BufferedOutputStream outBuf = null;
		try {
			byte[] buf = new byte[8192];
			int len;
			inBuf = new BufferedInputStream(input.createInputStream());
			outBuf = new BufferedOutputStream(new FileOutputStream(output));
			while ((len = inBuf.read(buf)) != -1) {
				outBuf.write(buf, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (inBuf != null)
					inBuf.close();
				if (outBuf != null)
					outBuf.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Uses one of two routes: copy the asset, register it with MediaStore and offer an "attach
	 * data" chooser, or feed the asset stream straight to WallpaperManager.
	 */
	private void setWallpaper(final int position) {
		if (wallpaperEnabled)
			if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || PermissionHelper.isStreamRestricted()) && wallpaperEnabled) {
				String assetPath = this.getPhotoPath(position);
				if (assetPath != "") {
					// The chooser needs a real file indexed by MediaStore, so the asset is first
					// copied out to external storage.
					Uri imageUri = copyAssetToStorage(position, true);
					if (imageUri == null) {
						Toast.makeText(Gallery104933.this, R.string.failed_to_set_wallpaper,
								Toast.LENGTH_LONG).show();
						return;
					}
					final File imageFile = new File(imageUri.getPath());

					Uri wallpaperUri = null;
					String imagePath = imageFile.getAbsolutePath();
					// Looks for an existing MediaStore row whose DATA column equals the copied
					// file's path and builds the content URI from its _ID.
					Cursor cursor = getContentResolver()
							.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									new String[] { MediaStore.Images.ImageColumns._ID },
									MediaStore.Images.ImageColumns.DATA + "=? ",
									new String[] { imagePath }, null);
					if (cursor != null && cursor.moveToFirst()) {
						int id = cursor.getInt(cursor
								.getColumnIndex(MediaStore.MediaColumns._ID));
						wallpaperUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
					} else if (imageFile.exists()) {
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.Media.DATA, imagePath);

						wallpaperUri = this.getContentResolver().insert(
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					}
					if (cursor != null)
						cursor.close();

					if (wallpaperUri != null) {
						// ACTION_ATTACH_DATA with an image type lets the user choose which app
						// sets the wallpaper.
						Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
						intent.setDataAndType(wallpaperUri, "image/*");
						intent.putExtra("mimeType", "image/*");

						Intent choice = Intent.createChooser(intent,
								getString(R.string.set_as_chooser_title));
						choice.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						try {
							startActivity(choice);
						} catch (ActivityNotFoundException e) {
							// When no activity can handle the chooser, PermissionHelper's fallback
							// is used if it has one; otherwise the asset goes straight to
							// WallpaperManager.
							if(PermissionHelper.hasChooserFallback())
								PermissionHelper.openChooserFallback(this);
							else{
								try {
									if (assetPath != "") {
										try {
											InputStream fIn = getResources().getAssets()
													.open(assetPath);
											// Set before setStream so that the resulting
											// ACTION_WALLPAPER_CHANGED broadcast shows the success
											// toast.
											wallpaperPending = true;
											WallpaperManager
													.getInstance(this)
													.setStream(fIn);
											fIn.close();
										} catch (IOException e1) {
											wallpaperPending = false;
											Toast.makeText(Gallery104933.this,
													R.string.failed_to_set_wallpaper,
													Toast.LENGTH_LONG).show();
										}
									}
								}catch (NullPointerException n)
								{
								}
							}

						}
					}
				}
			} else{
				// The direct route skips the copy and MediaStore, so it needs no storage file.
				String assetPath = this.getPhotoPath(position);
				if (assetPath != "") {
					try {
						InputStream fIn = getResources().getAssets()
								.open(assetPath);
						// Raised before the call for the same reason as in the fallback path, and
						// cleared with a failure toast on IOException.
						this.wallpaperPending = true;
						WallpaperManager.getInstance(this)
								.setStream(fIn);
						fIn.close();
					} catch (IOException e) {
						this.wallpaperPending = false;
						Toast.makeText(Gallery104933.this,
								R.string.failed_to_set_wallpaper,
								Toast.LENGTH_LONG).show();
					}
				}
			}
	}

}
