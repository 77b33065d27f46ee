/*
 * Stand-in for ConvenientBanner 2.x (com.bigkoo:convenientbanner), which no registry here serves:
 * the page maker a banner uses. createView builds one page's view; UpdateUI then fills it with the
 * data item for that page.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
