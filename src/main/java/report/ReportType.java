package report;

/** How a report is stored: one file (JAVA) or a directory of files (NATIVE). */
public enum ReportType
{
    JAVA,
    NATIVE
}
