/*
 * Lists four corners, named by top or bottom and start or end.
 */
package com.zalvitix.zalvitix;

public enum Corner {
    TOP_START,
    TOP_END,
    BOTTOM_START,
    BOTTOM_END
}
