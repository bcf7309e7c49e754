/*
 * Offers a suspending receive whose outcome comes back wrapped in a ChannelResult.
 */
package kotlinx.coroutines.channels

internal class BufferedChannel<E> {
    suspend fun receiveCatching(): ChannelResult<E> = receiveCatchingInternal()
}
