/*
 * Marks one list item as unlocked and then tells AgeChangeExecAct its position, so the flag is
 * already set when the screen reacts.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

class AgeChangeExecUnlockAction(
    private val ageChangeBean: AgeChangeBean,
    private val act: AgeChangeExecAct,
    private val position: Int
) : Function0<Unit> {
    override fun invoke() {
        ageChangeBean.isUnlock = true
        AgeChangeExecAct.onItemUnlocked(act, position)
    }
}
