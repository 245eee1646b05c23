/*
 * A ContentProvider that plays MediaStore in tests. install writes solid-colour JPEGs under
 * external storage in DCIM/Camera and registers this class for MediaStore.AUTHORITY. query lists
 * those photos. call records each scanned path and returns a content uri whose last segment
 * indexes the scanned list, which file turns back into the file. All state is static, and install
 * must run before query reads photos.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.content.Intent;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;

/** The device's gallery for a run: a MediaStore provider listing a few JPEG files in DCIM/Camera. */
public class Gallery extends ContentProvider {
    /**
     * Set by install; query indexes it by the uri's last segment.
     */
    static File[] photos;
    /**
     * Grows by one on each call, and a uri's number is the file's position in it.
     */
    static List<File> scanned = new ArrayList<>();

    /** Writes the photos and registers the provider; returns their files. */
    public static File[] install(int count) throws IOException {
        // This uses whatever external storage directory is set when install runs.
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        photos = new File[count];
        for (int i = 0; i < count; i++) {
            // The red channel is 40 × i, so i = 6 gives 240; from i = 7 it passes 255 and the
            // Color constructor throws.
            photos[i] = photo(new File(dir, "IMG_000" + i + ".jpg"), new Color(40 * i, 120, 200));
        }
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        return photos;
    }

    /** A photo as a camera writes it. */
    public static File photo(File file, Color color) throws IOException {
        // A 64×48 image filled with one colour.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ImageIO.write(image, "jpg", file);
        return file;
    }

    public static File[] photos() {
        return photos;
    }

    /** The file behind a content uri that a scan gave out. */
    public static File file(Uri uri) {
        // The uri's last segment is the index that call handed out.
        return scanned.get(Integer.parseInt(uri.getLastPathSegment()));
    }

    /** MediaStore.scanFile: the file gets a content uri, as the media scanner gives it. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // arg is taken as the file path; method is not checked.
        scanned.add(new File(arg));
        Bundle out = new Bundle();
        // The first scan gets .../media/0, the second .../media/1, and so on.
        out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/" + (scanned.size() - 1)));
        return out;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        String id = uri.getLastPathSegment();
        // A numeric last segment picks one photo by its index in photos, not in scanned; any other
        // segment lists every photo.
        for (File photo : id.matches("\\d+") ? new File[] { photos[Integer.parseInt(id)] } : photos) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // The DATA column gets the file path; every other requested column gets "Camera".
                row[i] = projection[i].equals(MediaStore.Images.Media.DATA) ? photo.getPath() : "Camera";
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Every uri reports JPEG.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
