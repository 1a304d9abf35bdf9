/*
 * Creates a new AgeListAdapter on each call, so it can be passed wherever a no-argument factory is
 * expected.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

object AgeChangeExecAdapterProvider:Function0<AgeListAdapter> {
    override fun invoke(): AgeListAdapter {
        return AgeListAdapter()
    }
}
