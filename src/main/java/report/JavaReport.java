/*
 * Report backed by one file: its name and base name come from the file name, its file list holds
 * only that file, and removal deletes it.
 */
package report;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class JavaReport implements Report
{
    /**
     * Copy of the map passed in, so later changes to the caller's map do not show here;
     * getMetadata hands out a read-only view.
     */
    public final Map<String, String> metadata;
    public final File file;
    public final File[] files;

    @Override
    public String getName()
    {
        return file.getName();
    }

    public JavaReport(File file, Map<String, String> metadata)
    {
        this.file = file;
        this.files = new File[]{file};
        this.metadata = new HashMap<String, String>(metadata);
    }

    @Override
    public Map<String, String> getMetadata()
    {
        return Collections.unmodifiableMap(metadata);
    }

    @Override
    public File[] getFiles()
    {
        return files;
    }

    @Override
    public String getBaseName()
    {
        // Expects a dot in the name: "crash.log" gives "crash", and with several dots only the
        // part after the last one is cut.
        String name = getName();
        return name.substring(0, name.lastIndexOf('.'));
    }

    @Override
    public File getFile()
    {
        return file;
    }

    @Override
    public ReportType getType()
    {
        return ReportType.JAVA;
    }

    @Override
    public void remove()
    {
        h8.b.a.b("Removing report at " + file.getPath());
        file.delete();
    }
}
