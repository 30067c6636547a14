/* Stand-in for the MultiType library (me.drakeet.multitype, not served by the registry): the list of
 * items of any class a MultiTypeAdapter shows. */
package me.drakeet.multitype;

import java.util.ArrayList;

public class Items extends ArrayList<Object> {

    public Items() {
        super();
    }
}
