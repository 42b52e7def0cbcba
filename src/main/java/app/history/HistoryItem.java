/*
 * Plain holder for one visited page row: its title and link.
 */
package app.history;

public class HistoryItem {

    public String title;
    public String link;
}
