/*
 * Content provider that serves files from the app's assets directory, mapping each URI path to an
 * asset path. Opening goes through AssetManager.openFd, and a missing or unopenable asset becomes
 * a FileNotFoundException with a localized message. query returns a one-row cursor with name, MIME
 * type and data columns, plus size when the asset's length can be read. Every file is reported as
 * image/jpeg, and insert, delete and update change nothing.
 */
package com.mivorio.dev337735.app673825;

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
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider
{
    /**
     * Set in onCreate from the provider's context and used by every open and query.
     */
    private AssetManager assetManager;

    @Override
    public boolean onCreate()
    {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException
    {
        // openFd needs the asset stored uncompressed in the package; a compressed asset throws
        // IOException and ends in the exception below.
        String assetPath = assetPathOf(uri);
        if (assetPath != null)
        {
            try
            {
                return assetManager.openFd(assetPath);
            }
            catch (IOException e)
            {
                // just fall through
            }
        }
        // The message comes from the application's resources, so MivorioApplication.onCreate must
        // already have run.
        throw new FileNotFoundException(buildErrorMessage(uri));
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException
    {
        String assetPath = assetPathOf(uri);
        if (assetPath != null)
        {
            try
            {
                return assetManager.openFd(assetPath);
            }
            catch (IOException e)
            {
                // just fall through
            }
        }
        throw new FileNotFoundException(buildErrorMessage(uri));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode)
    {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        String assetPath = assetPathOf(uri);
        // Stays 0 when the URI has no path or openFd fails, and the SIZE column is then left out.
        long fileLength = 0;
        if (assetPath != null)
        {
            try
            {
                AssetFileDescriptor assetFileDescriptor = assetManager.openFd(assetPath);
                if (assetFileDescriptor != null)
                {
                    fileLength = assetFileDescriptor.getLength();
                    // The descriptor is opened only to read its length, so it is closed right
                    // away.
                    assetFileDescriptor.close();
                }
            }
            catch (IOException e)
            {
                // just fall through
            }
        }
        String cols[];
        // The column list and the row below must match in count: three columns without SIZE, four
        // with it.
        if (fileLength == 0)
        {
            cols = new String[]{OpenableColumns.DISPLAY_NAME,MediaStore.MediaColumns.MIME_TYPE,MediaStore.MediaColumns.DATA};
        }
        else
        {
            cols = new String[]{OpenableColumns.DISPLAY_NAME,OpenableColumns.SIZE,MediaStore.MediaColumns.MIME_TYPE,MediaStore.MediaColumns.DATA};
        }
        MatrixCursor cursor = new MatrixCursor(cols);
        if (fileLength == 0)
        {
            // Display name and data both come from the last path segment; for path /images/a.jpg
            // both are a.jpg.
            cursor.addRow(new Object[]{uri.getLastPathSegment(),"image/jpeg",uri.getLastPathSegment()});
        }
        else
        {
            cursor.addRow(new Object[]{uri.getLastPathSegment(),fileLength,"image/jpeg",uri.getLastPathSegment()});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri)
    {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        return 0;
    }

    // the URI's path minus its leading slash, or null for a URI with no path
    private static String assetPathOf(Uri uri)
    {
        // Example: path /images/a.jpg becomes asset path images/a.jpg, a file under the assets
        // directory.
        return TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
    }

    private static String buildErrorMessage(Uri uri)
    {
        return MivorioApplication.getAppResources().getString(R.string.unable_to_open_file,uri);
    }
}
