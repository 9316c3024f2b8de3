/*
 * Resolves file names inside an mdsliuyao folder at the root of external storage, creating the
 * folder on demand.
 */
package common.app.core.main.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * Paths of the app's own files, kept in its folder on the device's storage.
 */
public class FileUtil {

    public FileUtil()
    {
    }

    /**
     * The path of name in the app's folder; the folder is made when missing.
     */
    public String getFilePath(String name)
    {
        File dir = new File(Environment.getExternalStorageDirectory(), "mdsliuyao");
        // A failed mkdirs is only logged and the path is still returned, so the error surfaces
        // when the caller opens the file.
        if(!dir.exists() && !dir.mkdirs())
        {
            Log.v("test", "FileUtil mkdirs fail");
        }
        return new File(dir, name).getPath();
    }
}
