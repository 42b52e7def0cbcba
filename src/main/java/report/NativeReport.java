/*
 * Report backed by a directory whose contents are its files. It has no single file, name or
 * metadata, so those getters return null, and its base name is the directory's name. Removal
 * deletes each listed file and then the directory itself.
 */
package report;

import java.io.File;
import java.util.Map;

public class NativeReport implements Report
{
    public final File directory;

    public NativeReport(File directory)
    {
        this.directory = directory;
    }

    @Override
    public Map<String, String> getMetadata()
    {
        return null;
    }

    @Override
    public File[] getFiles()
    {
        // Lists the directory afresh on each call, so the result reflects its current contents.
        return directory.listFiles();
    }

    @Override
    public String getName()
    {
        return null;
    }

    @Override
    public String getBaseName()
    {
        return directory.getName();
    }

    @Override
    public File getFile()
    {
        return null;
    }

    @Override
    public ReportType getType()
    {
        return ReportType.NATIVE;
    }

    @Override
    public void remove()
    {
        h8.b logger = h8.b.a;
        // getFiles() is null when the directory is gone or cannot be listed; then only the
        // directory delete below runs.
        File[] files = getFiles();
        if (files != null) for (File file : files)
        {
            logger.b("Removing native report file at " + file.getPath());
            file.delete();
        }
        logger.b("Removing native report directory at " + directory);
        // Runs after the files are deleted, because File.delete removes a directory only when it
        // is empty.
        directory.delete();
    }
}
