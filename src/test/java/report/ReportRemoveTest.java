/*
 * Runs under Robolectric against real files in a temporary folder. A JavaReport wraps one file
 * plus its metadata and a NativeReport wraps a directory. The tests expect remove to delete what
 * each wraps, and a second remove not to throw.
 */
package report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportRemoveTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void javaReportKeepsItsOwnMetadataAndRemoveDeletesItsFile() throws Exception {
        File file = folder.newFile("session_1234.cls");
        Map<String, String> metadata = new HashMap<>();
        metadata.put("k", "v");
        Report report = new JavaReport(file, metadata);
        // Changed after construction, yet the assert below expects "v", so the report must not see
        // later changes to the caller's map.
        metadata.put("k", "changed");
        // The expected base name is the file name without its .cls extension.
        assertEquals("session_1234", report.getBaseName());
        assertEquals("v", report.getMetadata().get("k"));
        report.remove();
        assertFalse(file.exists());
    }

    @Test
    public void nativeReportRemoveDeletesItsFilesAndDirectory() throws Exception {
        File directory = folder.newFolder("native_1");
        assertTrue(new File(directory, "minidump").createNewFile());
        assertTrue(new File(directory, "metadata").createNewFile());
        Report report = new NativeReport(directory);
        // Both files made above are expected in the directory listing.
        assertEquals(2, report.getFiles().length);
        report.remove();
        assertFalse(directory.exists());
    }

    @Test
    public void nativeReportRemovedTwiceFindsNoDirectoryTheSecondTime() throws Exception {
        File directory = folder.newFolder("native_2");
        Report report = new NativeReport(directory);
        report.remove();
        // The directory is already gone here; the test passes only if this call does not throw.
        report.remove();
        assertFalse(directory.exists());
    }
}
