/*
 * Mutable holder of one playlist item's URL list, BuildIn value, name and index, all set by the
 * constructor.
 */
package fennoRa;

import com.tourbox.model.BuildIn;

import java.util.List;

public class PlaylistEntry {

    public List<String> urls;
    public BuildIn buildIn;
    public String name;
    public int index;

    public PlaylistEntry(List<String> urls, BuildIn b, String name, int index) {
        this.urls = urls;
        this.buildIn = b;
        this.name = name;
        this.index = index;
    }

}
