/*
 * Holds the list of channels from a response.
 */
package com.dravator.rmcb.work.network.response

class ChannelListResult(var list: List<ChannelBean>)
