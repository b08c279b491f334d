/*
 * Two constants, EN and ID, pick the language of the Zalvitix screens.
 */
package com.zalvitix.zalvitix.utils

import androidx.annotation.Keep

/**
 * Languages of the Zalvitix screens; Zalvitix.init stores the lower-cased name.
 */
@Keep
enum class ZalvitixLocale {
    EN,
    ID,
}
