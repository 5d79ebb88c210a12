/*
 * Downloads a map's tiles as one zip file, unpacks it into a directory named after the map id
 * under the app's files directory, and treats that directory's existence as proof the tiles are
 * present. Before downloading, checkCache may evict one stored map when the files directory holds
 * too many entries. Any download or unpack failure wipes the whole files directory and all map
 * records.
 */
package com.selvovia.kaa.data.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.util.Constants;
import com.selvovia.kaa.util.FileUtils;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public class TileService {

    /**
     * %d is filled with the map id; loadAllTiles formats it with Locale.US so the digits stay
     * ASCII.
     */
    private final static String TILES_ENDPOINT = Constants.server("https://api.tiles-host.example/api/maps/%d/zipped_tiles");
    private static final BitmapFactory.Options OPTIONS = new BitmapFactory.Options();
    static
    {
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888 and has no alpha channel.
        OPTIONS.inPreferredConfig = Bitmap.Config.RGB_565;
    }
    /**
     * Eviction is considered once the files directory holds this many entries.
     */
    private static final int MAX_MAPS_CACHE = 3;

    private String rootStoragePath;
    /**
     * Each download reuses one fixed zip path in the files directory, overwriting the previous
     * file.
     */
    private static final String ZIP_FILE_NAME = "/tiles.zip";
    private Context context;

    public TileService(Context context) {
        rootStoragePath = context.getFilesDir().getAbsolutePath();
        this.context = context;
    }

    /**
     * Returns true at once if the map's directory exists. Returns false on an unsuccessful HTTP
     * status or any exception.
     */
    public boolean loadAllTiles(long mapId) {

        if (tilesLoadedForMap(mapId)) {
            return true;
        }

        // First check cache for deletions in case we have too many maps stored
        checkCache();

        // execute() is synchronous, so this must not run on Android's main thread.
        OkHttpClient client = RestClient.defaultClient(UserManager.getAuthData().getAuthBasicHeader());

        Request request = new Request.Builder()
                .url(String.format(Locale.US, TILES_ENDPOINT, mapId))
                .build();

        try {
            Log.i("TileService", "begin download");
            Response response = client.newCall(request).execute();
            Log.i("TileService", "end download");
            if (!response.isSuccessful()) {
                response.close();
                return false;
            }

            BufferedSink sink = Okio.buffer(Okio.sink(new File(rootStoragePath + ZIP_FILE_NAME)));
            sink.writeAll(response.body().source());
            sink.close();

            Log.i("TileService", "begin decompress");
            // The map-id directory created here is what tilesLoadedForMap checks later.
            decompress(rootStoragePath + ZIP_FILE_NAME, rootStoragePath + "/" + String.valueOf(mapId) + "/");
            Log.i("TileService", "end decompress");
        } catch (Exception e) {
            // Clears every stored map, not only the one that failed.
            clearFiles(context);
            LogUtil.logException(e);
            return false;
        }

        return true;
    }

    private int mapsStoredCount() {
        File directory = new File(rootStoragePath);
        File[] files = directory.listFiles();

        // Counts every entry in the files directory, including the zip file and any files that are
        // not maps.
        return files.length;
    }

    private void checkCache() {
        int mapsCached = mapsStoredCount();

        // For example, 2 entries returns early; at 3, Utils chooses a map to delete given the
        // current route's map id, and a null choice deletes nothing.
        if (mapsCached < MAX_MAPS_CACHE) {
            return;
        }

        Long mapToDelete = Utils.mapToDelete(context, PromotionManager.getCurrent().getCurrentRoute().getMapId());

        if (mapToDelete != null) {
            clearFiles(mapToDelete);
        }
    }

    private void decompress(String zipFile, String destinationPath) throws Exception {
        FileInputStream fis = new FileInputStream(zipFile);
        ZipInputStream zis = new ZipInputStream(fis);
        ZipEntry ze;
        while ((ze = zis.getNextEntry()) != null) {
            // Directory entries are created. File entries are written through entryFile, so each
            // path is checked against the destination before anything is written.
            if (ze.isDirectory()) {
                File directory = entryFile(destinationPath, ze);
                if (!directory.isDirectory()) {
                    directory.mkdirs();
                }
            } else {
                writeOut(zis, ze, destinationPath);
                zis.closeEntry();
            }

        }

        // After the stream is closed, the downloaded zip is deleted so only the unpacked tiles
        // remain.
        zis.close();

        // Remove the zip file
        new File(zipFile).delete();
    }

    private void writeOut(ZipInputStream zis, ZipEntry ze, String destinationPath) throws Exception {
        final int BUFFER_SIZE = 1024;

        // The whole entry is buffered in memory before the file is opened.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[BUFFER_SIZE];
        int bytesRead;
        while((bytesRead = zis.read(buffer)) != -1)
        {
            baos.write(buffer, 0, bytesRead);
        }

        FileOutputStream outputStream = new FileOutputStream(entryFile(destinationPath, ze));
        outputStream.write(baos.toByteArray());
        outputStream.flush();
        outputStream.close();
    }

    private static File entryFile(String destinationPath, ZipEntry ze) throws IOException {
        // Canonical paths resolve .. segments. An entry such as ../x lands outside base and
        // throws, which aborts decompress and makes loadAllTiles clear all files.
        File base = new File(destinationPath).getCanonicalFile();
        File target = new File(destinationPath + ze.getName()).getCanonicalFile();
        // The separator suffix keeps /files/123 from passing as a child of /files/12.
        if (!target.equals(base) && !target.getPath().startsWith(base.getPath() + File.separator)) {
            throw new IOException("Zip entry outside destination: " + ze.getName());
        }
        return target;
    }

    /**
     * Removes one map's directory and its records, so that map is no longer counted as cached.
     */
    private void clearFiles(long mapToDelete) {
        File root = new File(rootStoragePath + "/" + String.valueOf(mapToDelete));
        FileUtils.deleteContents(root);
        root.delete();

        // remove any maps records for this deleted map so we don't erroneously keep detecting it as cached
        Utils.mapDeleted(context, mapToDelete);
    }

    public boolean tilesLoadedForMap(long mapId) {
        File filePath = new File(rootStoragePath + "/" + String.valueOf(mapId));
        return (filePath.exists());
    }

    /**
     * Deletes the contents of the files directory but keeps the directory itself.
     */
    public static void clearFiles(Context context) {
        File root = new File(context.getFilesDir().getAbsolutePath());
        FileUtils.deleteContents(root);

        // remove any maps records for this deleted map so we don't erroneously keep detecting them as cached
        Utils.clearAllMaps(context);
    }
}
