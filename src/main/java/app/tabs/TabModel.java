/*
 * A serializable row for one tab: id, title, url and icon bytes, as written and read by
 * TabDaoImpl.
 */
package app.tabs;

import java.io.Serializable;

public class TabModel implements Serializable
{
    public int id;
    public String title;
    public String url;
    public byte[] icon;
}
