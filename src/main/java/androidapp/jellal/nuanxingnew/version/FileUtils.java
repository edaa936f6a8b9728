/*
 * Manages the external-storage folders used for downloaded APKs and for a database copy. APK files
 * are named by their version number, for example "12.apk"; getFileNameWithoutExtension turns such
 * a name into that number, and getLatestFile uses it to pick the highest file while deleting the
 * others in the list. The folder helpers return null when storage is not mounted, and name parsing
 * returns 0 for missing or non-numeric files.
 */
package androidapp.jellal.nuanxingnew.version;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.util.SparseArray;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileUtils {
    public static final String TAG = "FileUtils";

    /**
     * Returns the "Jellal" folder on external storage, creating it along with any missing parents,
     * or null when storage is not mounted; the path is returned even if creation fails.
     */
    public static File getFileDir() {
        File fileDir = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            fileDir = new File(Environment.getExternalStorageDirectory(), "Jellal");
            if (!fileDir.exists()) {
                fileDir.mkdir();
                fileDir.mkdirs();
            }
        }
        return fileDir;
    }

    //数据库覆盖sd卡, into the app's own folder there, which other apps can't read
    public static void copyDataBaseToSD(Context context){
        // Copies the database file, whose name is the constant plus ".db", into the app's external
        // files folder with one transferTo call; any error is only printed, and both channels are
        // closed in finally.
        if ("mounted".equals(android.os.Environment.getExternalStorageState())) {
            FileChannel inChannel= null;
            FileChannel outChannel=null;
            File dbFile = new File(context.getDatabasePath("82520938jpushim") + ".db");
            File file=new File(context.getExternalFilesDir(null),"82520938jpushim.db");

            try {
                file.createNewFile();

                inChannel = new FileInputStream(dbFile)
                        .getChannel();
                outChannel = new FileOutputStream(file)
                        .getChannel();
                inChannel.transferTo(0, inChannel.size(), outChannel);
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                try {
                    if(inChannel!=null)inChannel.close();
                    if(outChannel!=null)outChannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same as getFileDir, but for the "NX" folder.
     */
    public static File getFileDir2() {
        File fileDir = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            fileDir = new File(Environment.getExternalStorageDirectory(), "NX");
            if (!fileDir.exists()) {
                fileDir.mkdir();
                fileDir.mkdirs();
            }
        }
        return fileDir;
    }

    /**
     * A null or empty array, which listFiles gives for a missing folder, returns null without
     * deleting anything.
     */
    public static File getLatestFile(File[] files) {
        if (files != null && files.length > 0) {
            return getLatestFileFromFiles(files);
        } else {
            return null;
        }
    }

    /**
     * Keeps a running maximum of the positive version numbers; the sparse array gains an entry
     * only when a new maximum appears, so looking up the final maximum finds its file. For
     * example, {3.apk, 7.apk, temporary} returns 7.apk and deletes 3.apk and temporary, while a
     * list with no numbered APK returns null and deletes nothing.
     */
    private static File getLatestFileFromFiles(File[] files) {
        int latestFileName = 0;
        SparseArray<File> fileSparseArray = new SparseArray<>();
        fileSparseArray.clear();
        for (int i = 0; i < files.length; i++) {
            int currentFileName = getFileNameWithoutExtension(files[i]);

            if (currentFileName > 0) {
                if (latestFileName < currentFileName) {
                    latestFileName = currentFileName;
                    fileSparseArray.put(currentFileName, files[i]);
                }
            }
        }
        File latestFile = null;
        if (latestFileName > 0) {
            deleteUnuseFile(files, latestFileName);
            latestFile = fileSparseArray.get(latestFileName);
        }
        return latestFile;
    }

    /**
     * Deletes each non-null file whose parsed number differs from n, which includes every non-APK
     * file because those parse to 0.
     */
    private static void deleteUnuseFile(File[] files, int n) {
        for (int i = 0; i < files.length; i++) {
            if (getFileNameWithoutExtension(files[i]) != n) {
                if (files[i] != null) {
                    files[i].delete();
                }
            }
        }
    }

    /**
     * A null or already missing file counts as deleted.
     */
    public static boolean deleteFile(File f) {
        if (f == null) {
            return true;
        }
        if (f.exists()) {
            return f.delete();
        }
        return true;
    }

    /**
     * Returns the part of the name before ".apk" as an int, or 0 for null, a missing file, another
     * extension or a non-integer name; for example, "12.apk" gives 12 and "v2.apk" gives 0. The
     * endsWith check ensures there is a dot, so index is never negative, and a file that has
     * already been deleted gives 0.
     */
    public static int getFileNameWithoutExtension(File f) {
        if (f == null) {
            return 0;
        } else if (f.exists()) {
            String name = f.getName();
            if (name.endsWith(".apk")) {
                int index = name.lastIndexOf(".");
                Log.e(TAG, "index======" + index);
                name = index < 0 ? name : name.substring(0, index);
                Log.e(TAG, "getFileNameWithoutExtension    " + name);
                try {
                    return Integer.parseInt(name);
                } catch (NumberFormatException e) {
                }
            }
        }
        return 0;
    }

    /**
     * Returns true if the file exists or was just created, and false only when createNewFile
     * throws.
     */
    private static boolean checkFile(File file) {
        if (file.exists()) {
            Log.e(TAG, "" + file.getName());
            return true;
        } else {
            try {
                file.createNewFile();
                Log.e(TAG, "" + file.getName());
                return true;
            } catch (IOException ex) {
                Log.e(TAG, "fail to create file");

                return false;
            }
        }
    }
}
