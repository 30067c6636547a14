/* Stand-in for the NiceSpinner library org.angmarch.views (not served by the registry): told which
 * item of the data source was picked. */
package org.angmarch.views;

import android.view.View;

public interface OnSpinnerItemSelectedListener {
    void onItemSelected(NiceSpinner parent, View view, int position, long id);
}
