// Stand-in for ViewBinderHelper (com.chauthai.swipereveallayout, not on Maven Central): keeps the
// open/closed state of recycled SwipeRevealLayout rows by item key, and with openOnlyOne closes
// the other rows when one opens. Only the members the app calls.
package com.chauthai.swipereveallayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ViewBinderHelper {
    private final Set<String> openKeys = new HashSet<>();
    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private boolean openOnlyOne;

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    public void bind(final SwipeRevealLayout layout, final String id) {
        // a recycled layout no longer shows the item it was bound to before
        layouts.values().remove(layout);
        layouts.put(id, layout);
        layout.openChangeListener = (l, opened) -> {
            if (opened) {
                if (openOnlyOne) {
                    for (String key : new HashSet<>(openKeys)) {
                        SwipeRevealLayout other = layouts.get(key);
                        if (!key.equals(id) && other != null) {
                            other.close(true);
                        }
                    }
                    openKeys.clear();
                }
                openKeys.add(id);
            } else {
                openKeys.remove(id);
            }
        };
        SwipeRevealLayout.OnOpenChangeListener listener = layout.openChangeListener;
        layout.openChangeListener = null;
        layout.setOpened(openKeys.contains(id));
        layout.openChangeListener = listener;
    }
}
