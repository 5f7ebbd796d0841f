/*
 * Holds a mutable list of fast-publishing channels from a response.
 */
package com.dravator.rmcb.work.network.response

class FastChannelListResult(var list: MutableList<FastChannelBean>)
