/*
 * Immutable pairing of a report with the title and path it is listed under.
 */
package report;

public class ReportEntry
{
    public final String title;
    public final String path;
    public final Report report;

    public ReportEntry(String title, String path, Report report)
    {
        this.title = title;
        this.path = path;
        this.report = report;
    }
}
