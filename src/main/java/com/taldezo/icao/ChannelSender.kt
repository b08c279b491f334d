/*
 * Combines a coroutine scope with a send channel.
 */
package com.taldezo.icao

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel

interface ChannelSender<in E> : CoroutineScope, SendChannel<E> {

    fun asSendChannel(): SendChannel<E>

}
