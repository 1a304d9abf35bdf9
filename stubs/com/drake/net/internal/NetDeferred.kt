// Stand-in for the Net library (com.drake.net, JitPack only): the Deferred its requests return.
package com.drake.net.internal

import kotlinx.coroutines.Deferred

class NetDeferred<M>(private val deferred: Deferred<M>) : Deferred<M> by deferred {

    override suspend fun await(): M = deferred.await()
}
