package report;

import java.io.File;
import java.util.Map;

/**
 * A stored report: its files, metadata and type, and a way to delete it.
 */
public interface Report
{
    String getName();

    String getBaseName();

    File getFile();

    File[] getFiles();

    Map<String, String> getMetadata();

    /**
     * Tells whether getFile is a single file or a directory.
     */
    ReportType getType();

    void remove();
}
