package ui;

import android.view.View;

import androidx.core.app.SharedElementCallback;
import androidx.fragment.app.Fragment;

import java.util.List;
import java.util.Map;

import app.ui2.SharedElementMapper;

/**
 * The exit shared-element callback that a list row click (ClickHandler) sets on its screen. type
 * is SharedElementMapper's: 1 order details, 2 product overview, 3 cart; the mapper puts the
 * opened row's image under the transition name.
 */
public final class ExitElementCallback extends SharedElementCallback {

    public final SharedElementMapper mapper;

    public ExitElementCallback(int type, Fragment fragment) {
        this.mapper = new SharedElementMapper(type, fragment);
    }

    @Override
    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
        mapper.onMapSharedElements(names, sharedElements);
    }
}
